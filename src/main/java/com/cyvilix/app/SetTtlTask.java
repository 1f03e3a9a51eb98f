/*
 * Main-looper task that confirms a "ttl" call with true after the value has been stored.
 */
package com.cyvilix.app;

class SetTtlTask implements Runnable {
    final MethodCallTask task;

    SetTtlTask(MethodCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.result.success(true);
    }
}
