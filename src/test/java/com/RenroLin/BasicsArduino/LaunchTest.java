/*
 * Drives the splash screen under Robolectric through three kinds of launch. A first launch against
 * the data server must show download progress, unpack the pages, fill the database, read the ad
 * list and open Screen_Main. A launch whose server port is closed must toast and reset. Later
 * launches find the data already unpacked, including ones whose ad list fails. Each test resets
 * the app's statics through TestHost first. It then waits by running the main looper until an
 * activity start or a toast is recorded.
 */
package com.RenroLin.BasicsArduino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.RenroLin.BasicsArduino.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchDownloadsUnpacksPreparesAndOpensMain() throws Exception {
        // The splash is only created here, so the watcher below is attached before runUntil runs
        // the looper that delivers the progress texts.
        TestHost.freshPhone(TestHost.dataServer());
        Screen_Spalsh splash = Robolectric.buildActivity(Screen_Spalsh.class, TestHost.launcher()).create().get();
        final List<String> shown = new ArrayList<>();
        TestHost.onTextChange(splash.findViewById(R.id.progress_text), shown::add);
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestHost.runUntil(() -> app.peekNextStartedActivity() != null);

        // The pattern wants both sizes with exactly two decimals, as in "Loading: 1.05Mb/3.20Mb";
        // the collected list is the failure message, so a mismatch prints every text seen.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("Loading: \\d+\\.\\d\\dMb/\\d+\\.\\d\\dMb")));
        assertTrue(shown.contains("Unpacking...."));
        assertTrue(new File(TestHost.storage(), "ArduinoBasics/1.htm").isFile());
        assertTrue(new File(TestHost.storage(), "RenroLin/index.html").isFile());
        assertEquals("Đèn LED nhấp nháy", DatabaseHelper.getInstance(splash).getCategories().get(1).getTitle());
        // Positions 2 and 3 of adItems carry the full-screen unit id and the gap in milliseconds
        // that MainScreenTest later sees the ad gate use.
        assertEquals(1, Screen_Spalsh.adsLoaded);
        assertEquals("fullscreen-unit-0003", Screen_Spalsh.adItems.get(2).getAdId());
        assertEquals("60000", Screen_Spalsh.adItems.get(3).getAdId());
        assertEquals(Screen_Main.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void downloadErrorToastsAndResetsProgress() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket at once leaves a port with no
        // listener, so the download's connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestHost.freshPhone("http://127.0.0.1:" + closedPort);
        Screen_Spalsh splash = Robolectric.buildActivity(Screen_Spalsh.class, TestHost.launcher()).setup().get();
        TestHost.runUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Please check the network connection !", ShadowToast.getTextOfLatestToast());
        // After the failure the progress text, bar and downloadId are all back at empty or zero,
        // and no ad list counts as loaded.
        assertEquals("", ((TextView) splash.findViewById(R.id.progress_text)).getText().toString());
        assertEquals(0, ((ProgressBar) splash.findViewById(R.id.progress)).getProgress());
        assertEquals(0, splash.downloadId);
        assertEquals(0, Screen_Spalsh.adsLoaded);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsTheDataAndOpensMainAfterTheDelays() throws Exception {
        TestHost.installedApp();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drops the Screen_Main start left by installedApp, so the peeks below see only this
        // launch.
        app.clearNextStartedActivities();
        // With the zip gone, the absence checked later shows a later launch does not fetch it
        // again.
        new File(TestHost.storage(), "DATA_HCDV_Arduino.zip").delete();

        Screen_Spalsh splash = Robolectric.buildActivity(Screen_Spalsh.class, TestHost.launcher()).setup().get();
        // At 3400 ms of looper time Screen_Main must not have started yet, so the later launch
        // holds the splash for longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertNull(app.peekNextStartedActivity());
        TestHost.runUntil(() -> app.peekNextStartedActivity() != null);

        Intent next = app.getNextStartedActivity();
        assertEquals(Screen_Main.class.getName(), next.getComponent().getClassName());
        assertFalse(new File(TestHost.storage(), "DATA_HCDV_Arduino.zip").exists());
        assertTrue(splash.isFinishing());
    }

    /** Launches the installed app again as a new process, its ad list answered with status and body. */
    private static void laterLaunchWithAdList(int status, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Port 0 on loopback picks a free port; a backlog of 0 leaves the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context "/" matches every path, so whatever the app requests for its ad list gets
        // this status and body.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            // freshPhone clears the statics as a new process would, while the unpacked pages and
            // database stay in storage.
            TestHost.freshPhone("http://127.0.0.1:" + server.getAddress().getPort());
            TestHost.launchToMain();
        } finally {
            // stop(0) closes the server at once, and the finally block does so even when
            // launchToMain times out.
            server.stop(0);
        }
    }

    @Test
    public void adListThatFailsStillOpensMainWithoutBanner() throws Exception {
        TestHost.installedApp();
        // A body that is not JSON leaves adsLoaded at 0 while the launch still reaches
        // Screen_Main.
        laterLaunchWithAdList(200, "not json");
        assertEquals(0, Screen_Spalsh.adsLoaded);
        laterLaunchWithAdList(200, "[{\"tenquangcao\": \"app\", \"idquangcao\": \"app-id-0001\"}]");
        // Each call resets the statics through freshPhone, so the asserts below read only this 500
        // launch; the one-entry launch before it is checked only by reaching Screen_Main.
        laterLaunchWithAdList(500, "[]");
        assertEquals(0, Screen_Spalsh.adsLoaded);
        assertEquals(0, Screen_Spalsh.adItems.size());
    }
}
