/*
 * Main-looper task that sends a DownloadTask's result map, for success or failure, as the download
 * call's success reply.
 */
package com.cyvilix.app;

import java.util.Map;

class ReportDownloadTask implements Runnable {
    final DownloadTask download;
    final Map map;

    ReportDownloadTask(DownloadTask download, Map map) {
        this.download = download;
        this.map = map;
    }

    @Override
    public void run() {
        download.task.result.success(map);
    }
}
