/*
 * main puts the optional link in a system property and runs the run test through JUnitCore, so
 * Robolectric sets up Android before run reads the link and creates a Dart. run reads standard
 * input line by line until it ends. Each line is split into an action word and its arguments, then
 * sent to Dart, the platform views controller, the Google Mobile Ads plugin or the activity
 * controller. json and decode turn JSON into the maps and lists the channel code expects, and
 * describe prints the ids of a resulting view tree. An error on one line is printed and the loop
 * goes on.
 */
package com.cyvilix.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, with the launch link given as the first argument, and plays its
 * Dart side from standard input, one action a line, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * This is printed for any unknown action, an empty line included.
     */
    private static final String USAGE = "usage: call METHOD [JSON] | view ID JSON | viewcall ID METHOD"
        + " | feedtile JSON | link URI | pause | resume | wait SECONDS | state";

    public static void main(String[] args) {
        if (args.length > 0) {
            // JUnitCore builds its own Start instance, so the link reaches run only through this
            // property.
            System.setProperty("start.link", args[0]);
        }
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 0 only when run passed. System.exit ends the process even while
        // non-daemon executor threads are still alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String link = System.getProperty("start.link");
        Dart dart = new Dart(link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            line -> System.out.println("<- " + line));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Both splits use limit 2, so JSON keeps its inner spaces. For example, "call download
            // {\"a\": 1}" gives words ["call", "download {\"a\": 1}"] and rest ["download",
            // "{\"a\": 1}"].
            String[] words = line.trim().split("\\s+", 2);
            // With no second word, rest is {""}, so an action such as call reads an empty method
            // name instead of failing.
            String[] rest = words.length > 1 ? words[1].split("\\s+", 2) : new String[] {""};
            try {
                switch (words[0]) {
                    // When no JSON follows the method, the call is sent with null arguments.
                    case "call" -> System.out.println(show(dart.call(rest[0], rest.length > 1 ? json(rest[1]) : null)));
                    // The number given becomes the platform view id, and the new view's tree is
                    // printed.
                    case "view" -> System.out.println(describe(dart.engine.getPlatformViewsController()
                        .createView(Integer.parseInt(rest[0]), Dart.NATIVE_ADS, json(rest[1]))));
                    // The call goes to the per-view channel native_ads_ID with no arguments and
                    // waits only 100 ms. A missing METHOD throws an index error, which is caught
                    // below.
                    case "viewcall" -> System.out.println(show(dart.call(Dart.NATIVE_ADS + "_" + rest[0], rest[1], null, 100)));
                    case "feedtile" -> {
                        // The JSON must be an object, or the cast fails and is caught below. A
                        // missing headline, body or callToAction key becomes a null text.
                        Map<?, ?> ad = (Map<?, ?>) json(words[1]);
                        View view = GoogleMobileAdsPlugin.createNativeAd(dart.engine, "feedTile", new NativeAd(
                            (String) ad.get("headline"), (String) ad.get("body"), (String) ad.get("callToAction")));
                        // A null view means that no factory is registered under feedTile, for
                        // example after the activity was destroyed.
                        System.out.println(view == null ? "no factory feedTile" : describe(view));
                    }
                    // The link is delivered to the running activity as a new intent, not as a
                    // launch intent.
                    case "link" -> dart.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(words[1])));
                    case "pause" -> dart.controller.pause();
                    case "resume" -> dart.controller.resume();
                    // For example, "wait 1.5" runs the looper for 1500 ms. Its done condition
                    // never holds, so it always takes the full time.
                    case "wait" -> dart.run((long) (Double.parseDouble(words[1]) * 1000), () -> false);
                    case "state" -> System.out.println(dart.activity.isFinishing() ? "finished" : "open");
                    default -> System.out.println(USAGE);
                }
            } catch (RuntimeException | JSONException e) {
                System.out.println("failed: " + e);
            }
        }
    }

    // An empty string shows as "".
    private static Object show(Object reply) {
        // Without this, an empty reply would print as a blank line.
        return "".equals(reply) ? "\"\"" : reply;
    }

    // JSON as Flutter's codec hands it on: objects as HashMaps, arrays as Lists, whole numbers as Integers.
    static Object json(String text) throws JSONException {
        // nextValue reads only the first JSON value. Whole numbers arrive as Integer, so "3" gives
        // 3, while "1.5" gives a Double.
        return decode(new JSONTokener(text).nextValue());
    }

    private static Object decode(Object value) throws JSONException {
        if (value instanceof JSONObject object) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each value is decoded recursively, so nested objects and arrays also become
                // HashMaps and Lists.
                map.put(key, decode(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray array) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(decode(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null. Strings, Booleans and numbers pass through as the
        // tokener produced them.
        return value == JSONObject.NULL ? null : value;
    }

    // The ids of a view and its children, with the text that each text view shows.
    static String describe(View view) {
        StringBuilder out = new StringBuilder();
        // A view without an id adds nothing itself, but its children are still walked.
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName gives the bare name, such as ad_headline, without the package
            // or type.
            out.append(view.getResources().getResourceEntryName(view.getId()));
            if (view instanceof TextView text) {
                out.append("=\"").append(text.getText()).append('"');
            }
            out.append(' ');
        }
        // The walk is depth-first with the parent before its children, and the output ends with a
        // trailing space.
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(describe(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
