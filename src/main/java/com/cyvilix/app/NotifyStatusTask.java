/*
 * Scheduled by DownloadTask one second after a download ends, to push fresh download pool counts
 * to Flutter.
 */
package com.cyvilix.app;

class NotifyStatusTask implements Runnable {
    final DownloadTask download;

    NotifyStatusTask(DownloadTask download) {
        this.download = download;
    }

    @Override
    public void run() {
        download.task.activity.notifyWorkerStatus();
    }
}
