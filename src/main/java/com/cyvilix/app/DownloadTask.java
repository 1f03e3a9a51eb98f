/*
 * Downloads one URL on the activity's download pool and answers the "download" call. The body is
 * streamed into a temp file in the cache directory and copied to the requested path with
 * MainActivity.moveFile. A result map is then posted to the main looper: {length, exists} on
 * success, {length: -1, err} on failure. Worker status goes to Flutter when the task starts and,
 * once the temp file exists, again one second after it ends.
 */
package com.cyvilix.app;

import android.os.Handler;
import android.os.Looper;

import com.cyvilix.app.download.ImageDownloader;
import com.cyvilix.app.download.StreamCopier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class DownloadTask implements Runnable {
    final MethodCallTask task;
    final String url;
    final String fileName;

    DownloadTask(MethodCallTask task, String url, String fileName) {
        this.task = task;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Map<String, Object> data = new HashMap<>();
        try {
            task.activity.notifyWorkerStatus();

            File tmpFile = File.createTempFile("download", null, task.activity.getCacheDir());
            try (StreamCopier output = new StreamCopier(new FileOutputStream(tmpFile.getPath()))) {
                try (ImageDownloader downloader = new ImageDownloader(output)) {
                    // Whatever downloadSize returns is reported as "length"; if it throws, the
                    // target is not touched yet and the failure branch runs.
                    double length = downloader.downloadSize(url);
                    File successFile = new File(fileName);
                    try {
                        if (!successFile.exists()) {
                            successFile.getParentFile().mkdirs();
                            //noinspection ResultOfMethodCallIgnored
                            successFile.createNewFile();
                        }
                        MainActivity.moveFile(tmpFile, successFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Rethrown so the outer catch removes the target and reports the error.
                        throw e;
                    }
                    data.put("length", length);
                    data.put("exists", successFile.exists());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any file at the target path is removed here, including one that existed before
                // this call or a partial copy.
                File failedFile = new File(fileName);
                if (failedFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    failedFile.delete();
                }
                data.put("length", -1);
                data.put("err", e.getMessage());
            } finally {
                // This runs on both outcomes, so the second status push is always scheduled on the
                // shared executor.
                Application.executor.schedule(new NotifyStatusTask(this), 1, TimeUnit.SECONDS);
            }
            // Usually moveFile has already deleted it; this covers failures before or during the
            // copy.
            if (tmpFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                tmpFile.delete();
            }
            new Handler(Looper.getMainLooper()).post(new ReportDownloadTask(this, data));
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the temporary file can't be made, so the caller still gets a reply.
            data.put("length", -1);
            data.put("err", e.getMessage());
            new Handler(Looper.getMainLooper()).post(new ReportDownloadTask(this, data));
        }
    }
}
