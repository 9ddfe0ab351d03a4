/*
 * Turns messages queued on a StatCore looper into records. Message code 0 carries a Bundle of
 * strings that become a Record, which is handed to the owner's processRecord; every other code
 * falls back to Handler's default dispatch.
 */
package com.landalia.statisticmob;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.landalia.statisticmob.model.Record;
import com.landalia.statisticmob.core.RecordStore;

final class RecordHandler extends Handler
{
    final StatCore owner;
    
    RecordHandler(StatCore owner, Looper looper)
    {
        super(looper);
        this.owner = owner;
    }
    
    @Override
    public final void dispatchMessage(Message message)
    {
        switch (message.what)
        {
        case 0: 
            // RecordStore is initialised on every message, before processRecord runs.
            RecordStore.init(owner.context);
            // A key missing from the Bundle leaves that Record field null.
            String pid = message.getData().getString("m03");
            String module = message.getData().getString("m04");
            String item = message.getData().getString("m01");
            String data = message.getData().getString("KEY_DATA");
            String record_id = message.getData().getString("m05");
            Record record = new Record();
            record.setPid(pid);
            record.setItem(item);
            record.setModule(module);
            record.setData(data);
            record.setRecordId(record_id);
            owner.processRecord(record);
            break;
        
        default: 
            super.dispatchMessage(message);
            break;
        }
    }
}
