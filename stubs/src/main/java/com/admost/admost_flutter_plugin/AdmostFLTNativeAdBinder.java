// Stand-in for the AdMost Flutter plugin's binder holder: it keeps the binder that its native ads use.
package com.admost.admost_flutter_plugin;

import admost.sdk.AdMostViewBinder;

public class AdmostFLTNativeAdBinder {
    private static final AdmostFLTNativeAdBinder instance = new AdmostFLTNativeAdBinder();
    private AdMostViewBinder binder;

    public static AdmostFLTNativeAdBinder getInstance() {
        return instance;
    }

    public AdMostViewBinder getBinder() {
        return binder;
    }

    public void setBinder(AdMostViewBinder binder) {
        this.binder = binder;
    }
}
