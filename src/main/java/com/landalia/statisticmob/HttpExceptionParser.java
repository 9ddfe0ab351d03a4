/*
 * Validates replies to the exception-record post by logging one line to the post log, then accepts
 * every reply, including null, without reading it.
 */
package com.landalia.statisticmob;

import com.landalia.statisticmob.util.Logger;
import com.landalia.statisticmob.core.ResponseValidator;

final class HttpExceptionParser implements ResponseValidator
{
    final UploadManager owner;
    
    HttpExceptionParser(UploadManager owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final boolean validate(String response)
    {        
        Logger.logToFile("/LandaliaStatPost.log", "httpExceptionParser parse");
        return true;
    }
    
}
