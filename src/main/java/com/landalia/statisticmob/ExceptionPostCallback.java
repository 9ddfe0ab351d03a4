package com.landalia.statisticmob;

import com.landalia.statisticmob.core.ResponseListener;
import com.landalia.statisticmob.core.ResponseValidator;

final class ExceptionPostCallback implements ResponseListener
{
    final UploadManager owner;
    private ResponseValidator callback;
    
    private ExceptionPostCallback(UploadManager owner)
    {
        this.owner = owner;
        callback = new HttpExceptionParser(owner, (byte)0);
    }
    
    ExceptionPostCallback(UploadManager owner, byte byte0)
    {
        this(owner);
    }
    
    @Override
    public final int onSuccess()
    {
        owner.exceptionPostState = 2;
        owner.checkPostFinished();
        return 1;
    }
    
    @Override
    public final int onFailure()
    {
        owner.exceptionPostState = 3;
        owner.checkPostFinished();
        return 1;
    }
    
    @Override
    public final ResponseValidator getValidator()
    {
        return callback;
    }
}
