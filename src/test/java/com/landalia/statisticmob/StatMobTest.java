/*
 * Tests of the StatMob entry point. They cover how payment lifecycle calls become rows of
 * idata_record, what the debug adapter exposes, how both worker threads recover from a crash, and
 * the permission check at start. Calls are queued on the core's handler, so each test idles that
 * handler before reading the store. After crash replaces a handler, the test waits for the new one
 * before going on. Rows are read either raw through DbHelper or through RecordStore.
 */
package com.landalia.statisticmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.landalia.morepay.CMPayInferface;
import com.landalia.morepay.CMPayment;
import com.landalia.statisticmob.core.DbHelper;
import com.landalia.statisticmob.core.RecordStore;
import com.landalia.statisticmob.model.Record;
import com.landalia.statisticmob.model.RecordList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class StatMobTest extends Sdk {
    @Test
    public void cmPaymentStatisticsAreRecordedInIdataRecordUnderANewSession() throws Exception {
        // An old session is saved first, so the test can show that the payment calls start a new
        // one.
        prefs("LANDALIA_IDATA").edit().putString("KEY_LAST_SESSION", "old").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("itemName", "car");
        CMPayInferface pay = CMPayment.getInstance();
        pay.onResume(activity);
        pay.onEvent(activity, "order1", map);
        pay.onPause(activity);
        pay.onException(activity, new IllegalStateException("bad"));
        idle(StatMob.getInstance(app()).getCore().handler);
        String session = prefs("LANDALIA_IDATA").getString("KEY_LAST_SESSION", "old");
        assertNotEquals("old", session);
        List<String> rows = new ArrayList<String>();
        DbHelper helper = new DbHelper(app());
        // Rows in insertion order. Only the first line of data is kept, because an exception row's
        // data has more lines after the first.
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT sId, Tag, page, data FROM idata_record ORDER BY rId", null);
        while (c.moveToNext()) {
            assertEquals(session, c.getString(0));
            rows.add(c.getString(1) + " " + c.getString(2) + " " + c.getString(3).split("\n")[0]);
        }
        c.close();
        helper.close();
        // Lifecycle rows carry empty data; the event row's data is JSON of the map with the order
        // id added under orderId.
        assertEquals(Arrays.asList("onResume android.app.Activity ",
                "onEvent android.app.Activity {\"itemName\":\"car\",\"orderId\":\"order1\"}",
                "onPause android.app.Activity ",
                "onException android.app.Activity java.lang.IllegalStateException: bad"), rows);
    }

    @Test
    public void debugAdapterGivesOrdersSavesRecordsAndIds() throws Exception {
        StatMob statMob = StatMob.getInstance(app());
        // After the handler runs, the store holds two records: this event and the one given to
        // saveRecord.
        statMob.onEvent(app(), "order1", new HashMap<String, Object>());
        IDebug debug = statMob.getDebug();
        debug.saveRecord(new Record());
        idle(statMob.getCore().handler);
        // getOrders lists the order ids passed to onEvent.
        assertEquals(Arrays.asList("order1"), debug.getOrders());
        assertEquals(2, RecordStore.getRecordCount());
        assertSame(uploadHandler(), debug.getUploadHandler());
        assertEquals("1000000001", debug.getDeviceID());
    }

    /** A message that neither handler takes for its own: its callback throws on the thread. */
    private static void crash(Handler handler) {
        // Message.obtain with a Runnable makes it the callback, which dispatchMessage runs ahead
        // of handleMessage, so the exception escapes on the looper's thread.
        Message message = Message.obtain(handler, () -> {
            throw new IllegalStateException("boom");
        });
        message.what = -1;
        message.sendToTarget();
    }

    @Test
    public void recordThreadCrashStoresAnErrorRecordAndRestartsTheThread() throws Exception {
        StatMob statMob = StatMob.getInstance(app());
        StatCore core = statMob.getCore();
        Handler crashed = core.handler;
        crash(crashed);
        // The core puts a new handler into its field after the crash; waiting for the field to
        // change shows the thread was restarted.
        await(() -> core.handler != crashed);
        statMob.onPause(app());
        idle(core.handler);
        RecordList records = RecordStore.loadRecords();
        // The error record is saved before the onPause queued afterwards, so it comes first, its
        // data starting with the thrown exception.
        assertEquals(2, records.size());
        Record error = records.getRecords().get(0);
        assertEquals("onException LANDALIA_UPLOAD_UNCAUGHT", error.getEventName() + " " + error.getModule());
        assertTrue(error.getData().startsWith("java.lang.IllegalStateException: boom"));
        assertEquals("onPause", records.getRecords().get(1).getEventName());
    }

    @Test
    public void uploadThreadCrashStoresAnErrorRecordAndRestartsTheThread() throws Exception {
        // A server is needed here, unlike in the record-thread test, because the error record must
        // be posted and then deleted.
        startServer(0, 60000, 1);
        StatMob.getInstance(app());
        UploadManager uploadManager = UploadManager.getInstance(app());
        Handler crashed = uploadManager.getUploadHandler();
        crash(crashed);
        await(() -> uploadManager.getUploadHandler() != crashed);
        // Message 0 starts a poll on the new handler; a count of 0 means the error record was
        // posted and removed.
        uploadHandler().sendEmptyMessage(0);
        await(() -> RecordStore.getRecordCount() == 0);
        assertEquals("[q.ashx onException]", got());
        // The posted data reads "IllegalStateException:boom", without the space that the stored
        // record has after the colon.
        assertTrue(server.getRecords().get(0).get("data").startsWith("java.lang.IllegalStateException:boom"));
    }

    @Test
    public void startRefusesAManifestWithoutTheSdksPermissions() {
        // Only INTERNET is declared, so every other permission the SDK requires is missing.
        Shadows.shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .requestedPermissions = new String[] { "android.permission.INTERNET" };
        try {
            StatMob.getInstance(app());
            fail();
        } catch (RuntimeException e) {
            // The message lists each missing permission as a manifest line ready to copy, and
            // leaves out those already declared.
            assertTrue(e.getMessage().contains("\t<uses-permission android:name=\"android.permission.READ_PHONE_STATE\"/>\n"));
            assertFalse(e.getMessage().contains("INTERNET"));
        }
    }
}
