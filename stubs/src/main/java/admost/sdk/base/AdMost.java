// Stand-in for the AdMost SDK's entry point: there is no ad network. It answers a privacy-consent
// listener later with privacyConsentRequired, and keeps whether its mediation test suite was opened.
package admost.sdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdMost {
    private static final AdMost instance = new AdMost();
    public volatile String privacyConsentRequired = "NONE";
    private volatile boolean testSuiteStarted;

    public static AdMost getInstance() {
        return instance;
    }

    public void startTestSuite() {
        testSuiteStarted = true;
    }

    public boolean isTestSuiteStarted() {
        return testSuiteStarted;
    }

    public void setPrivacyConsentListener(Activity activity, PrivacyConsentListener listener) {
        String answer = privacyConsentRequired;
        new Handler(Looper.getMainLooper()).post(() -> listener.isPrivacyConsentRequired(answer));
    }

    public interface PrivacyConsentListener {
        void isPrivacyConsentRequired(String s);
    }
}
