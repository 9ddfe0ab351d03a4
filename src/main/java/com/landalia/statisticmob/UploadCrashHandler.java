/*
 * Handles an uncaught exception on the upload thread. It logs the full stack trace and the
 * exception text, then reports an error record through the StatCore of the StatMob instance for
 * the manager's context. Finally it starts a new upload thread, which replaces the manager's
 * upload handler.
 */
package com.landalia.statisticmob;

import com.landalia.statisticmob.model.ErrorRecord;
import com.landalia.statisticmob.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

final class UploadCrashHandler implements java.lang.Thread.UncaughtExceptionHandler
{
    final UploadManager owner;
    
    UploadCrashHandler(UploadManager owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void uncaughtException( Thread thread,
             Throwable throwable)
    {
        try
        {
            StringWriter stringWriter = new StringWriter();
            // Formatting failures are logged at debug level, so the plain message below and the
            // restart are still reached.
            throwable.printStackTrace(new PrintWriter(stringWriter, true));
            Logger.error(stringWriter.toString());
        }
        catch (Exception e)
        {
            Logger.debug(e.toString());
        }
        Logger.error(throwable.toString());
        if (null != owner.getContext())
        {
            StatCore statCore = StatMob.getInstance(owner.context).getCore();
            if (null != statCore)
            {
                ErrorRecord errorRecord = new ErrorRecord();
                errorRecord.setErrorType("LANDALIA_UPLOAD_UNCAUGHT");
                errorRecord.setStackTrace(StatMob.getTrace(throwable));
                statCore.reportError(errorRecord);
            }
        }
        owner.startUploadThread();
    }
}
