/*
 * Tests of the upload path. StatMob saves records, and UploadManager's thread posts them through
 * the device proxy, deleting them when the answer parses and keeping them when the post or the
 * parse fails. Each test starts the local server with the strategy, duration and max times it will
 * answer, and idles the record handler so the records reach the store. It then triggers a poll or
 * waits for one, and waits for the store count to change. retryCount and normalPostState are read
 * directly to learn how far a poll got.
 */
package com.landalia.statisticmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.landalia.statisticmob.core.RecordStore;
import com.landalia.statisticmob.model.Record;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

public class UploadTest extends Sdk {
    @Test
    public void pollPostsNormalToDAndExceptionsToQThenDeletesThemAndKeepsTheAnswer() throws Exception {
        startServer(2, 60000, 3);
        StatMob statMob = StatMob.getInstance(app());
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The item name and order id carry "&", "<" and ">"; the server's record shows the name
        // with its space removed and those characters intact.
        map.put("itemName", "AT&T <turbo>");
        statMob.onEvent(app(), "order-&-1", map);
        statMob.onException(app(), new IllegalStateException("bad"));
        idle(statMob.getCore().handler);
        // Message 0 asks the upload thread to poll at once instead of waiting out the upload
        // duration.
        uploadHandler().sendEmptyMessage(0);
        await(() -> RecordStore.getRecordCount() == 0);
        assertEquals("[d.ashx onEvent, q.ashx onException]", got());
        assertTrue(server.getRecords().toString().contains("\"itemName\":\"AT&T<turbo>\",\"orderId\":\"order-&-1\""));
        // The server's answer is saved: strategy 2, duration 60000 ms and max times 3 are the
        // values passed to startServer.
        assertEquals(2, prefs("LANDALIA_IDATA").getInt("KEY_STRATEGY", -1));
        assertEquals(60000, prefs("LANDALIA_IDATA").getLong("KEY_UPLOAD_DURATION", -1));
        assertEquals(3, prefs("LANDALIA_IDATA").getInt("MAX_TIMES", -1));
    }

    @Test
    public void postLogSwitchPostsToD2() throws Exception {
        startServer(0, 60000, 1);
        // With this switch set, normal records are posted to d2.ashx instead of d.ashx.
        prefs("HAND_OF_GOD").edit().putString("KEY_NEED_POST_LOG", "true").commit();
        StatMob statMob = StatMob.getInstance(app());
        // A resume starts a post by itself, so no poll message is sent here.
        statMob.onResume(app());
        idle(statMob.getCore().handler);
        await(() -> RecordStore.getRecordCount() == 0);
        assertEquals("[d2.ashx onResume]", got());
    }

    @Test
    public void failedPostKeepsTheRecords() throws Exception {
        // No server was started, so the proxy port is 1 and the post fails.
        StatMob.getInstance(app()).onPause(app());
        UploadManager uploadManager = UploadManager.getInstance(app());
        // A retry counted together with normalPostState 3 is what a failed attempt leaves; the
        // record stays in the store.
        await(() -> uploadManager.retryCount >= 1 && uploadManager.normalPostState == 3);
        assertEquals(1, RecordStore.getRecordCount());
    }

    @Test
    public void answerThatDoesNotParseKeepsTheRecords() throws Exception {
        // Answers 200 with 16 bytes, the 16 characters of "<result><postid>", so the result never
        // closes.
        HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cut.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 16);
            exchange.getResponseBody().write("<result><postid>".getBytes());
            exchange.close();
        });
        cut.start();
        // Points the proxy at this server instead of a StatServer.
        System.setProperty("http.proxyPort", String.valueOf(cut.getAddress().getPort()));
        try {
            StatMob.getInstance(app()).onPause(app());
            UploadManager uploadManager = UploadManager.getInstance(app());
            await(() -> uploadManager.retryCount >= 1 && uploadManager.normalPostState == 3);
            assertEquals(1, RecordStore.getRecordCount());
        } finally {
            // Stopped at once even when the test fails, so the port does not stay bound.
            cut.stop(0);
        }
    }

    @Test
    public void noNetworkPostsNothing() throws Exception {
        startServer(0, 60000, 1);
        // With no active network the SDK does not try to post.
        Shadows.shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StatMob statMob = StatMob.getInstance(app());
        statMob.onResume(app());
        idle(statMob.getCore().handler);
        idle(uploadHandler());
        // normalPostState stays 0 and the resume record stays stored.
        assertEquals(0, UploadManager.getInstance(app()).normalPostState);
        assertEquals(1, RecordStore.getRecordCount());
    }

    @Test
    public void aPollPostsABatchThenContinuesUpToMaxTimes() throws Exception {
        startServer(0, 60000, 1);
        StatMob.getInstance(app());
        // 250 records: one post takes 200 of them and leaves 50.
        for (int i = 0; i < 250; i++) {
            Record record = new Record();
            record.setItem("onEvent");
            RecordStore.saveRecord(record);
        }
        uploadHandler().sendEmptyMessage(0);
        await(() -> server.getRecords().size() == 200 && RecordStore.getRecordCount() == 50);
        // With maxTimes 1 the poll stops after one batch; idling the handler afterwards shows that
        // no further post runs, so 50 remain.
        await(() -> UploadManager.getInstance(app()).retryCount == 1);
        idle(uploadHandler());
        assertEquals(50, RecordStore.getRecordCount());
    }

    @Test
    public void paymentEventPostsAtOnceUnderStrategy1() throws Exception {
        startServer(1, 60000, 1);
        // Strategy and duration are saved before start, so strategy 1 applies to the first event
        // without waiting for a server answer.
        prefs("LANDALIA_IDATA").edit().putInt("KEY_STRATEGY", 1).putLong("KEY_UPLOAD_DURATION", 60000).commit();
        StatMob statMob = StatMob.getInstance(app());
        statMob.onEvent(app(), "order1", new HashMap<String, Object>());
        idle(statMob.getCore().handler);
        await(() -> RecordStore.getRecordCount() == 0);
        assertEquals("[d.ashx onEvent]", got());
    }

    @Test
    public void underStrategy0PaymentEventsWaitForAResumeOrTheNextPoll() throws Exception {
        startServer(0, 60000, 1);
        StatMob statMob = StatMob.getInstance(app());
        UploadManager uploadManager = UploadManager.getInstance(app());
        statMob.onEvent(app(), "order1", new HashMap<String, Object>());
        idle(statMob.getCore().handler);
        // Under strategy 0 an event alone starts no post.
        idle(uploadHandler());
        assertEquals(0, uploadManager.normalPostState);
        // onResume posts both stored records, and the poll ends after its one round.
        statMob.onResume(app());
        await(() -> RecordStore.getRecordCount() == 0 && uploadManager.retryCount == 1);
        idle(uploadHandler());
        statMob.onEvent(app(), "order2", new HashMap<String, Object>());
        idle(statMob.getCore().handler);
        idle(uploadHandler());
        assertEquals(1, RecordStore.getRecordCount());
        // Advancing the clock by the 60000 ms duration makes the next poll due, and that poll
        // posts order2.
        ShadowSystemClock.advanceBy(Duration.ofMillis(60000));
        idle(uploadHandler());
        await(() -> RecordStore.getRecordCount() == 0);
        assertEquals("[d.ashx onEvent, d.ashx onEvent, d.ashx onResume]", got());
    }
}
