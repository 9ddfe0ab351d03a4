/*
 * Keeps the upload schedule in shared preferences and decides whether an upload should happen.
 * ResultParser calls the save methods with server settings. isNeedUpload reads them back and
 * pushes the interval either to StatMob as the sender time (strategy 0) or into the static
 * uploadDuration (any other strategy). It then combines the stored strategy with the caller's
 * mode. The static fields keep their values between calls, so earlier calls affect later
 * decisions.
 */
package com.landalia.statisticmob;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.landalia.statisticmob.util.DeviceUtil;
import com.landalia.statisticmob.util.Logger;

public final class UploadConfig
{
    /**
     * Set only by isNeedUpload for a nonzero strategy and never reset, so a later load with
     * strategy 0 keeps the old value.
     */
    private static long uploadDuration = 0;
    private static int strategy = 0;
    /**
     * Cleared after the first mode-1 check, so only one mode-1 check in the life of the process
     * can record a new init time.
     */
    private static boolean firstCheck = true;
    
    private static final long getLastInitTime(Context context)
    {
        long lastInitTime = 0;
        if (null != context)
        {
            SharedPreferences preferences = DeviceUtil.getPreferences(context);
            lastInitTime = preferences.getLong("KEY_TIME_LAST_INIT", 0);
        }
        return lastInitTime;
    }
    
    public static final void saveStrategy( Context context,int inputStrategy)
    {
        if (context != null)
        {
            SharedPreferences.Editor editor = DeviceUtil.getPreferences(context).edit();
            editor.putInt("KEY_STRATEGY", inputStrategy);
            try
            {
                // apply is available only from Gingerbread on, so older devices write
                // synchronously with commit; write errors are swallowed.
                if (DeviceUtil.getSdkInt() < Build.VERSION_CODES.GINGERBREAD)
                {
                    editor.commit();
                }
                else
                {
                    editor.apply();
                }
            }
            catch (Exception e)
            {
                return;
            }
        }
    }
    
    public static final void saveUploadDuration(
             Context context,long inputTime)
    {
        if (context != null)
        {
            SharedPreferences.Editor editor = DeviceUtil.getPreferences(context).edit();
            editor.putLong("KEY_UPLOAD_DURATION", inputTime);
            try
            {
                if (DeviceUtil.getSdkInt() < Build.VERSION_CODES.GINGERBREAD)
                {
                    editor.commit();
                }
                else
                {
                    editor.apply();
                }
            }
            catch (Exception e)
            {
                return;
            }
        }
    }
    
    public static final boolean isNeedUpload( int mode,Context context)
    {
        boolean flag = true;
        Logger.info("loadParams");
        if (null != context)
        {
            SharedPreferences preferences = DeviceUtil.getPreferences(context);
            // Defaults when nothing is stored: a 180000 ms interval, strategy 0 and maxTimes 1.
            long duration = preferences.getLong("KEY_UPLOAD_DURATION", 180000);
            strategy = preferences.getInt("KEY_STRATEGY", 0);
            Logger.debug(duration + "," + strategy);
            UploadManager.maxTimes = preferences.getInt("MAX_TIMES", 1);
            if (strategy == 0)
            {
            	StatMob.setLogSenderTime(context, duration);
            }
            else
            {
                uploadDuration = duration;
            }
        }
        // With a null context, strategy keeps its value from the previous call.
        long lastInitTime = 0;
        long currentTime = System.currentTimeMillis();
        Logger.debug("Mode = " + strategy + " type=" + mode);
        boolean needUpload = false;
        
		switch (strategy) {
		case 1:
			if (mode == 1) {
		        lastInitTime = getLastInitTime(context);
		        Logger.debug ("uploadDuration="+uploadDuration+",lastInit="+lastInitTime+",now="+currentTime);
		        // Uploads when the interval has passed since the last init, when no init time is
		        // stored, or when the stored time lies in the future. For example, last init
		        // 1000000, now 1200000 and interval 180000 give 200000 > 180000, so the time is
		        // saved and needUpload is true.
		        if ( false!=firstCheck && 0 < uploadDuration && ( Math.abs(currentTime - lastInitTime) > uploadDuration|| 0 == lastInitTime || lastInitTime > currentTime)) {
		            saveLastInitTime( context, currentTime);
		            needUpload= true;
		        }
		        firstCheck=false;
			}
			// strategy 1 continues with the checks of strategy 2
		case 2:
			// For strategy 1 this repeat of the mode-1 check cannot succeed, because firstCheck
			// was already cleared above; mode 4 asks for an upload under both strategies 1 and 2.
			switch (mode) {
			case 1:{
		        lastInitTime = getLastInitTime(context);
		        Logger.debug ("uploadDuration="+uploadDuration+",lastInit="+lastInitTime+",now="+currentTime);
		        if ( false!=firstCheck && 0 < uploadDuration && ( Math.abs(currentTime - lastInitTime) > uploadDuration|| 0 == lastInitTime || lastInitTime > currentTime)) {
		            saveLastInitTime( context, currentTime);
		            needUpload= true;
		        }
		        firstCheck=false;
		        break;
		    }
			case 4:
				needUpload = true;
				break;
			}
			break;
		// Any other strategy, including 0, leaves needUpload false.
		default:
			break;
		}
        
        // Modes 1 and 2 always return true, so for mode 1 the checks above only record the init
        // time. Mode 3 returns true while uploadDuration is positive; otherwise it returns
        // needUpload like every other mode, so for example mode 4 under strategy 0 gives false.
        switch (mode) {
		case 1:
		case 2:
			break;
		case 3:
			if (uploadDuration > 0) {
				break;
			}
			// falls through
		default:
			flag = needUpload;
			break;
		}
        Logger.debug ("isNeedUpload "+flag);
        return flag;
    }
    
    public static final void saveMaxTimes( Context context,int inputMaxTimes)
    {
        if (context != null)
        {
            SharedPreferences.Editor editor = DeviceUtil.getPreferences(context).edit();
            editor.putInt("MAX_TIMES", inputMaxTimes);
            try
            {
                if (DeviceUtil.getSdkInt() < Build.VERSION_CODES.GINGERBREAD)
                {
                    editor.commit();
                }
                else
                {
                    editor.apply();
                }
            }
            catch (Exception e)
            {
                return;
            }
        }
    }
    
    private static final void saveLastInitTime(
            Context context,long inputTime)
    {
        if (context != null)
        {
            SharedPreferences.Editor editor= DeviceUtil.getPreferences(context).edit();
            editor.putLong("KEY_TIME_LAST_INIT", inputTime);
            try
            {
                if (DeviceUtil.getSdkInt()< Build.VERSION_CODES.GINGERBREAD)
                {
                    editor.commit();
                }
                else
                {
                    editor.apply();
                }
            }
            catch (Exception e)
            {
                return;
            }
        }
    }
}
