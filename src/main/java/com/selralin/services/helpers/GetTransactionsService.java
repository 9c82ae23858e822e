package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.TransactionResult;
import com.selralin.services.tasks.BarclayServiceTask;

/**
 * GetTransactionsService - helper class for Get Transactions
 */
public class GetTransactionsService {


    /**
     * Get Transactions
     *
     * @param indexNumber entitlement id for which you want the transactions for
     * @param cycleDate   cycle date for which you want the transactions for
     * @param isRetry     is retrying the service
     * @param listener    callback
     */
    public static void getTransactions(int indexNumber, String cycleDate, boolean isRetry,
            BarclayServiceListener listener) {
        // The URL argument array is ordered index number, then cycle date; the int index is turned
        // into text here, e.g. 3 becomes "3".
        BarclayAsyncRequest request = new BarclayAsyncRequest(
                BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GET_TRANSACTIONS,
                TransactionResult.class
                , new String[]{String.valueOf(indexNumber), cycleDate},
                null, BarclayServiceTask.getDefaultHeaders(TransactionResult.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);

    }

}
