/*
 * requestConsent chains two asynchronous UMP steps. The form is loaded only from the success
 * callback of the info update, so a failed update never shows a form. Neither step reports to the
 * caller; both failure paths only log under tag.
 */
package com.cyvilix.app;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks Google's User Messaging Platform for the user's consent: the consent information is
 * updated, then the consent form is loaded and shown if one is required. A failure is logged.
 */
class ConsentHelper {
    private final static String tag = "ConsentHelper";

    static void requestConsent(Activity activity) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
            () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                if (formError != null) {
                    Log.e(tag, "consent form: " + formError.getMessage());
                }
            }),
            formError -> Log.e(tag, "consent info: " + formError.getMessage()));
    }
}
