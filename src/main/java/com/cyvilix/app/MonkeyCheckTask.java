/*
 * Main-looper task for "isUserMonkey": replies true when the system setting "firebase.test.lab"
 * reads "true" or ActivityManager.isUserAMonkey reports a monkey run, and false otherwise.
 */
package com.cyvilix.app;

import android.app.ActivityManager;
import android.provider.Settings;

class MonkeyCheckTask implements Runnable {
    final MethodCallTask task;

    MonkeyCheckTask(MethodCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if ("true".equals(Settings.System.getString(task.activity.getContentResolver(), "firebase.test.lab")) ||
            ActivityManager.isUserAMonkey()) {
            task.result.success(true);
        } else {
            task.result.success(false);
        }
    }
}
