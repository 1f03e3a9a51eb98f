/*
 * Constructing a Dart launches MainActivity and puts a listener on the engine's messenger that
 * records every message the app sends toward Dart. call sends a MethodCall through that messenger,
 * then spins run until one of the three Result callbacks fires or the time runs out. run moves the
 * Robolectric main looper forward in steps while sleeping the same real time, so delayed handlers
 * and background threads both make progress. Replies pass from the callbacks to call through
 * one-element arrays.
 */
package com.cyvilix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the Dart side of the app under Robolectric: it launches MainActivity, calls methods on its
 * channels through the engine's messenger, runs the main looper while it waits for their replies,
 * and keeps what the app sends to Dart.
 */
public class Dart {
    public static final String CHANNEL = "com.cyvilix.app/native_method";
    public static final String NATIVE_ADS = "com.cyvilix.app/native_ads";
    /**
     * This is the size of one step of run. A timeout can therefore overshoot by at most one step,
     * and a wait of 1500 ms takes at most 150 steps.
     */
    private static final long STEP_MILLIS = 10;
    /**
     * The two-argument call waits this long by default, which is 4,000 steps of STEP_MILLIS.
     */
    public static final long REPLY_MILLIS = 40_000;
    /**
     * call returns this when no callback fired in time, so a reply of null can still be told apart
     * from no reply at all.
     */
    public static final String NO_REPLY = "(no reply)";

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final FlutterEngine engine;
    // What the app sent to Dart, as "channel method arguments".
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final BinaryMessenger messenger;

    public Dart(Intent launch, Consumer<String> out) {
        // setup() takes the activity through create, start and resume, so its engine exists when
        // it is read below. A null launch intent builds the activity with none.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        engine = activity.getFlutterEngine();
        messenger = engine.getDartExecutor().getBinaryMessenger();
        // Each line is stored before out sees it, so tests can read received even when they pass a
        // consumer that does nothing.
        messenger.setDartListener((channel, call) -> {
            String line = channel + " " + call;
            received.add(line);
            out.accept(line);
        });
    }

    /** Calls method on channel and returns its reply (a Failure for an error), or NO_REPLY after millis. */
    public Object call(String channel, String method, Object arguments, long millis) {
        // The anonymous Result writes into these arrays and call reads them after run returns.
        // replied is kept apart from reply because a success with a null result is still a reply.
        Object[] reply = new Object[1];
        boolean[] replied = new boolean[1];
        messenger.send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
                replied[0] = true;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = new Failure(errorCode, errorMessage);
                replied[0] = true;
            }

            @Override
            public void notImplemented() {
                // notImplemented becomes a Failure whose message is the method name, so callers
                // handle it like any other error reply.
                reply[0] = new Failure("notImplemented", method);
                replied[0] = true;
            }
        });
        // run pumps the main looper, so callbacks queued there can be delivered, and it stops as
        // soon as replied[0] is set.
        run(millis, () -> replied[0]);
        return replied[0] ? reply[0] : NO_REPLY;
    }

    public Object call(String method, Object arguments) {
        return call(CHANNEL, method, arguments, REPLY_MILLIS);
    }

    /** Runs the main looper, its clock keeping pace with the wall clock, for millis or until done. */
    public void run(long millis, BooleanSupplier done) {
        try {
            // Each pass idles the looper by 10 virtual ms and sleeps 10 real ms, which keeps
            // Robolectric's clock in step with threads that work in real time. With millis 0 the
            // body never runs.
            for (long waited = 0; waited < millis && !done.getAsBoolean(); waited += STEP_MILLIS) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
                Thread.sleep(STEP_MILLIS);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the caller can still see it. The final idle below
            // still runs.
            Thread.currentThread().interrupt();
        }
        // This last idle runs whatever is already due without moving the clock. Calls with a wait
        // of 0 or 100 ms depend on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An error reply. */
    public record Failure(String code, String message) {
        @Override
        public String toString() {
            return "error " + code + ": " + message;
        }
    }
}
