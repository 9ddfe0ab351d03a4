/*
 * Static gateway to the statistics SDK. Its constructor sets up logging, permissions, a new
 * session and the record store, then the core and the upload manager, and only after those the
 * debug adapter. The four event calls each build a Bundle through sendRecord and post it as
 * message 0 to the core's handler. Storage and upload therefore run on the record thread, not on
 * the caller's thread.
 */
package com.landalia.statisticmob;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.landalia.statisticmob.core.RecordStore;
import com.landalia.statisticmob.util.DeviceUtil;
import com.landalia.statisticmob.util.LogConfig;
import com.landalia.statisticmob.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Entry point of the statistics SDK, one per process. Every call becomes a record message for the
 * record thread of its StatCore.
 */
public final class StatMob
{
    private static StatMob instance = null;
    private static long logSenderTime = 0;
    private final Context context;
    private final StatCore core;
    private final IDebug debug;
    /**
     * onEvent appends each order id here in call order, duplicates included.
     */
    final List<String> orders = new ArrayList<String>();
    // saves the records that DebugAdapter hands it
    final RecordStore recorder = new RecordStore();
    
    private StatMob(Context context)
    {
        this.context = context;
        LogConfig.init(context);
        DeviceUtil.checkPermissions(context);
        DeviceUtil.startNewSession(context);
        RecordStore.init(context);
        core = new StatCore(context);
        UploadManager.getInstance(context);
        debug = new DebugAdapter(this);
    }
    
    public static synchronized StatMob getInstance(Context context)
    {
        if (null == instance)
        {
            // The singleton keeps the application context, not an Activity. A later call with
            // another context still gets the first instance.
            instance = new StatMob(context.getApplicationContext());
        }
        return instance;
    }
    
    public static String getTrace(Throwable throwable)
    {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter, true));
        return stringWriter.toString();
    }
    
    public static void setLogSenderTime(Context context, long time)
    {
        logSenderTime = time;
    }
    
    public static long getLogSenderTime()
    {
        return logSenderTime;
    }
    
    final StatCore getCore()
    {
        return core;
    }
    
    final Context getContext()
    {
        return context;
    }
    
    public final IDebug getDebug()
    {
        return debug;
    }
    
    /**
     * A payment event: the order id joins the map's values in the record's data.
     */
    public final void onEvent(Context context, String orderId, HashMap<String, Object> map)
    {
        orders.add(orderId);
        String data = "";
        try
        {
            // Example: map {count=1} with orderId "a" gives a JSON object holding count 1 and
            // orderId "a"; an orderId key already in the map is overwritten. If building the JSON
            // throws, data stays empty and the record is still sent.
            data = new JSONObject(map).put("orderId", orderId).toString();
        }
        catch (Exception e)
        {
            Logger.debug(e.toString());
        }
        sendRecord(context, "onEvent", data);
    }
    
    public final void onPause(Context context)
    {
        sendRecord(context, "onPause", "");
    }
    
    public final void onResume(Context context)
    {
        sendRecord(context, "onResume", "");
    }
    
    public final void onException(Context context, Exception e)
    {
        sendRecord(context, "onException", getTrace(e));
    }
    
    private void sendRecord(Context context, String item, String data)
    {
        Bundle bundle = new Bundle();
        bundle.putString("m01", item);
        // The session is read through the SDK's stored application context. m04 names the class of
        // the context passed in.
        bundle.putString("m03", DeviceUtil.getLastSession(this.context));
        bundle.putString("m04", context.getClass().getName());
        bundle.putString("KEY_DATA", data);
        bundle.putString("m05", DeviceUtil.getCurrentTimeMillis());
        // The message goes to whichever handler the core holds at this moment, and sendToTarget
        // queues it on that record thread.
        Message message = core.handler.obtainMessage(0);
        message.setData(bundle);
        message.sendToTarget();
    }
}
