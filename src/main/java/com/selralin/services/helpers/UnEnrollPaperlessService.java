package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.UnenrollPaperlessResponse;
import com.selralin.services.tasks.BarclayServiceTask;

/**
 * This helper class has the method for making api call
 * to unenroll the account from paperless.
 */
public class UnEnrollPaperlessService
{
    /**
     * This method sets request parameters and executes the request.
     * @param indexNumber
     * @param shouldStoreRequest
     * @param listener listener implementation to call back
     */
    public static void unEnrollInPaperless(int indexNumber, boolean shouldStoreRequest, BarclayServiceListener listener)
    {
      // A POST that sends no parameters; the index number goes only in the path.
      BarclayAsyncRequest request =
          new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.UNENROLL_IN_PAPERLESS, UnenrollPaperlessResponse.class, new String[] {
                String.valueOf(indexNumber)}, null, BarclayServiceTask
                .getDefaultHeaders(UnenrollPaperlessResponse.class));
           // Whether the request is stored is left to the caller.
           ServiceManager.getInstance().executeTask(request, shouldStoreRequest, listener);
    }
}
