/*
 * Keeps a process-wide cache of AdMost native ad views, keyed by a key the caller supplies, so a
 * view created again with the same key reuses an ad requested in the last three minutes instead of
 * loading another. loadAd either returns a fresh cached entry or creates, caches and starts a new
 * view. It picks one of three lazily built binders from the feed and dark flags. A load failure
 * records an error on the entry and evicts it unless its view is on screen, and removeStale evicts
 * old entries that are off screen. Evicted views are destroyed.
 */
package com.cyvilix.app.nativeads;

import admost.sdk.AdMostView;
import admost.sdk.AdMostViewBinder;
import admost.sdk.R;
import admost.sdk.base.AdMostLog;
import admost.sdk.listener.AdMostViewListener;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAdManager {

    /**
     * ConcurrentHashMap lets removeStale remove entries while iterating without a
     * ConcurrentModificationException, and lets callbacks touch the map during iteration.
     */
    private final static Map<String, CachedAd> cache = new ConcurrentHashMap<>();
    /**
     * Each binder is built on first request and then shared by every ad that uses that layout.
     */
    private static AdMostViewBinder defaultBinder, feedDarkBinder, feedLightBinder;

    /**
     * Package-private raw view of the cache. NativeAdView uses it to drop its own entry on
     * dispose.
     */
    static Map getCache() {
        return cache;
    }

    // drops empty entries and ads older than 3 minutes that are no longer on screen
    public static void removeStale() {
        int count = cache.size();
        Iterator<Map.Entry<String, CachedAd>> iter = cache.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, CachedAd> item = iter.next();
            CachedAd val = item.getValue();
            // An entry is evicted when it has no view, or when it is more than 180,000 ms old and
            // detached. For example, an ad 200 s old and off screen is removed, the same ad still
            // attached is kept, and an ad 100 s old is kept.
            if (val == null || val.view == null ||
                    (System.currentTimeMillis() - val.loadedAt > 3 * 60 * 1000
                        && !val.view.getView().isAttachedToWindow())) {
                iter.remove();
                if (val != null) {
                    AdMostView adView = val.view;
                    if (adView != null)
                        adView.destroy();
                }
            }
        }
        // Logs the size before and after, e.g. "cleanup native 5~3" when two entries were evicted.
        AdMostLog.i("cleanup native " + count + "~" + cache.size());
    }

    /**
     * Layout comes from the app, the asset view ids from the Flutter plugin's resources, and the
     * privacy icon id from the SDK's resources. The three getters differ only in the layout.
     */
    public static AdMostViewBinder getDefaultBinder() {
        AdMostLog.i("getBinder");
        if (defaultBinder == null)
            defaultBinder = new AdMostViewBinder.Builder(com.cyvilix.app.R.layout.native_ad_default)
                    .iconImageId(com.admost.admost_flutter_plugin.R.id.ad_app_icon)
                    .titleId(com.admost.admost_flutter_plugin.R.id.ad_headline)
                    .callToActionId(com.admost.admost_flutter_plugin.R.id.ad_call_to_action)
                    .textId(com.admost.admost_flutter_plugin.R.id.ad_body)
                    .attributionId(com.admost.admost_flutter_plugin.R.id.ad_attribution)
                    .mainImageId(com.admost.admost_flutter_plugin.R.id.ad_image)
                    .backImageId(com.admost.admost_flutter_plugin.R.id.ad_back)
                    .privacyIconId(R.id.ad_privacy_icon)
                    .isRoundedMode(true)
                    .build();
        return defaultBinder;
    }
    /**
     * Same wiring as the default binder, with the dark feed layout.
     */
    public static AdMostViewBinder getFeedDarkBinder() {
        AdMostLog.i("getFeedDarkBinder");
        if (feedDarkBinder == null)
            feedDarkBinder = new AdMostViewBinder.Builder(com.cyvilix.app.R.layout.native_ad_feed_dark)
                    .iconImageId(com.admost.admost_flutter_plugin.R.id.ad_app_icon)
                    .titleId(com.admost.admost_flutter_plugin.R.id.ad_headline)
                    .callToActionId(com.admost.admost_flutter_plugin.R.id.ad_call_to_action)
                    .textId(com.admost.admost_flutter_plugin.R.id.ad_body)
                    .attributionId(com.admost.admost_flutter_plugin.R.id.ad_attribution)
                    .mainImageId(com.admost.admost_flutter_plugin.R.id.ad_image)
                    .backImageId(com.admost.admost_flutter_plugin.R.id.ad_back)
                    .privacyIconId(R.id.ad_privacy_icon)
                    .isRoundedMode(true)
                    .build();
        return feedDarkBinder;
    }
    /**
     * Same wiring as the default binder, with the light feed layout.
     */
    public static AdMostViewBinder getFeedLightBinder() {
        AdMostLog.i("getFeedLightBinder");
        if (feedLightBinder == null)
            feedLightBinder = new AdMostViewBinder.Builder(com.cyvilix.app.R.layout.native_ad_feed_light)
                    .iconImageId(com.admost.admost_flutter_plugin.R.id.ad_app_icon)
                    .titleId(com.admost.admost_flutter_plugin.R.id.ad_headline)
                    .callToActionId(com.admost.admost_flutter_plugin.R.id.ad_call_to_action)
                    .textId(com.admost.admost_flutter_plugin.R.id.ad_body)
                    .attributionId(com.admost.admost_flutter_plugin.R.id.ad_attribution)
                    .mainImageId(com.admost.admost_flutter_plugin.R.id.ad_image)
                    .backImageId(com.admost.admost_flutter_plugin.R.id.ad_back)
                    .privacyIconId(R.id.ad_privacy_icon)
                    .isRoundedMode(true)
                    .build();
        return feedLightBinder;
    }

    /**
     * Expects the keys adUnitId, key, dark and feed in args.
     */
    public static CachedAd loadAd(Activity activity, HashMap args) {
        String adUnitID = (String)args.get("adUnitId");
        String key = (String)args.get("key");

        // Unboxing throws NullPointerException if dark or feed is missing.
        boolean dark = (Boolean)args.get("dark");
        boolean feed = (Boolean)args.get("feed");

        AdMostLog.i(key + " ~~ " + adUnitID+ ",d=" + dark + ",f=" + feed);

        // A cached entry is reused only if it has a view and is at most 180,000 ms old. An entry
        // 179 s old is returned, even one with a recorded error, while one 181 s old is replaced
        // by a new request.
        if (cache.containsKey(key)) {
            CachedAd val = cache.get(key);
            if (val != null && val.view != null) {
                if ((System.currentTimeMillis() - val.loadedAt <= 3 * 60 * 1000)) {
                    // found in cache
                    return val;
                }
            }
        }
        AdMostLog.i(key + " ~~ " + adUnitID +" Request");
        // This listener handles only failures. Ready and click events are reported to Flutter only
        // after NativeAdView sets its own listener on setListener.
        AdMostView adMostView = new AdMostView(activity, adUnitID, new AdMostViewListener() {
            @Override
            public void onFail(int err) {
                boolean removed = false;
                // Acts on whatever entry is under the key when the failure arrives.
                if (cache.containsKey(key)) {
                    CachedAd val = cache.get(key);
                    if (val != null)
                        val.error = "Error " + err;
                    // A view still attached to the window stays cached so a visible ad is not
                    // destroyed, and its recorded error can be reported when Flutter subscribes.
                    if (val !=null && val.view != null && val.view.getView() != null
                        && val.view.getView().isAttachedToWindow()) {
                        // still on screen, keep it
                    } else {
                        cache.remove(key);
                        removed = true;
                        if (val != null) {
                            AdMostView adView = val.view;
                            if (adView != null)
                                adView.destroy();
                        }
                    }
                }
                AdMostLog.i("Native ads failed ~ removed? = " + removed + ", err = " + err);
            }

            @Override
            public void onReady(String network, int ecpm, View v) {
                AdMostLog.i("Native ads ready");

            }

            @Override
            public void onClick(String network) {
            }
        }, (!feed) ? getDefaultBinder() : ((dark) ? getFeedDarkBinder(): getFeedLightBinder()));
        // The timestamp is taken before load, so the three-minute age counts from the request, not
        // from when the ad became ready.
        CachedAd val = new CachedAd(adMostView, System.currentTimeMillis());
        // The entry is cached before load() so a failure callback can find, mark and evict it.
        cache.put(key, val);
        adMostView.load();

        return val;
    }

    /**
     * Mutable cache entry shared by the manager and the platform view. An empty error string means
     * no failure has been recorded.
     */
    public static class CachedAd {
        AdMostView view;
        String error = "";
        /**
         * Request time in milliseconds from System.currentTimeMillis, compared against the
         * three-minute limit.
         */
        long loadedAt;

        public CachedAd(AdMostView view, long loadedAt) {
            this.view = view;
            this.loadedAt = loadedAt;
        }
    }
}
