/*
 * Owns the background record thread. StatMob posts record messages to its handler, and
 * processRecord stores each record and picks an upload mode from the event name. When UploadConfig
 * agrees, it wakes UploadManager's upload handler. The thread's uncaught exceptions go to a
 * CrashHandler bound to this core, and restartThread builds a fresh thread and handler. The
 * handler field is volatile so other threads see the new one.
 */
package com.landalia.statisticmob;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.landalia.statisticmob.core.RecordStore;
import com.landalia.statisticmob.model.ErrorRecord;
import com.landalia.statisticmob.model.Record;
import com.landalia.statisticmob.util.DeviceUtil;

/**
 * Stores the records on its record thread and asks UploadManager to upload when UploadConfig says
 * so.
 */
final class StatCore
{
    final Context context;
    volatile Handler handler = null;
    
    StatCore(Context context)
    {
        this.context = context;
        restartThread();
    }
    
    final void restartThread()
    {
        HandlerThread recordThread = new HandlerThread("recordThread");
        recordThread.setUncaughtExceptionHandler(new CrashHandler(this));
        recordThread.start();
        handler = new RecordHandler(this, recordThread.getLooper());
    }
    
    /**
     * Upload modes by event: 1 onResume, 2 onPause, 3 onEvent (a payment), 4 onException.
     */
    final void processRecord(Record record)
    {
        RecordStore.saveRecord(record);
        String eventName = record.getEventName();
        // Any event name other than the three gives mode 4, and that includes the onException
        // records from reportError.
        int mode = 4;
        if ("onResume".equals(eventName))
        {
            mode = 1;
        }
        else if ("onPause".equals(eventName))
        {
            mode = 2;
        }
        else if ("onEvent".equals(eventName))
        {
            mode = 3;
        }
        if (UploadConfig.isNeedUpload(mode, context))
        {
            Handler uploadHandler = UploadManager.getInstance(context).getUploadHandler();
            // Payment events send message 3 and every other mode sends message 0, so only payments
            // are told apart on the upload side.
            uploadHandler.sendEmptyMessage(3 == mode ? 3 : 0);
        }
    }
    
    final void reportError(ErrorRecord errorRecord)
    {
        errorRecord.setPid(DeviceUtil.getLastSession(context));
        errorRecord.setRecordId(DeviceUtil.getCurrentTimeMillis());
        processRecord(errorRecord);
    }
}
