/*
 * Runs upload commands on the upload thread for an UploadManager. Code 0 is a poll that resets the
 * retry count, code 2 is a follow-up round sent by checkPostFinished that raises it, code 3 is a
 * one-off upload, and code 1 cancels pending polls. Other codes go to Handler's default dispatch.
 */
package com.landalia.statisticmob;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.landalia.statisticmob.util.Logger;

final class UploadHandler extends Handler
{
    final UploadManager owner;
    
    UploadHandler(UploadManager owner, Looper looper)
    {
        super(looper);
        this.owner = owner;
    }
    
    @Override
    public final void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1: 
            Logger.debug("MSG_STOP_UPLOAD");
            removeMessages(0);
            break;
        case 0: 
            Logger.debug("MSG_UPLOAD_POLL");
            // Dropping queued polls first keeps at most one poll pending, the one requeued below.
            removeMessages(0);
            owner.resetRetryCount();
            owner.startUpload(owner.getContext());
            // Polls repeat only while pollingFlag is 1 and the sender time is positive, for
            // example every 180000 ms.
            if (1 == UploadManager.pollingFlag)
            {
                if (StatMob.getLogSenderTime() > 0)
                {
                    Message message = Message.obtain();
                    message.what = 0;
                    sendMessageDelayed(message, StatMob.getLogSenderTime());
                }
            }
            break;
        case 2: 
            Logger.debug("MSG_UPLOAD_CONTINUE");
            removeMessages(0);
            owner.retryCount++;
            owner.startUpload(owner.getContext());
            if (1 == UploadManager.pollingFlag)
            {
                if (StatMob.getLogSenderTime() > 0)
                {
                    Message message = Message.obtain();
                    message.what = 0;
                    sendMessageDelayed(message, StatMob.getLogSenderTime());
                }
            }
            break;
        case 3: 
            Logger.debug("MSG_UPLOAD_PAYMENT_CALLBACK");
            // No follow-up poll is queued for this code.
            removeMessages(0);
            owner.resetRetryCount();
            owner.startUpload(owner.getContext());
            break;
        default: 
            super.dispatchMessage(msg);
            break;
        }
    }
}
