package com.RenroLin.BasicsArduino;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.RenroLin.BasicsArduino.data.AdGate;
import com.RenroLin.BasicsArduino.data.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The phone that the tests play: mounted storage, the data server, a fresh app, the looper run. */
final class TestHost {
    private static String serverUrl;

    private TestHost() {
    }

    /** Starts stubs/server/DataServer.java on a free loopback port, once, and returns its URL. */
    static synchronized String dataServer() throws Exception {
        if (serverUrl == null) {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            final Process process = new ProcessBuilder(java, "stubs/server/DataServer.java", "0")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
            serverUrl = "http://127.0.0.1:" + line.substring("PORT ".length());
        }
        return serverUrl;
    }

    /** Mounted storage and the app statics as a new process has them; data.host at the server. */
    static void freshPhone(String dataHost) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.setProperty("data.host", dataHost);
        setStatic(DatabaseHelper.class, "instance", null);
        setStatic(AdGate.class, "instance", null);
        Screen_Spalsh.adItems.clear();
        Screen_Spalsh.adsLoaded = 0;
    }

    /** Mounted storage, the server running and a first launch done: the pages and the database in place. */
    static void installedApp() throws Exception {
        freshPhone(dataServer());
        Robolectric.buildActivity(Screen_Spalsh.class, launcher()).setup();
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Launches the app as the launcher does and opens the Screen_Main that it starts. */
    static Screen_Main launchToMain() throws InterruptedException {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        Robolectric.buildActivity(Screen_Spalsh.class, launcher()).setup();
        runUntil(() -> app.peekNextStartedActivity() != null);
        return Robolectric.buildActivity(Screen_Main.class, app.getNextStartedActivity()).setup().get();
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Screen_Spalsh.class.getName());
    }

    /** Runs the main looper, its clock going forward, until done or 30 s have passed. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Hands each text that the view is given to each, as it is set. */
    static void onTextChange(TextView view, final Consumer<String> each) {
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                each.accept(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    static File storage() {
        return new File(Screen_Spalsh.getStorageDir(RuntimeEnvironment.getApplication()));
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
