/*
 * Exposes a StatMob through IDebug by delegation. The order list and record saving come from the
 * StatMob's own fields, the upload handler from the UploadManager singleton, and the device id
 * from DeviceUtil.
 */
package com.landalia.statisticmob;

import android.os.Handler;

import com.landalia.statisticmob.model.Record;
import com.landalia.statisticmob.util.DeviceUtil;

import java.util.List;

final class DebugAdapter implements IDebug
{
    final StatMob statMob;
    
    DebugAdapter(StatMob paramStatMob)
    {
        statMob = paramStatMob;
    }
    
    @Override
    public final List getOrders()
    {
        return statMob.orders;
    }
    
    @Override
    public final void saveRecord(Record record)
    {
        // Without a recorder the record is dropped silently.
        if (statMob.recorder != null)
        {
            statMob.recorder.saveRecord(record);
        }
    }
    
    @Override
    public final Handler getUploadHandler()
    {
        // The first call here creates the UploadManager and starts its upload thread.
        UploadManager uploadManager = UploadManager.getInstance(statMob.getContext());
        return uploadManager.getUploadHandler();
    }
    
    @Override
    public final String getDeviceID()
    {
        return DeviceUtil.getDeviceUniqueId(statMob.getContext());
    }
}
