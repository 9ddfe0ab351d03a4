/*
 * Parses the server reply to the normal-record post and applies the upload settings it carries. A
 * null reply, or one that ResponseData cannot parse, is rejected. Any other reply is accepted,
 * even if applying its settings throws later. The settings go both to static fields of
 * UploadManager and to preferences through UploadConfig, and the polling state decides whether a
 * delayed poll message is queued on the upload handler.
 */
package com.landalia.statisticmob;

import android.os.Handler;
import android.os.Message;

import com.landalia.statisticmob.util.Logger;
import com.landalia.statisticmob.core.ResponseValidator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

final class ResultParser implements ResponseValidator
{
    final UploadManager owner;
    
    ResultParser(UploadManager owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final boolean validate(String response)
    {
        boolean ret = false;
        Logger.info("parse result.");
        if (null == response)
        {
            ret = false;
        }
        else
        {
            ret = true;
            ResponseData responseData = new ResponseData();
            InputStream inputStream = new ByteArrayInputStream(response
                    .getBytes());
            try
            {
                responseData.parse(inputStream);
            }
            catch (Exception e)
            {
                Logger.debug(e.toString());
                // A parse failure is the only non-null case reported as invalid.
                return false;
            }
            try
            {
                Logger.debug("type=" + responseData.strategy + ",param=" +
                        responseData.uploadDuration + ",postId=" + responseData.postId);
                // An empty postId is only logged as a failed post; the return value stays true.
                if (responseData.postId.length() == 0)
                    Logger.logToFile("/LandaliaStatPost.log", "PostFailed:" +
                            "PostID=" +
                            responseData.postId +
                            ",cout=" +
                            owner.normalRecords.size() +
                            ","+
                    "tick="+System.currentTimeMillis());
                else
                    Logger.logToFile("/LandaliaStatPost.log", "PostSuccess:" +
                            "PostID=" +
                            responseData.postId +
                            ",cout=" +
                            owner.normalRecords.size() +
                            ","+
                    "tick="+System.currentTimeMillis());
                // maxTimes caps how many follow-up upload rounds checkPostFinished triggers after
                // each poll.
                UploadManager.maxTimes = responseData.maxTimes;
                UploadConfig.saveUploadDuration(owner.getContext(), responseData.uploadDuration);
                UploadConfig.saveStrategy(owner.getContext(), responseData.strategy);
                UploadConfig.saveMaxTimes(owner.getContext(), responseData.maxTimes);
                // A positive strategy turns polling off. A strategy of 0 or below starts polling
                // only when it is off, queueing one poll after uploadDuration, for example 180000
                // ms later.
                if (responseData.strategy > 0)
                    UploadManager.pollingFlag = 0;
                else if (0 == UploadManager.pollingFlag)
                {
                    UploadManager.pollingFlag = 1;
                    Handler handler = owner.getUploadHandler();
                    if (null != handler)
                    {
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        handler.sendMessageDelayed(message,
                                responseData.uploadDuration);
                    }
                }
                // Message 1 makes UploadHandler drop every poll still queued; the strategy 0
                // branch below then queues a fresh poll after uploadDuration.
                Handler handler = owner.getUploadHandler();
                if (null != handler)
                {
                    handler.sendEmptyMessage(1);
                }
                
                if (responseData.strategy == 0)
                {
                    // With strategy 0 the duration also becomes the StatMob sender time, which
                    // UploadHandler uses to repeat polls.
                    StatMob.setLogSenderTime(owner.getContext(),
                            responseData.uploadDuration);
                    if (null != handler)
                    {
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        handler.sendMessageDelayed(message,
                                responseData.uploadDuration);
                    }
                }
                else
                {
                    UploadConfig.saveUploadDuration(owner.getContext(),
                            responseData.uploadDuration);
                }
                inputStream.close();
            }
            catch (Exception e)
            {
                Logger.debug(e.toString());
                // Errors after a successful parse still leave the reply accepted.
                ret=true;
            }
        }
        return ret;
    }
}
