/*
 * Creates a NativeAdView for each Flutter platform view request. Creation parameters are decoded
 * with StandardMessageCodec and passed on as the ad arguments, together with the activity and
 * messenger given at construction.
 */
package com.cyvilix.app.nativeads;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;

public class NativeAdViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;
    private final Activity activity;

    public NativeAdViewFactory(BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int id, Object o) {
        // A non-map argument throws ClassCastException here. A null one passes through, and loadAd
        // then fails when it reads the keys.
        HashMap args = (HashMap)o;
        return new NativeAdView(activity, messenger, id, args);
    }
}
