/*
 * Replies to "dlqueuesize" with the counts captured on the executor, formatted as "queued:active",
 * for example "0:2".
 */
package com.cyvilix.app;

class QueueStatusTask implements Runnable {
    final MethodCallTask task;
    final int queued;
    final int active;

    QueueStatusTask(MethodCallTask task, int queued, int active) {
        this.task = task;
        this.queued = queued;
        this.active = active;
    }

    @Override
    public void run() {
        task.result.success(queued + ":" + active);
    }
}
