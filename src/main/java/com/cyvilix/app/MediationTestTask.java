/*
 * Main-looper task for the "mediation" call: starts the AdMost test suite, then replies with an
 * empty string.
 */
package com.cyvilix.app;

import admost.sdk.base.AdMost;

class MediationTestTask implements Runnable {
    final MethodCallTask task;

    MediationTestTask(MethodCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AdMost.getInstance().startTestSuite();
        task.result.success("");
    }
}
