/*
 * Each test launches MainActivity through Dart and drives NativeAdManager as Dart would.
 * loadNativeAds fills a cache keyed by each ad's key. Platform views of type native_ads show
 * cached ads by key, and each view gets its own native_ads_ID channel for setListener and dispose.
 * The helpers read the cache directly, and age moves an entry's load time back past the
 * three-minute reuse limit. AdMostView reports a load LOAD_MILLIS after it starts, so waits use
 * AFTER_LOAD.
 */
package com.cyvilix.app.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import admost.sdk.AdMostView;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.admost.admost_flutter_plugin.AdmostFLTNativeAdBinder;
import com.cyvilix.app.Dart;
import com.cyvilix.app.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Native ads as the Dart side uses them: loadNativeAds, cleanNativeAds, platform views and feedTile. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    /**
     * The 100 ms margin beyond the load delay makes sure the delayed report has already run.
     */
    private static final long AFTER_LOAD = AdMostView.LOAD_MILLIS + 100;

    private static HashMap<String, Object> ad(String adUnitId, String key, boolean dark, boolean feed) {
        // The arguments are copied into a HashMap, the type that json in Start hands to the
        // channel code, because Map.of gives an immutable map.
        return new HashMap<>(Map.of("adUnitId", adUnitId, "key", key, "dark", dark, "feed", feed));
    }

    private static AdMostView cached(String key) {
        NativeAdManager.CachedAd cachedAd = (NativeAdManager.CachedAd) NativeAdManager.getCache().get(key);
        // The helper gives null when nothing is cached under key.
        return cachedAd == null ? null : cachedAd.view;
    }

    // As if the ad for key had been requested three minutes and a second ago.
    private static void age(String key) {
        ((NativeAdManager.CachedAd) NativeAdManager.getCache().get(key)).loadedAt -= Duration.ofMinutes(3).plusSeconds(1).toMillis();
    }

    private static int background(AdMostView adView) {
        // The background must be a ColorDrawable; any other drawable makes this cast fail.
        return ((ColorDrawable) adView.getView().getBackground()).getColor();
    }

    @Test
    public void loadNativeAdsPicksTheLayoutAndReusesForThreeMinutes() {
        Dart dart = new Dart(null, line -> { });
        // The three keys cover a non-feed ad, a dark feed ad and a light feed ad. The asserts
        // below check the layout chosen for each by its background colour.
        assertEquals("", dart.call("loadNativeAds", ad("unit", "default", false, false)));
        assertEquals("", dart.call("loadNativeAds", ad("unit", "dark", true, true)));
        assertEquals("", dart.call("loadNativeAds", ad("unit", "light", false, true)));
        assertEquals(0xFFF2F2F2, background(cached("default")));
        assertEquals(0xFF202020, background(cached("dark")));
        assertEquals(0xFFFFFFFF, background(cached("light")));
        assertNotNull(cached("dark").getView().findViewById(R.id.ad_headline));

        AdMostView first = cached("dark");
        // A second load within three minutes keeps the same cached view.
        dart.call("loadNativeAds", ad("unit", "dark", true, true));
        assertSame(first, cached("dark"));
        age("dark");
        // Once the entry is older than three minutes, the next load replaces the view.
        dart.call("loadNativeAds", ad("unit", "dark", true, true));
        assertNotSame(first, cached("dark"));
    }

    @Test
    public void failedAdLeavesTheCacheUnlessOnScreen() {
        Dart dart = new Dart(null, line -> { });
        // An empty adUnitId makes the load fail with error 400 after LOAD_MILLIS.
        dart.call("loadNativeAds", ad("", "failing", false, false));
        AdMostView failing = cached("failing");
        // View 1 puts the failing ad "shown" on screen, so its cache entry survives the failure.
        dart.engine.getPlatformViewsController().createView(1, Dart.NATIVE_ADS, ad("", "shown", false, false));
        dart.run(AFTER_LOAD, () -> false);
        // The ad that failed off screen is dropped from the cache and destroyed.
        assertNull(cached("failing"));
        assertTrue(failing.isDestroyed());

        // The failure happened before any listener was set, so it is delivered only when
        // setListener arrives on the view's channel.
        dart.call(Dart.NATIVE_ADS + "_1", "setListener", null, 0);
        assertEquals(List.of(Dart.NATIVE_ADS + "_1 failedToLoad {errorMessage=Error 400}"), dart.received);
    }

    @Test
    public void cleanNativeAdsDropsOldAdsOffScreen() {
        Dart dart = new Dart(null, line -> { });
        dart.call("loadNativeAds", ad("unit", "old", false, false));
        dart.engine.getPlatformViewsController().createView(2, Dart.NATIVE_ADS, ad("unit", "onScreen", false, false));
        AdMostView old = cached("old");
        age("old");
        // Both entries are now older than three minutes, but only "old" is off screen.
        age("onScreen");
        // "fresh" is loaded after the aging, so it is young and must survive the clean.
        dart.call("loadNativeAds", ad("unit", "fresh", false, false));
        assertEquals("", dart.call("cleanNativeAds", null));
        assertNull(cached("old"));
        assertTrue(old.isDestroyed());
        assertNotNull(cached("onScreen"));
        assertNotNull(cached("fresh"));
    }

    @Test
    public void platformViewShowsTheAdAndForwardsItsEvents() {
        Dart dart = new Dart(null, line -> { });
        View view = dart.engine.getPlatformViewsController().createView(3, Dart.NATIVE_ADS, ad("unit", "view", true, true));
        // The platform view is the cached ad's own view, not a copy.
        assertSame(cached("view").getView(), view);
        String channel = Dart.NATIVE_ADS + "_3";
        dart.call(channel, "setListener", null, 0);
        // The run ends as soon as the loaded event has arrived.
        dart.run(AFTER_LOAD, () -> dart.received.size() == 1);
        view.performClick();
        assertEquals(List.of(channel + " loaded {ecpm=0, network=" + AdMostView.NETWORK + "}",
            channel + " clicked {network=" + AdMostView.NETWORK + "}"), dart.received);
        AdMostView shown = cached("view");
        // dispose destroys the ad that was shown. Creating view 4 for the same key then loads a
        // new ad rather than reusing the destroyed one.
        dart.call(channel, "dispose", null, 0);
        assertTrue(shown.isDestroyed());
        View again = dart.engine.getPlatformViewsController().createView(4, Dart.NATIVE_ADS, ad("unit", "view", true, true));
        assertNotSame(view, again);
        assertFalse(cached("view").isDestroyed());
    }

    @Test
    public void feedTileFactoryAndBinderAreSetUpWithTheEngine() {
        Dart dart = new Dart(null, line -> { });
        // When the engine is set up, AdMost's Flutter plugin receives NativeAdManager's default
        // binder.
        assertSame(NativeAdManager.getDefaultBinder(), AdmostFLTNativeAdBinder.getInstance().getBinder());
        NativeAdView tile = GoogleMobileAdsPlugin.createNativeAd(dart.engine, "feedTile", new NativeAd("Headline", "Body", "Open"));
        assertEquals("Headline", ((TextView) tile.getHeadlineView()).getText().toString());
        assertEquals("Body", ((TextView) tile.getBodyView()).getText().toString());
        assertEquals("Open", ((TextView) tile.getCallToActionView()).getText().toString());
        // Each text view sits two levels below the tile root, as in the feed_tile layout.
        assertSame(tile, tile.getHeadlineView().getParent().getParent());
        // Once the activity is destroyed, the feedTile factory is unregistered, so createNativeAd
        // gives null.
        dart.controller.pause().stop().destroy();
        assertNull(GoogleMobileAdsPlugin.createNativeAd(dart.engine, "feedTile", new NativeAd("H", "B", "C")));
    }
}
