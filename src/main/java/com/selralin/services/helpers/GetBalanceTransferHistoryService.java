/*
 * Fetches the balance transfer history of one card account with a GET. The index number is the
 * only string value and there is no body, and the caller's isRetry and listener go to the shared
 * ServiceManager.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.BalanceTransferHistoryResult;
import com.selralin.services.tasks.BarclayServiceTask;

/**
 * Get the balance Transfer history for a card 
 */
public class GetBalanceTransferHistoryService
{
    public static void getBalanceTransferHistory(int indexNumber,
            boolean isRetry, BarclayServiceListener listener)
    {
        
        // The headers come from BalanceTransferHistoryResult, matching the expected response type.
        BarclayAsyncRequest request = new BarclayAsyncRequest(
                BarclayAsyncRequest.Type.GET, 
                UrlManager.UrlKey.FIND_BALANCE_TRANSFER_HISTORY,
                BalanceTransferHistoryResult.class, 
                new String[] {String.valueOf(indexNumber)}, 
                null,
                BarclayServiceTask.getDefaultHeaders(BalanceTransferHistoryResult.class));
        
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
    
}
