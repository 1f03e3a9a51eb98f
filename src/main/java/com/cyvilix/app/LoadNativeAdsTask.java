/*
 * Main-looper task that hands the call's arguments to NativeAdManager.loadAd for this activity,
 * then replies with an empty string.
 */
package com.cyvilix.app;

import com.cyvilix.app.nativeads.NativeAdManager;

class LoadNativeAdsTask implements Runnable {
    final MethodCallTask task;

    LoadNativeAdsTask(MethodCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        NativeAdManager.loadAd(task.activity, task.call.arguments());
        task.result.success("");
    }
}
