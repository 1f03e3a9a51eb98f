/*
 * Main-looper task that fails an "httpCall", using message as the error code and the exception's
 * message as the error message.
 */
package com.cyvilix.app;

class ReportHttpErrorTask implements Runnable {
    final HttpCallTask http;
    final String message;
    final Exception error;

    ReportHttpErrorTask(HttpCallTask http, String message, Exception error) {

        this.http = http;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        http.task.result.error(message, error.getMessage(), null);
    }
}
