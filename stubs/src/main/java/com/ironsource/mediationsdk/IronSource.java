// Stand-in for the IronSource SDK: it keeps which activity it was last told is resumed.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    private static Activity resumedActivity;

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        resumedActivity = null;
    }

    public static Activity getResumedActivity() {
        return resumedActivity;
    }
}
