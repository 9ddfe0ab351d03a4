/*
 * Receives the result of the exception-record post. Success sets the owner's exceptionPostState to
 * 2 and failure sets it to 3; either way the owner's checkPostFinished then decides whether the
 * whole upload round is over, and an HttpExceptionParser checks the responses.
 */
package com.landalia.statisticmob;

import com.landalia.statisticmob.core.ResponseListener;
import com.landalia.statisticmob.core.ResponseValidator;

final class ExceptionPostCallback implements ResponseListener
{
    final UploadManager owner;
    private ResponseValidator validator;
    
    ExceptionPostCallback(UploadManager owner)
    {
        this.owner = owner;
        validator = new HttpExceptionParser(owner);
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
        return validator;
    }
}
