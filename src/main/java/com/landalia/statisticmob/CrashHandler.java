/*
 * Handles an uncaught exception on a StatCore thread. It logs the stack trace and files it as an
 * error record through the StatCore held by the StatMob instance for the owner's context. It then
 * asks the owner to restart its thread.
 */
package com.landalia.statisticmob;

import com.landalia.statisticmob.model.ErrorRecord;
import com.landalia.statisticmob.util.Logger;

final class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler
{
    final StatCore owner;
    
    CrashHandler(StatCore owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void uncaughtException( Thread thread,  Throwable throwable)
    {
        Logger.error(StatMob.getTrace(throwable));
        // Any failure while reporting is swallowed, so restartThread below is still reached.
        try
        {
            if (null != owner.context)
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
        }
        catch (Exception e)
        {
        }
        owner.restartThread();
    }
}
