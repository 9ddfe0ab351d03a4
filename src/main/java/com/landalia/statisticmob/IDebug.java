/*
 * StatMob.getDebug hands out an implementation; through it a tool reads orders and the device id,
 * saves records and reaches the upload Handler.
 */
package com.landalia.statisticmob;

import android.os.Handler;

import com.landalia.statisticmob.model.Record;

import java.util.List;

/**
 * What a debugging tool sees of the SDK.
 */
public interface IDebug
{
    List getOrders();
    
    void saveRecord(Record record);
    
    Handler getUploadHandler();
    
    String getDeviceID();
}
