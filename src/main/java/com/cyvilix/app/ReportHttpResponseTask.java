/*
 * Main-looper task that answers an "httpCall" with the map holding the response body and the
 * status code as text.
 */
package com.cyvilix.app;

import java.util.Map;

class ReportHttpResponseTask implements Runnable {
    final HttpCallTask http;
    final Map map;

    ReportHttpResponseTask(HttpCallTask http, Map map) {

        this.http = http;
        this.map = map;
    }

    @Override
    public void run() {
        http.task.result.success(map);
    }
}
