/*
 * onCreate starts startupLog with the minute and second at which the process started. The
 * package-visible static fields are read and replaced by other classes in this package.
 */
package com.cyvilix.app;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds what lives as long as the process: the pending deep link, the startup log and the executor
 * that channel calls and delayed work run on.
 */
public class Application extends android.app.Application {
    // The link the app was opened with, handed to Dart once by the "deeplink" call.
    static String deepLink = "";
    // Lines such as "[07:42] - Application.onCreate", returned by the "startup" call.
    static String startupLog = "";
    /**
     * Two threads let two tasks run at once. The default thread factory makes them non-daemon
     * threads.
     */
    static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    @Override
    public void onCreate() {
        super.onCreate();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        // The log is replaced, not appended to, so this entry always comes first. "mm:ss" keeps
        // only minutes and seconds, so 07:42 carries no hour.
        startupLog = "[" + simpleDateFormat.format(new Date()) + "] - Application.onCreate";
    }
}
