/*
 * For each ad, createNativeAd inflates the feed_tile layout and copies the ad's headline, body and
 * call-to-action text into three text views. It registers those views with the NativeAdView before
 * attaching the ad. Every call builds a new view from the context given at construction, and
 * customOptions is not read.
 */
package com.cyvilix.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.util.Map;

/**
 * Builds the "feedTile" view of a Google native ad: its headline, body and call to action.
 */
class NativeAdFactory implements GoogleMobileAdsPlugin.NativeAdFactory {
    private final Context context;

    NativeAdFactory(Context context) {
        this.context = context;
    }

    @Override
    public NativeAdView createNativeAd(NativeAd nativeAd, Map<String, Object> customOptions) {
        // The root of feed_tile must be a NativeAdView or this cast fails. With a null parent, the
        // root's layout parameters from the XML are not applied.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.feed_tile, null);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // The asset views are registered before setNativeAd, the order the Google Mobile Ads SDK
        // expects, so it knows which view shows which asset.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
        return adView;
    }
}
