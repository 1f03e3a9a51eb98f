/*
 * Performs an "httpCall" on the activity's HTTP pool and reads the whole body as text. It then
 * posts either a {body, status} map or an error to the main looper.
 */
package com.cyvilix.app;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

class HttpCallTask implements Runnable {
    final MethodCallTask task;

    HttpCallTask(MethodCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Map<String, String> body = new HashMap<>();
        IOException ex = null;
        Response response = null;
        try {
            response = task.activity.httpCall(task.call);
            body.put("body", response.body().string());
            body.put("status", "" + response.code());
        } catch (IOException e) {
            ex = e;
            e.printStackTrace();
        }
        if (ex != null) {
            // response is set only once httpCall has returned, so a failed body read uses the
            // status code as the error code, e.g. "200"; otherwise the exception message is used.
            String errorCode = response != null ? "" + response.code() : ex.getMessage();
            new Handler(Looper.getMainLooper()).post(new ReportHttpErrorTask(this, errorCode, ex));
        } else {
            new Handler(Looper.getMainLooper()).post(new ReportHttpResponseTask(this, body));
        }
    }
}
