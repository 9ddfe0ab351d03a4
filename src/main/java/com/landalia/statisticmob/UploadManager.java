/*
 * Uploads stored statistic records from a dedicated handler thread, one round at a time.
 * startUpload loads a batch from RecordStore and splits it into exception and normal records. It
 * packs each part with a shared PostHeader into a compact XML string and posts the parts to
 * separate endpoints. The callbacks set normalPostState and exceptionPostState, and
 * checkPostFinished deletes what was accepted, clears the busy flag and may queue a follow-up
 * round. startUpload and the callbacks share the busy flag, the states and the record lists, so a
 * new round is refused until the current one finishes.
 */
package com.landalia.statisticmob;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.landalia.statisticmob.model.PostHeader;
import com.landalia.statisticmob.model.Record;
import com.landalia.statisticmob.model.RecordList;
import com.landalia.statisticmob.util.DeviceUtil;
import com.landalia.statisticmob.util.LogConfig;
import com.landalia.statisticmob.util.Logger;
import com.landalia.statisticmob.core.HttpSender;
import com.landalia.statisticmob.core.RecordStore;
import com.landalia.statisticmob.core.ResponseListener;

import java.util.Iterator;
import java.util.UUID;

import org.apache.http.client.methods.HttpUriRequest;

public final class UploadManager
{
    private static final String[] uploadUrls = {"http://tj01.stats-a.example/v1/d.ashx",
                                                "http://tj01.stats-b.example/v1/d.ashx",
                                                "http://tj02.stats-a.example/v1/d.ashx",
                                                "http://tj02.stats-b.example/v1/d.ashx" };
    /**
     * Used instead of uploadUrls when LogConfig.isPostLogEnabled() is true. It is indexed with
     * uploadUrls.length, so it must have at least as many entries.
     */
    private static final String[] uploadUrlsBackup = {
                                                      "http://tj01.stats-a.example/v1/d2.ashx",
                                                      "http://tj01.stats-b.example/v1/d2.ashx",
                                                      "http://tj02.stats-a.example/v1/d2.ashx",
                                                      "http://tj02.stats-b.example/v1/d2.ashx" };
    private static final String[] queryUrls = {
                                               "http://zu01.stats-a.example/tj/q.ashx",
                                               "http://zu01.stats-b.example/tj/q.ashx" };
    /**
     * Created lazily by getInstance and kept for the process; later calls ignore their context
     * argument.
     */
    private static UploadManager instance = null;
    /**
     * Written by the constructor, ResultParser and setPollingFlag; UploadHandler requeues polls
     * only while it is 1.
     */
    static int pollingFlag = 0;
    /**
     * Follow-up rounds run while retryCount is below this; UploadConfig loads it from preferences
     * and each server reply replaces it.
     */
    public static int maxTimes = 1;
    Context context = null;
    /**
     * Set to 1 when a round starts, 2 once the header is built, and 0 when the round ends or a
     * send throws.
     */
    private int postStage = 0;
    /**
     * Guarded by this object's monitor; true from the start of a round until checkPostFinished or
     * an empty load clears it.
     */
    private boolean busy = false;
    private PostHeader postHeader = null;
    private RecordList exceptionRecords = new RecordList();
    RecordList normalRecords = new RecordList();
    private Handler uploadHandler = null;
    /**
     * Per-part state: 0 before a round, 1 while posted, 2 accepted, 3 failed or nothing to send.
     */
    int normalPostState = 0;
    int exceptionPostState = 0;
    private HandlerThread uploadThread = null;
    /**
     * Reset by polls and raised by each follow-up round. With maxTimes 1 a poll gives at most two
     * rounds: round one ends with 0 < 1 and queues code 2, and round two ends with 1 < 1, which is
     * false.
     */
    int retryCount = 0;
    
    private UploadManager(Context context)
    {
        this.context = context;
        int strategy = -1;
        if (null != context)
        {
            strategy = context.getSharedPreferences("LANDALIA_IDATA", 0).getInt(
                    "KEY_STRATEGY", 0);
        }
        Logger.info("getStrategy " + strategy);
        // Strategy 0 starts polling. With a null context the strategy stays -1 and pollingFlag is
        // left as it is.
        if (0 == strategy)
        {
            pollingFlag = 1;
        }
        startUploadThread();
    }
    
    public static UploadManager getInstance(Context context)
    {
        Logger.info("UploadDataManager.getInstance");
        if (null == instance)
        {
            instance = new UploadManager(context);
        }
        return instance;
    }
    
    private static final String makeDataPack( RecordList records,
            PostHeader postHeader)
    {
        Logger.debug("makeDataPack");
        StringBuilder stringBuilder = new StringBuilder();
        if (null != postHeader && null != records)
        {
            try
            {
                stringBuilder.append("<list>");
                stringBuilder.append(postHeader.toXml());
                stringBuilder.append(records.toXml());
                stringBuilder.append("</list>");
            }
            catch (Exception e)
            {
            }
        }
        // Every space and newline is removed, including any inside header or record values. A null
        // header or null records give an empty string.
        return stringBuilder.toString().replace(" ", "").replace("\n", "");
    }
    
    public static void setPollingFlag(int inputFlag)
    {
        Logger.info("setPollingFlag " + inputFlag);
        // Values 1 and 2 are taken only while polling is already on (nonzero), and any other
        // value, 0 included, is set unconditionally. For example, from 0 a request for 2 keeps 0,
        // while from 1 it gives 2.
        switch (inputFlag)
        {
        case 1: 
            if (0 != pollingFlag)
            {
                pollingFlag = inputFlag;
            }
            break;
        case 2: 
            if (0 != pollingFlag)
            {
                pollingFlag = inputFlag;
            }
            break;
        default: 
            pollingFlag = inputFlag;
            break;
        }
    }
    
    private synchronized void setBusy(boolean isBusy)
    {
        busy = isBusy;
    }
    
    private final void postData( String targetUrl,
             String postData, ResponseListener responseHandler)
    {
        // With an empty URL or payload nothing is sent and the listener is never called.
        if (null != targetUrl && 0 < targetUrl.length() && null != postData
                && 0 < postData.length())
        {
            Logger.debug("postData to:" + targetUrl);
            HttpSender httpSender = new HttpSender(context);
            HttpUriRequest httpRequest = HttpSender
                    .createRequest(targetUrl, postData);
            try
            {
                httpSender.send(httpRequest, responseHandler);
            }
            catch (Exception e)
            {
                // A send that throws counts as a failed post: onFailure updates that part's state
                // and calls checkPostFinished.
                postStage = 0;
                Logger.debug(e.toString());
                responseHandler.onFailure();
                return;
            }
        }
    }
    
    final void startUploadThread()
    {
        uploadThread = new HandlerThread("uploadThread");
        uploadThread.setUncaughtExceptionHandler(new UploadCrashHandler(this));
        uploadThread.start();
        // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
        // handler is built on a live looper.
        Looper looper = uploadThread.getLooper();
        uploadHandler = new UploadHandler(this, looper);
    }
    
    final synchronized void checkPostFinished()
    {
        Logger.info("checkPostFinished " + normalPostState + "," +
                exceptionPostState);
        // Both parts must have reached 2 or 3; the first callback to arrive logs NOT YET and
        // returns.
        if (normalPostState > 1 && exceptionPostState > 1)
        {
            Logger.debug("FINISHED");
            // Only records from an accepted part are deleted from the store; a failed part's
            // records stay in the store.
            if (normalPostState == 2 && normalRecords.size() > 0)
            {
                RecordStore.deleteRecords(normalRecords);
                normalRecords.clear();
            }
            if (exceptionPostState == 2 && exceptionRecords.size() > 0)
            {
                RecordStore.deleteRecords(exceptionRecords);
                exceptionRecords.clear();
            }
            postStage = 0;
            setBusy(false);
            // The follow-up round runs through the handler on the upload thread rather than
            // recursing here.
            if (retryCount < maxTimes)
            {
                uploadHandler.sendEmptyMessage(2);
            }
        }
        else
        {
            Logger.debug("NOT YET");
            return;
        }
    }
    
    public final void resetRetryCount()
    {
        retryCount=0;
    }
    
    public final Handler getUploadHandler()
    {
        return uploadHandler;
    }
    
    public final synchronized void startUpload(Context context)
    {
        Logger.debug("startUpload " + pollingFlag);
        // A round already in progress causes this call to be dropped, not queued.
        if (null == context || false != busy)
        {
            Logger.info("isBussy!");
            return;
        }
        if (false == HttpSender.isNetworkAvailable(context))
        {
            Logger.info("network is not availible!");
            return;
        }
        setBusy(true);
        postStage = 1;
        normalPostState = 0;
        exceptionPostState = 0;
        RecordStore.init(context);
        RecordList records = RecordStore.loadRecords();
        exceptionRecords.clear();
        normalRecords.clear();
        int totalCount = 0;
        if (records.size() > 0)
        {
            Iterator iter = records.getRecords().iterator();
            // Counts the records left in the store beyond this batch, which are sent as the
            // header's total count; for example, 120 stored and 100 loaded give 20.
            totalCount = RecordStore.getRecordCount() - records.size();
            
            while (iter.hasNext())
            {
                Record record = (Record)iter.next();
                if (record.getEventName().equals("onException"))
                {
                    exceptionRecords.add(record);
                }
                else
                {
                    normalRecords.add(record);
                }
            }
            postHeader = PostHeader.getInstance();
            postHeader.init(context);
            postHeader.setDeviceInfo(DeviceUtil.getDeviceInfoString(context));
            String postId = UUID.randomUUID().toString().replace("-", "");
            postHeader.setPostId(postId);
            postHeader.setTotalCount(totalCount);
            postStage = 2;
            String uploadUrl;
            // The current time modulo the table length picks the endpoint; for example, a time
            // ending in 1003 gives index 3 of four.
            int urlIndex = (int)(System.currentTimeMillis() % uploadUrls.length);
            if (LogConfig.isPostLogEnabled())
            {
                uploadUrl = uploadUrlsBackup[urlIndex];
            }
            else
            {
                uploadUrl = uploadUrls[urlIndex];
            }
            String queryUrl = queryUrls[(int)(System.currentTimeMillis() % queryUrls.length)];
            if (normalRecords.size() > 0)
            {
                // The pack is built before the header gets the exception post id below, so it
                // keeps the normal post id.
                String normalPostData = makeDataPack(normalRecords, postHeader);
                StringBuilder normalRidsInfo=new StringBuilder();
                Iterator rList = normalRecords.getRecords().iterator();
                while (rList.hasNext())
                {
                    normalRidsInfo.append(((Record)rList.next()).getRid());
                    normalRidsInfo.append("/");
                }
                Logger.logToFile("/LandaliaStatPost.log","PostNOR: url="+uploadUrl+",PostID="+postId+",cout="+normalRecords.size()+"," +
                        "tick="+System.currentTimeMillis()+",Rids="+normalRidsInfo.toString());
                Logger.debug(normalPostData);
                normalPostState = 1;
                postData( uploadUrl, normalPostData, new NormalPostCallback(
                        this));
            }
            else
            {
                // Nothing to send counts as done, so the exception callback alone can finish the
                // round.
                normalPostState = 3;
            }
            if (exceptionRecords.size() > 0)
            {
                String exceptionId = UUID.randomUUID().toString().replace("-", "");
                postHeader.setPostId(exceptionId);
                String exceptionPostData = makeDataPack(exceptionRecords, postHeader);
                StringBuilder expRidsInfo=new StringBuilder();
                Iterator rList = exceptionRecords.getRecords().iterator();
                while (rList.hasNext())
                {
                    expRidsInfo.append(((Record)rList.next()).getRid());
                    expRidsInfo.append("/");
                }
                Logger.logToFile("/LandaliaStatPost.log","PostEXP: url="+uploadUrl+",PostID="+exceptionId+",cout="+exceptionRecords.size()+"," +
                        "tick="+System.currentTimeMillis()+",Rids="+expRidsInfo.toString());
                Logger.debug(exceptionPostData);
                exceptionPostState = 1;
                // exception records are sent to the query endpoint
                postData( queryUrl, exceptionPostData,
                        new ExceptionPostCallback(this));
            }
            else
            {
                exceptionPostState = 3;
                // With no exception records no callback will fire for that part, so the round is
                // checked here. It finishes now only if the normal post has already completed;
                // otherwise the normal callback finishes it.
                checkPostFinished();
            }
        }
        else
        {
            Logger.info("record is empty!");
            // An empty store ends the round without calling checkPostFinished, so no follow-up
            // round is queued.
            setBusy(false);
            return;
        }
    }
    
    public final Context getContext() {
        return context;    
    }
}
