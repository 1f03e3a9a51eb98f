/*
 * Hosts one cached native ad inside Flutter as a platform view and relays its events over a method
 * channel for that view. The constructor gets the ad from NativeAdManager.loadAd, which may hand
 * back a view already created for the same key. Flutter must call setListener to receive loaded,
 * failed and clicked events, and call dispose on the channel to destroy the ad and drop it from
 * the cache.
 */
package com.cyvilix.app.nativeads;

import admost.sdk.AdMostView;
import admost.sdk.base.AdMostLog;
import admost.sdk.listener.AdMostViewListener;

import android.app.Activity;
import android.view.View;

import com.admost.admost_flutter_plugin.AdmostAdEvents;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;

/**
 * One Flutter platform view per id, with its own channel named after that id. For example, id 3
 * uses "com.cyvilix.app/native_ads_3".
 */
public class NativeAdView implements PlatformView, MethodChannel.MethodCallHandler {
    private MethodChannel channel;
    private AdMostView adView;

    /**
     * Kept so an earlier failure can be reported on setListener and so the entry can be found in
     * the cache on dispose.
     */
    private NativeAdManager.CachedAd cachedAd;

    public NativeAdView(Activity activity, BinaryMessenger messenger, int id, HashMap args) {
        AdMostLog.i("adMostNativeBanner id : " + id);
        channel = new MethodChannel(messenger, "com.cyvilix.app/native_ads_" + id);
        channel.setMethodCallHandler(this);

        cachedAd = NativeAdManager.loadAd(activity, args);
        adView = cachedAd.view;
    }

    @Override
    public void dispose() {
        // Only detaches the handler. The ad stays cached, so a view created again with the same
        // key within three minutes can reuse it.
        channel.setMethodCallHandler(null);
    }

    @Override
    public View getView() {
        AdMostLog.i("height = " + adView.getHeight());
        return adView.getView();
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("setListener")) {
            // Reports a failure that NativeAdManager recorded before Flutter subscribed. This
            // sends only errorMessage, while live failures also send errorCode.
            if (cachedAd != null && !cachedAd.error.equals("")) {
                HashMap map = new HashMap();
                map.put("errorMessage", cachedAd.error);
                channel.invokeMethod(AdmostAdEvents.failedToLoad, map);
            }
            // From here on, this view's events go to its own channel.
            adView.setListener(new AdMostViewListener() {
                @Override
                public void onFail(int err) {
                    HashMap map = new HashMap();
                    map.put("errorCode", err);
                    map.put("errorMessage", "Error " + err);
                    channel.invokeMethod(AdmostAdEvents.failedToLoad, map);
                }

                @Override
                public void onReady(String network, int ecpm, View v) {
                    HashMap map = new HashMap();
                    map.put("network", network);
                    map.put("ecpm", ecpm);
                    channel.invokeMethod(AdmostAdEvents.loaded, map);
                }

                @Override
                public void onClick(String network) {
                    HashMap map = new HashMap();
                    map.put("network", network);
                    channel.invokeMethod(AdmostAdEvents.clicked, map);
                }
            });
        } else if (methodCall.method.equals("dispose")) {
            adView.destroy();
            // The destroyed ad leaves the cache, so a later view with the same key loads a new one.
            NativeAdManager.getCache().values().remove(cachedAd);
            // Once the handler is detached, later calls on this channel get no handler.
            channel.setMethodCallHandler(null);
        }
    }

}
