/*
 * Main-looper task that drops stale native ads through NativeAdManager, then answers the channel
 * call with an empty string.
 */
package com.cyvilix.app;

import com.cyvilix.app.nativeads.NativeAdManager;

class CleanNativeAdsTask implements Runnable {
    final MethodCallTask task;

    CleanNativeAdsTask(MethodCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        NativeAdManager.removeStale();
        task.result.success("");
    }
}
