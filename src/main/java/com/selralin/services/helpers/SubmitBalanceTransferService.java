package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.SubmitBalanceTransferResponse;
import com.selralin.services.tasks.BarclayServiceTask;
import com.selralin.tools.balancetransfer.BalanceTransferDataManager;

import org.json.JSONObject;

/**
 * This helper class has the method for making api call
 * to submit a balance transfer.
 */
public class SubmitBalanceTransferService
{
  /**
   * Status codes handed to the request as acceptable for a submit, beyond any defaults the request
   * applies.
   */
  public static final String[] BAL_TRANSFER_VALID_STATUS = new String[] {"100",
           "236", "351",
           "352", "239",
           "260" };
    /**
     * This method sets request parameters and executes the request.
     * @param listener listener implementation to call back
     */
    public static void submitBalanceTransfer(BarclayServiceListener listener)
    {
      // The body comes from the shared BalanceTransferDataManager, so the transfer data must be
      // filled in before this call.
      JSONObject jsonData = BalanceTransferDataManager.getInstance().createSubmitBalTransferRequest();
      BarclayAsyncRequest request =
          new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.SUBMIT_BALANCE_TRANSFER, SubmitBalanceTransferResponse.class,
              new String[] {String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())},null,jsonData,
              BarclayServiceTask.getDefaultHeaders(SubmitBalanceTransferResponse.class),BAL_TRANSFER_VALID_STATUS);
         
       // Always called with false, so a submit is never stored.
       ServiceManager.getInstance().executeTask(request, false, listener);
    }
}
