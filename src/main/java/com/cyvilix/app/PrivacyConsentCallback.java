/*
 * AdMost listener registered by the "gdrp" call. When the SDK reports whether privacy consent is
 * required, the consent string is posted to the main looper as that call's reply.
 */
package com.cyvilix.app;

import admost.sdk.base.AdMost;

import android.os.Handler;
import android.os.Looper;

class PrivacyConsentCallback implements AdMost.PrivacyConsentListener {
    final MethodCallTask task;

    PrivacyConsentCallback(MethodCallTask task) {
        this.task = task;
    }

    @Override
    public void isPrivacyConsentRequired(String consent) {
        new Handler(Looper.getMainLooper()).post(new ConsentRequiredTask(this, consent));
    }
}
