package com.selralin.services.helpers;

import com.selralin.BarclayCardApplication;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.GetLoanNumberValidationResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * This helper class has the method for making api call
 * to validate the loan number for a balance transfer.
 */
public class ValidateLoanNumberForBalanceTransferService
{
  /**
   * This method sets request parameters and executes the request.
   * @param listener listener implementation to call back
   */
    public static void validateLoanNumberServiceForBalanceTransfer(String loanNumber, BarclayServiceListener listener)
    {
      // The index number comes from the current application state, not from a parameter. No list
      // of extra valid statuses is passed, unlike the submit call.
      BarclayAsyncRequest request =
          new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST, UrlManager.UrlKey.BT_LOAN_NUMBER_VALIDATION, GetLoanNumberValidationResponse.class,
              new String[] {String.valueOf(BarclayCardApplication.getApplication().getCurrentIndexNumber())}, postParameters(loanNumber),
              BarclayServiceTask.getDefaultHeaders(GetLoanNumberValidationResponse.class));
      // Always false, so this check is never stored.
      ServiceManager.getInstance().executeTask(request, false, listener);
    }

    /**
     * This method prepares the parameters to pass to the service.
     * 
     * @param loanNumber
     * @return
     */
    public static Map<String, String> postParameters(String loanNumber)
    {

      // The loan number is stored exactly as given. A null is kept as a null value, because
      // HashMap allows null values.
      Map<String, String> parameters = new HashMap<String, String>(1);
      // loanAccountNumber is the only key sent.
      parameters.put("loanAccountNumber", loanNumber);
      return parameters;
    }
}
