/*
 * Posted by PrivacyConsentCallback to the main looper, it answers the pending "gdrp" call with the
 * consent string the ad SDK reported.
 */
package com.cyvilix.app;

class ConsentRequiredTask implements Runnable {
    final PrivacyConsentCallback callback;
    final String consent;

    ConsentRequiredTask(PrivacyConsentCallback callback, String consent) {
        this.callback = callback;
        this.consent = consent;
    }

    @Override
    public void run() {
        callback.task.result.success(consent);
    }
}
