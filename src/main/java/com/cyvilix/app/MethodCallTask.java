/*
 * Dispatches one call from the Flutter method channel by its method name, running on
 * Application.executor. Cheap answers and reads are done here and replied to through Runnables
 * posted to the main looper. Downloads and HTTP calls move to the activity's pools and reply from
 * their own tasks, and calls that touch badges, consent or ads run wholly in posted tasks. An
 * exception thrown while dispatching becomes a channel error with code "Error".
 */
package com.cyvilix.app;

import admost.sdk.base.AdMost;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Objects;

import me.leolin.shortcutbadger.ShortcutBadger;

class MethodCallTask implements Runnable {
    /**
     * Gives the tasks their context, the two pools and the ttl field.
     */
    final MainActivity activity;
    /**
     * Flutter expects one reply per call; the posted tasks built from this object are the ones
     * that send it.
     */
    final MethodChannel.Result result;
    final MethodCall call;

    MethodCallTask(MainActivity activity, MethodCall call, MethodChannel.Result result) {

        this.activity = activity;
        this.call = call;
        this.result = result;
    }

    /**
     * Runs on the main thread. A count of 0 goes to ShortcutBadger.removeCount and any other Integer
     * goes to ShortcutBadger.applyCount. A non-Integer count is ignored, and the reply is always
     * true, even after an exception.
     */
    private void setBadgeCount(MethodCall call, MethodChannel.Result result) {
        try {
            var c = call.argument("count");
            if (c instanceof Integer) {
                int count = (int) c;
                if (count == 0) {
                    ShortcutBadger.removeCount(activity);
                } else {
                    ShortcutBadger.applyCount(activity, count);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.success(true);
    }

    @Override
    public void run() {
        try {
            switch (call.method) {
                case "init":
                    new Handler(Looper.getMainLooper()).post(() -> result.success("ok"));
                    break;
                case "getInstaller":
                    // Read on the executor thread; a null result is sent to Flutter as null.
                    String installerPackageName = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
                    new Handler(Looper.getMainLooper()).post(() -> result.success(installerPackageName));
                    break;
                case "setBadge":
                    new Handler(Looper.getMainLooper()).post(() -> setBadgeCount(call, result));
                    break;
                case "startup":
                    new Handler(Looper.getMainLooper()).post(() -> result.success(Application.startupLog));
                    break;
                case "dlqueuesize":
                    // Counts are read here, and QueueStatusTask formats them as "queued:active",
                    // so 3 waiting and 8 running gives "3:8".
                    int qs = activity.downloadPool.getQueue().size();
                    int as = activity.downloadPool.getActiveCount();
                    new Handler(Looper.getMainLooper()).post(new QueueStatusTask(this, qs, as));
                    break;
                case "download":
                    var u = call.argument("url");
                    // A missing "url" or "fileName" throws NullPointerException, which the catch
                    // below turns into an "Error" reply. Otherwise the download replies from
                    // DownloadTask.
                    Objects.requireNonNull(u);
                    String uri = u.toString();
                    var fn = call.argument("fileName");
                    Objects.requireNonNull(fn);
                    String fileName = fn.toString();
                    activity.downloadPool.execute(new DownloadTask(this, uri, fileName));
                    break;
                case "headless":
                    new Handler(Looper.getMainLooper()).post(() -> result.success(false));
                    break;
                case "httpCall":
                    // No reply here; HttpCallTask answers when the request finishes.
                    activity.httpPool.execute(new HttpCallTask(this));
                    break;
                case "gdrp":
                    // No reply here; the result is answered only when AdMost calls
                    // isPrivacyConsentRequired on the listener.
                    AdMost.getInstance().setPrivacyConsentListener(activity, new PrivacyConsentCallback(this));
                    break;
                case "consent":
                    new Handler(Looper.getMainLooper()).post(new ConsentTask(this));
                    break;
                case "mediation":
                    new Handler(Looper.getMainLooper()).post(new MediationTestTask(this));
                    break;
                case "deeplink":
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Reads and then clears the stored link on the main thread, so a second
                        // call returns an empty string until a new intent arrives.
                        result.success(Application.deepLink);
                        Application.deepLink = "";
                    });
                    break;
                case "gc":
                    {
                        // System.gc() is only a request to the runtime; the reply does not wait
                        // for a collection.
                        System.gc();
                        new Handler(Looper.getMainLooper()).post(() -> result.success(""));
                        break;
                    }
                case "preloadNativeAds":
                    {
                        new Handler(Looper.getMainLooper()).post(() -> result.success(""));
                        break;
                    }
                case "loadNativeAds":
                    {
                        new Handler(Looper.getMainLooper()).post(new LoadNativeAdsTask(this));
                        break;
                    }
                case "cleanNativeAds":
                    {
                        new Handler(Looper.getMainLooper()).post(new CleanNativeAdsTask(this));
                        break;
                    }
                case "ttl":
                    {
                        var t = call.argument("ttl");
                        // Accepts any argument whose string form is an integer: 30 and "30" both
                        // give 30. A missing argument becomes "null" and a non-number throws
                        // NumberFormatException; both end as "Error" replies. ttl is stored before
                        // the reply is posted.
                        activity.ttl = Integer.parseInt(t + "");
                        new Handler(Looper.getMainLooper()).post(new SetTtlTask(this));
                        break;
                    }
                case "isUserMonkey":
                    new Handler(Looper.getMainLooper()).post(new MonkeyCheckTask(this));
                    break;
                case "isOfferwallAvailable":
                    new Handler(Looper.getMainLooper()).post(() -> result.success(false));
                    break;
                case "showOfferwall":
                    new Handler(Looper.getMainLooper()).post(() -> result.success(""));
                    break;
                case "isReady":
                    new Handler(Looper.getMainLooper()).post(() -> result.success(false));
                    break;
                case "showInterstitial":
                    new Handler(Looper.getMainLooper()).post(() -> result.success(false));
                    break;
                // Unknown method names get "ok" as a success reply.
                default:
                    new Handler(Looper.getMainLooper()).post(() -> result.success("ok"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MainActivity", "Error: " + e.getMessage());
            // Only exceptions thrown on this thread land here, not failures inside posted tasks.
            // The message may be null, e.g. for the bare NullPointerException from requireNonNull.
            new Handler(Looper.getMainLooper()).post(() -> result.error("Error", e.getMessage(), null));
        }
    }
}
