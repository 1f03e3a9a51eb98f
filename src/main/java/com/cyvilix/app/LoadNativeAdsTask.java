package com.cyvilix.app;

import com.cyvilix.app.nativeads.NativeAdManager;

import java.util.HashMap;

/**
 * Passes the whole argument map of the call to NativeAdManager.loadAd on the main thread, then
 * replies "".
 */
class LoadNativeAdsTask implements Runnable {
    final MethodCallTask task;

    LoadNativeAdsTask(MethodCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // noinspection unchecked
        NativeAdManager.loadAd(task.activity, (HashMap<String, String>) task.call.arguments());
        task.result.success("");
    }
}
