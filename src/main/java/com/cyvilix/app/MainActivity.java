/*
 * Hosts the Flutter engine and connects native code to it: a method channel whose calls run as
 * MethodCallTask on the shared executor, a native ad factory and an ad platform view factory. It
 * owns two pools that those tasks use, one for downloads and one for HTTP. It also offers helpers
 * they call back: httpCall runs OkHttp requests with manual gzip handling, moveFile copies a
 * finished download, and notifyWorkerStatus pushes download pool counts to Flutter. Deep links
 * from the launch and later intents land in Application.deepLink, and a ttl set from Flutter can
 * finish the activity after a pause.
 */
package com.cyvilix.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.admost.admost_flutter_plugin.AdmostFLTNativeAdBinder;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ironsource.mediationsdk.IronSource;
import com.cyvilix.app.nativeads.NativeAdManager;
import com.cyvilix.app.nativeads.NativeAdViewFactory;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.GzipSource;
import okio.Okio;

/**
 * Activity that hosts the Flutter UI and serves the "com.cyvilix.app/native_method" channel. Calls
 * are answered off the main thread and their replies are posted back to the main looper.
 */
public class MainActivity extends FlutterActivity implements MethodChannel.MethodCallHandler {
    private final static String tag = "MainActivity";
    /**
     * Runs DownloadTask jobs; notifyWorkerStatus and "dlqueuesize" report its queued and active
     * counts.
     */
    ThreadPoolExecutor downloadPool;
    /**
     * Runs HttpCallTask jobs; both pools are shut down in onDestroy.
     */
    ThreadPoolExecutor httpPool;
    /**
     * Seconds between onPause and finish, set by the "ttl" call; 0 or less means no timer is
     * scheduled.
     */
    int ttl = 0;
    /**
     * Null until configureFlutterEngine runs, and notifyWorkerStatus sends nothing while it is
     * null.
     */
    private MethodChannel mChannel;
    private ConsentHelper consentHelper = new ConsentHelper();
    /**
     * Token of the latest pause or resume; a scheduled finish only runs if it still matches when
     * the timer fires.
     */
    private String uuid = "";

    public MainActivity() {
        // Because both queues are unbounded, ThreadPoolExecutor never adds threads past the core
        // size. So at most 8 downloads and 4 HTTP calls run at once while the rest wait.
        downloadPool = new ThreadPoolExecutor(8, 16, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        httpPool = new ThreadPoolExecutor(4, 16, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    /**
     * Runs one blocking request built from the call's "url" and optional "params" map: with params
     * it POSTs them as form fields, without them it sends a GET. Each call builds a new
     * OkHttpClient with 15-second timeouts and a gzip interceptor and executes it through
     * FirebasePerfOkHttpClient. A missing "url" throws NullPointerException; network failures
     * throw IOException.
     */
    final Response httpCall(MethodCall call) throws IOException {
        var urlArg = call.argument("url");
        Objects.requireNonNull(urlArg);
        String url = urlArg.toString();

        // Only a null map selects GET; an empty map still sends a POST with an empty form.
        Map<String, String> body = call.argument("params");
        if (body != null) {
            FormBody.Builder params = new FormBody.Builder();
            for (Map.Entry<String, String> entry : body.entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
            Request request = new Request.Builder().url(url).post(params.build()).build();
            return FirebasePerfOkHttpClient.execute(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @NonNull
                    @Override
                    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                        // Because the request sets Accept-Encoding itself, OkHttp does not
                        // decompress the reply, so the interceptor unpacks gzip bodies via unzip.
                        Response response = chain.proceed(chain.request().newBuilder().
                            addHeader("Accept-Encoding", "gzip").
                            addHeader("ContentType", "application/x-www-form-urlencoded").
                            build());
                        return isGzipped(response) ? unzip(response) : response;
                    }
                }).build().newCall(request));
        } else {
            Request request = new Request.Builder().url(url).build();
            return FirebasePerfOkHttpClient.execute(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @NonNull
                    @Override
                    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request().newBuilder().
                            addHeader("Accept-Encoding", "gzip").
                            build());
                        return isGzipped(response) ? unzip(response) : response;
                    }
                }).build().newCall(request));
        }
    }

    /**
     * Exact, case-sensitive match: only the value "gzip" triggers unzip.
     */
    private boolean isGzipped(Response response) {
        return "gzip".equals(response.header("Content-Encoding"));
    }

    /**
     * Copies src over dst in 4096-byte chunks and deletes src only after both streams are closed;
     * if the copy throws, src stays in place.
     */
    public static void moveFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        if (src.exists()) {
            //noinspection ResultOfMethodCallIgnored
            src.delete();
        }
    }

    /**
     * Reads the counts on the calling thread and sends {queue, active} as the "workerStatus"
     * channel method. Exceptions are printed here and never reach DownloadTask.
     */
    final void notifyWorkerStatus() {
        try {
            if (mChannel != null && downloadPool != null) {
                int qs = downloadPool.getQueue().size();
                int as = downloadPool.getActiveCount();
                final HashMap<String, Integer> status = new HashMap<>();
                status.put("queue", qs);
                status.put("active", as);
                // invokeMethod has to run on the main thread, so the send is posted.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mChannel.invokeMethod("workerStatus", status);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseDeepLink(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    String path = uri.getPath();
                    if (path == null) {
                        Application.deepLink = "";
                    } else if (path.startsWith("/promo/")) {
                        Application.deepLink = "mangamelon:/" + path;
                    } else {
                        Application.deepLink = path;
                    }
                    Log.e(tag, "onNewIntent: " + Application.deepLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the running activity are parsed the same way as the launch intent
        // in onCreate.
        parseDeepLink(intent);
    }

    /**
     * Reads the whole gzip body into memory as UTF-8 text and returns a copy of the response
     * carrying that plain body with the original content type. Content-Encoding and Content-Length
     * are dropped because they described the compressed bytes.
     */
    private Response unzip(Response response) throws IOException {
        if (response.body() == null) {
            return response;
        }
        GzipSource gs = new GzipSource(response.body().source());
        String body = Okio.buffer(gs).readUtf8();
        ResponseBody responseBody = ResponseBody.create(response.body().contentType(), body);
        Headers strippedHeaders = response.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build();
        return response.newBuilder().headers(strippedHeaders).body(responseBody).message(response.message()).build();
    }

    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.cleanUpFlutterEngine(flutterEngine);
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "feedTile");
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        mChannel = new MethodChannel(messenger, "com.cyvilix.app/native_method");
        mChannel.setMethodCallHandler(this);
        GoogleMobileAdsPlugin.registerNativeAdFactory(flutterEngine, "feedTile", new NativeAdFactory(this));
        AdmostFLTNativeAdBinder.getInstance().setBinder(NativeAdManager.getDefaultBinder());
        // Platform views of type "com.cyvilix.app/native_ads" are built by NativeAdViewFactory.
        flutterEngine
            .getPlatformViewsController()
            .getRegistry()
            .registerViewFactory(
                "com.cyvilix.app/native_ads",
                new NativeAdViewFactory(messenger, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Test device IDs go to AppLovin and Facebook before super.onCreate; a failure is only
            // printed, so startup continues.
            AppLovinSdk.getInstance(this).getSettings().setTestDeviceAdvertisingIds
                (
                    Arrays.asList(
                        "TEST_DEVICE_ADVERTISING_ID_1",
                        "TEST_DEVICE_ADVERTISING_ID_2")
                );
            AdSettings.addTestDevice("TEST_DEVICE_ID_1");
            AdSettings.addTestDevice("TEST_DEVICE_ID_2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat("mm:ss");
        // Adds a line to the log that the "startup" call returns. The format drops the hour, so
        // 10:05:07 gives "[05:07] - Activity.onCreate".
        Application.startupLog += "\n[" + simpleDateFormat.format(new Date()) + "] - Activity.onCreate";
        super.onCreate(savedInstanceState);
        parseDeepLink(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued and running tasks still finish, but later submissions throw
        // RejectedExecutionException, which MethodCallTask turns into an "Error" reply.
        downloadPool.shutdown();
        httpPool.shutdown();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Only queues the call, so the main thread is not blocked; replies come later from
        // MethodCallTask or the tasks it starts.
        Application.executor.execute(new MethodCallTask(this, call, result));
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
        if (ttl > 0) {
            // finish the activity after ttl seconds unless it was resumed or paused again meanwhile
            final String token = UUID.randomUUID().toString();
            uuid = token;
            Application.executor.schedule(new Runnable() {
                @Override
                public void run() {
                    if (token.equals(uuid)) {
                        // finish() has to run on the main thread, so it is posted from the timer
                        // thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }
            }, ttl, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh token here cancels any finish scheduled by the last onPause.
        uuid = UUID.randomUUID().toString();
        IronSource.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
