/*
 * Base class for the SDK tests, built around the two handlers that do the SDK's work. newProcess
 * and endProcess bracket every test: reset() clears the statics, the connectivity service gets a
 * connected mobile network, and the HTTP proxy properties route every post to 127.0.0.1. Tests
 * call startServer to move the proxy port onto a local StatServer, drive the record and upload
 * handlers with idle or await, and read what arrived through got. endProcess quits both loopers
 * before stopping the server, so no post outlives the test.
 */
package com.landalia.statisticmob;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.landalia.statisticmob.core.RecordStore;
import com.landalia.statisticmob.util.ChannelUtil;
import com.landalia.statisticmob.util.DeviceUtil;
import com.landalia.statisticmob.util.LogConfig;
import com.landalia.statserver.StatServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test runs the SDK as a new process does (its singletons outlive a Robolectric test), on a
 * device's mobile network (Robolectric's default one has no type name, which no device gives),
 * posting to this machine only: a closed port unless the test starts the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Sdk {
    /**
     * Set only by startServer; endProcess stops it when present.
     */
    StatServer server;

    @Before
    public void newProcess() throws Exception {
        reset();
        // Built connected and available, so the SDK sees a working network;
        // UploadTest.noNetworkPostsNothing replaces it with null.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow leaves the type name unset, so it is written into the field directly.
        ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
        Shadows.shadowOf(info).setExtraInfo("cmnet");
        Shadows.shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        // Every post goes through this proxy; on port 1 posts fail unless a test starts a server,
        // which moves the port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
    }

    /** Ends the SDK's threads and waits for its posts, so that nothing of it works on in the next test. */
    @After
    public void endProcess() throws Exception {
        // Read by reflection so that no instance is created when the test never made one.
        StatMob statMob = (StatMob) get(StatMob.class, null, "instance");
        UploadManager uploadManager = (UploadManager) get(UploadManager.class, null, "instance");
        // The record handler first, then the upload handler; each looper is quit and its thread
        // joined for up to 10 s.
        for (Handler handler : new Handler[] { statMob == null ? null : statMob.getCore().handler,
                uploadManager == null ? null : uploadManager.getUploadHandler() }) {
            if (handler != null) {
                handler.getLooper().quit();
                handler.getLooper().getThread().join(10000);
            }
        }
        if (uploadManager != null) {
            // Waits, within await's 10 s, for the upload manager's busy flag to clear before the
            // proxy properties and the server go away.
            await(() -> !(Boolean) get(UploadManager.class, uploadManager, "busy"));
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop();
        }
        // Reset again so that no singleton from this test stays reachable after it.
        reset();
    }

    /**
     * Puts each static the SDK keeps back to a fresh process's value. A field renamed in the SDK
     * makes getDeclaredField throw NoSuchFieldException, which fails every test in setup.
     */
    private static void reset() throws Exception {
        set(StatMob.class, "instance", null);
        set(StatMob.class, "logSenderTime", 0L);
        set(UploadManager.class, "instance", null);
        set(UploadManager.class, "pollingFlag", 0);
        set(UploadManager.class, "maxTimes", 1);
        set(UploadConfig.class, "uploadDuration", 0L);
        set(UploadConfig.class, "strategy", 0);
        set(UploadConfig.class, "firstCheck", true);
        set(RecordStore.class, "dbHelper", null);
        set(DeviceUtil.class, "sharedPreferences", null);
        set(DeviceUtil.class, "lastSession", "");
        set(LogConfig.class, "prefs", null);
        set(ChannelUtil.class, "channelResolved", false);
        set(ChannelUtil.class, "channelCode", "");
    }

    /**
     * Static fields only: the target passed to Field.set is null.
     */
    static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * target is null for a static field, or the owning instance for an instance field such as
     * busy.
     */
    private static Object get(Class<?> c, Object target, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, 0);
    }

    /** The stand-in server, reached through the device proxy. */
    StatServer startServer(int strategy, long duration, int maxTimes) throws Exception {
        // Port 0 lets the server pick a free port, which then becomes the proxy port so the SDK's
        // posts reach it. The other arguments are the strategy, upload duration and max times the
        // server answers with, as UploadTest reads back from the preferences.
        server = new StatServer(0, strategy, duration, maxTimes);
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /** "path event" of what the server got, sorted: the normal and exception posts race. */
    String got() {
        List<String> got = new ArrayList<String>();
        // Copies under the list's lock because the server's thread adds records while the test
        // reads.
        synchronized (server.getRecords()) {
            for (Map<String, String> r : server.getRecords()) {
                got.add(r.get("path") + " " + r.get("event"));
            }
        }
        // Sorting makes the result independent of which post arrived first, e.g. "[d.ashx onEvent,
        // q.ashx onException]".
        Collections.sort(got);
        return got.toString();
    }

    /** Runs what the handler's thread has due. */
    static void idle(Handler handler) {
        // Runs the messages that are due now by Robolectric's clock; delayed ones stay queued
        // until the clock is advanced, as UploadTest does with ShadowSystemClock.
        Shadows.shadowOf(handler.getLooper()).idle();
    }

    static Handler uploadHandler() {
        return UploadManager.getInstance(app()).getUploadHandler();
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 5 ms and fails with "timed out" once 10 s pass with the condition still
        // false.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }
}
