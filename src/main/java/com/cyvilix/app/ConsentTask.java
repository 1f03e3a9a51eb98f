/*
 * Main-looper task for the "consent" call: asks ConsentHelper for consent on the activity, then
 * replies with an empty string.
 */
package com.cyvilix.app;

class ConsentTask implements Runnable {
    final MethodCallTask task;

    ConsentTask(MethodCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ConsentHelper.requestConsent(task.activity);
        task.result.success("");
    }
}
