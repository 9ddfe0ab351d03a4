/*
 * Receives the result of the normal-record post and does for normalPostState what
 * ExceptionPostCallback does for its state: 2 on success, 3 on failure, then checkPostFinished,
 * which closes the round only once both states exceed 1.
 */
package com.landalia.statisticmob;

import com.landalia.statisticmob.util.Logger;
import com.landalia.statisticmob.core.ResponseListener;
import com.landalia.statisticmob.core.ResponseValidator;

final class NormalPostCallback implements ResponseListener
{
    final UploadManager owner;
    private ResponseValidator validator;
    
    NormalPostCallback(UploadManager owner)
    {
        this.owner = owner;
        // ResultParser reads the server reply and applies the upload settings it carries.
        validator = new ResultParser(owner);
    }
    
    @Override
    public final int onSuccess()
    {
        Logger.info("post success cb");
        owner.normalPostState = 2;
        owner.checkPostFinished();
        return 1;
    }
    
    @Override
    public final int onFailure()
    {
        owner.normalPostState = 3;
        owner.checkPostFinished();
        return 1;
    }
    
    @Override
    public final ResponseValidator getValidator()
    {
        return validator;
    }
}
