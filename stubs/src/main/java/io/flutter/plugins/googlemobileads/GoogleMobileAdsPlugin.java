// Stand-in for the Google Mobile Ads Flutter plugin: it keeps the native ad factories registered per
// engine, and builds a native ad's view with the factory that the Dart side names.
package io.flutter.plugins.googlemobileads;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class GoogleMobileAdsPlugin {
    private static final Map<FlutterEngine, Map<String, NativeAdFactory>> factories = new WeakHashMap<>();

    public static boolean registerNativeAdFactory(FlutterEngine engine, String factoryId, NativeAdFactory factory) {
        return factories.computeIfAbsent(engine, e -> new HashMap<>()).putIfAbsent(factoryId, factory) == null;
    }

    public static NativeAdFactory unregisterNativeAdFactory(FlutterEngine engine, String factoryId) {
        Map<String, NativeAdFactory> registered = factories.get(engine);
        return registered == null ? null : registered.remove(factoryId);
    }

    // What a Dart NativeAd with this factoryId is shown through; null when none is registered.
    public static NativeAdView createNativeAd(FlutterEngine engine, String factoryId, NativeAd nativeAd) {
        NativeAdFactory factory = factories.getOrDefault(engine, Map.of()).get(factoryId);
        // Custom options are always empty here; the plugin passes those set on the Dart NativeAd.
        return factory == null ? null : factory.createNativeAd(nativeAd, new HashMap<>());
    }

    public interface NativeAdFactory {
        NativeAdView createNativeAd(NativeAd nativeAd, Map<String, Object> customOptions);
    }
}
