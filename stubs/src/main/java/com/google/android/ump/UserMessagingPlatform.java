// Stand-in for Google's User Messaging Platform: there is no consent server and no form is drawn.
// A form that is required is taken as answered, so the consent is then obtained.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentInformation.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
        }
        // Called at once; the UMP SDK calls it only after a shown form closes.
        listener.onConsentFormDismissed(null);
    }
}
