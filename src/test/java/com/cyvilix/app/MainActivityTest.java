/*
 * Each test launches MainActivity through Dart, optionally with a link. It checks the replies of
 * channel methods and the effects they leave on Robolectric's shadows, the ad SDK classes and the
 * file system. Network tests use okhttp's MockWebServer, whose queued responses are served in
 * order. TemporaryFolder gives each test fresh download targets. Timing checks rely on Dart.run to
 * move the looper and real time forward together.
 */
package com.cyvilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import admost.sdk.base.AdMost;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.GzipSink;
import okio.Okio;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calls on "com.cyvilix.app/native_method" and the activity's life, as the Dart side sees them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Dart launch(String link) {
        // The consumer does nothing, but Dart still records every message in received.
        return new Dart(link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link)), line -> { });
    }

    @Test
    public void initUnknownAndFixedAnswers() {
        Dart dart = launch(null);
        assertEquals("ok", dart.call("init", null));
        // An unknown method replies "ok", as init does, and not notImplemented.
        assertEquals("ok", dart.call("noSuchMethod", null));
        for (String method : new String[] {"headless", "isOfferwallAvailable", "isReady", "showInterstitial"}) {
            // The method name is the assertion message, so a failure names the method that
            // answered wrongly.
            assertEquals(method, false, dart.call(method, null));
        }
        assertEquals("", dart.call("preloadNativeAds", null));
        assertEquals("", dart.call("showOfferwall", null));
        assertEquals("", dart.call("gc", null));
    }

    @Test
    public void startRegistersTestDevicesLogsAndTellsIronSource() {
        Dart dart = launch(null);
        assertEquals(List.of("TEST_DEVICE_ADVERTISING_ID_1", "TEST_DEVICE_ADVERTISING_ID_2"),
            AppLovinSdk.getInstance(dart.activity).getSettings().getTestDeviceAdvertisingIds());
        assertTrue(AdSettings.getTestDevices().containsAll(List.of("TEST_DEVICE_ID_1", "TEST_DEVICE_ID_2")));
        // The reply joins the application line and the activity line with a newline, and each line
        // is stamped mm:ss.
        assertTrue(((String) dart.call("startup", null))
            .matches("\\[\\d\\d:\\d\\d] - Application.onCreate\n\\[\\d\\d:\\d\\d] - Activity.onCreate"));
        // IronSource holds the resumed activity while it is resumed, and pausing clears it.
        assertSame(dart.activity, IronSource.getResumedActivity());
        dart.controller.pause();
        assertNull(IronSource.getResumedActivity());
    }

    @Test
    public void getInstallerAndQueueSize() {
        Dart dart = launch(null);
        // The reply is null until an installer is recorded for the package.
        assertNull(dart.call("getInstaller", null));
        dart.activity.getPackageManager().setInstallerPackageName("com.cyvilix.app", "com.android.vending");
        assertEquals("com.android.vending", dart.call("getInstaller", null));
        // The reply is two counts joined by a colon, and both are zero before any download.
        assertEquals("0:0", dart.call("dlqueuesize", null));
    }

    @Test
    public void setBadgeGoesThroughShortcutBadger() {
        Dart dart = launch(null);
        ResolveInfo launcher = new ResolveInfo();
        launcher.resolvePackageName = "com.example.launcher";
        // A receiver is registered for the badge broadcast action, so ShortcutBadger finds a
        // launcher and addresses its broadcast to that launcher's package.
        shadowOf(dart.activity.getPackageManager())
            .addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        assertEquals(true, dart.call("setBadge", Map.of("count", 3)));
        // A count of 0 still sends a broadcast, which is why two are expected.
        assertEquals(true, dart.call("setBadge", Map.of("count", 0)));
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals(3, sent.get(0).getIntExtra("badge_count", -1));
        assertEquals("com.example.launcher", sent.get(0).getPackage());
        assertEquals(0, sent.get(1).getIntExtra("badge_count", -1));
    }

    @Test
    public void downloadSavesTheFileOrLeavesNone() throws Exception {
        Dart dart = launch(null);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("ten bytes!"));
            // The directories a/b do not exist yet, so the download must create the parent
            // directories.
            File target = new File(folder.getRoot(), "a/b/page.jpg");
            Map<?, ?> reply = (Map<?, ?>) dart.call("download",
                Map.of("url", server.url("/page.jpg").toString(), "fileName", target.getPath()));
            // On success, length is the Double 10.0 for the ten bytes. Failures give the Integer
            // -1, so assertions must use the matching type.
            assertEquals(Map.of("length", 10.0, "exists", true), reply);
            assertEquals("ten bytes!", Files.readString(target.toPath()));
            // Each download makes the app report two workerStatus messages: one with one active
            // worker, then one with none.
            dart.run(1500, () -> dart.received.size() == 2);
            assertEquals(List.of(Dart.CHANNEL + " workerStatus {active=1, queue=0}",
                Dart.CHANNEL + " workerStatus {active=0, queue=0}"), dart.received);

            server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
            File missing = new File(folder.getRoot(), "missing.jpg");
            reply = (Map<?, ?>) dart.call("download", Map.of("url", server.url("/missing.jpg").toString(), "fileName", missing.getPath()));
            // An HTTP 404 gives length -1 with err "HTTP 404", and no file is left behind.
            assertEquals(Map.of("length", -1, "err", "HTTP 404"), reply);
            assertFalse(missing.exists());

            server.enqueue(new MockResponse().setBody("ten bytes!"));
            // The parent path is a regular file, so the target cannot be created and the reply is
            // -1.
            File notDirectory = folder.newFile("not-a-directory");
            reply = (Map<?, ?>) dart.call("download",
                Map.of("url", server.url("/page.jpg").toString(), "fileName", new File(notDirectory, "page.jpg").getPath()));
            assertEquals(-1, reply.get("length"));

            File failed = folder.newFile("failed.jpg");
            // Once the server is shut down, connections are refused. failed.jpg existed before the
            // call, so the assertion below shows that a failed download removes a file already at
            // the target.
            server.shutdown();
            reply = (Map<?, ?>) dart.call("download", Map.of("url", server.url("/gone").toString(), "fileName", failed.getPath()));
            assertEquals(-1, reply.get("length"));
            assertTrue(((String) reply.get("err")).contains("Failed to connect"));
            assertFalse(failed.exists());

            File cache = dart.activity.getCacheDir();
            // The cache directory is swapped for a plain file, and the reply must still be the -1
            // failure form.
            assertTrue(cache.delete() && cache.createNewFile());
            reply = (Map<?, ?>) dart.call("download", Map.of("url", server.url("/page.jpg").toString(), "fileName", failed.getPath()));
            assertEquals(-1, reply.get("length"));
        }
    }

    @Test
    public void httpCallGetsPostsUnzipsAndFails() throws Exception {
        Dart dart = launch(null);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("plain"));
            server.enqueue(new MockResponse().setResponseCode(201).setBody("posted"));
            Buffer gzipped = new Buffer();
            // Closing the sink writes the gzip trailer into the buffer before it is served.
            try (var sink = Okio.buffer(new GzipSink(gzipped))) {
                sink.writeUtf8("unpacked");
            }
            server.enqueue(new MockResponse().addHeader("Content-Encoding", "gzip").setBody(gzipped));
            String url = server.url("/api").toString();

            // status comes back as the String "200", not as a number.
            assertEquals(Map.of("body", "plain", "status", "200"), dart.call("httpCall", Map.of("url", url)));
            RecordedRequest get = server.takeRequest();
            assertEquals("GET", get.getMethod());
            // The app asks for gzip itself, so it must unpack the third, gzipped reply.
            assertEquals("gzip", get.getHeader("Accept-Encoding"));

            assertEquals(Map.of("body", "posted", "status", "201"),
                dart.call("httpCall", Map.of("url", url, "params", Map.of("name", "a b"))));
            RecordedRequest post = server.takeRequest();
            assertEquals("POST", post.getMethod());
            // The space is encoded as %20, not +.
            assertEquals("name=a%20b", post.getBody().readUtf8());

            assertEquals(Map.of("body", "unpacked", "status", "200"), dart.call("httpCall", Map.of("url", url)));
            server.shutdown();
            // A failed connection here comes back as an error reply (a Failure), whereas download
            // reports failures inside its result map.
            Dart.Failure failure = (Dart.Failure) dart.call("httpCall", Map.of("url", url));
            assertTrue(failure.message().contains("Failed to connect"));
        }
    }

    @Test
    public void consentGdrpAndMediationReachTheSdks() {
        Dart dart = launch(null);
        AdMost.getInstance().privacyConsentRequired = "GDPR";
        // gdrp replies with the value held in AdMost's privacyConsentRequired.
        assertEquals("GDPR", dart.call("gdrp", null));
        assertEquals("", dart.call("consent", null));
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
            UserMessagingPlatform.getConsentInformation(dart.activity).getConsentStatus());
        assertEquals("", dart.call("mediation", null));
        // mediation starts AdMost's test suite and replies "".
        assertTrue(AdMost.getInstance().isTestSuiteStarted());
    }

    @Test
    public void deeplinkIsHandedOutOnce() {
        Dart dart = launch("https://example.com/manga/7");
        // For the launch link only the path is handed out. The second call replies "" because the
        // link is handed out once.
        assertEquals("/manga/7", dart.call("deeplink", null));
        assertEquals("", dart.call("deeplink", null));
        dart.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/promo/spring")));
        // A link that arrives while the app runs is handed out in another form: a lowercase
        // scheme, then the path without the original host.
        assertTrue(((String) dart.call("deeplink", null)).matches("[a-z]+://promo/spring"));
        assertEquals("", dart.call("deeplink", null));
    }

    @Test
    public void ttlFinishesThePausedActivityUnlessResumed() {
        Dart dart = launch(null);
        // A ttl of 1 makes a pause finish the activity once the wait of 1500 ms has passed.
        // Resuming in between keeps the activity open.
        assertEquals(true, dart.call("ttl", Map.of("ttl", 1)));
        dart.controller.pause();
        dart.controller.resume();
        dart.run(1500, () -> false);
        assertFalse(dart.activity.isFinishing());
        dart.controller.pause();
        // Paused again and not resumed, the activity finishes within the 1500 ms wait.
        dart.run(1500, dart.activity::isFinishing);
        assertTrue(dart.activity.isFinishing());

        Dart never = launch(null);
        // A ttl given as the string "0" is accepted, and the activity then never finishes on
        // pause.
        assertEquals(true, never.call("ttl", Map.of("ttl", "0")));
        never.controller.pause();
        never.run(1500, () -> false);
        assertFalse(never.activity.isFinishing());
    }

    @Test
    public void isUserMonkeyInTestLab() {
        Dart dart = launch(null);
        assertEquals(false, dart.call("isUserMonkey", null));
        // Setting firebase.test.lab to "true" in the system settings makes isUserMonkey reply
        // true.
        Settings.System.putString(dart.activity.getContentResolver(), "firebase.test.lab", "true");
        assertEquals(true, dart.call("isUserMonkey", null));
    }
}
