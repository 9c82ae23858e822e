/*
 * Fetches a message count with a GET under GET_MESSAGES_COUNT, typed as MessageCountVO. The int id
 * is sent as a one-element string array, for example 3 becomes {"3"}, and the request runs through
 * the ServiceManager singleton with the caller's retry flag.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.MessageCountVO;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetMessageCountService {

    public static void getMessageCount(int id, boolean isRetry, BarclayServiceListener barclayServiceListener) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GET_MESSAGES_COUNT, MessageCountVO.class, new String[] { String.valueOf(id) }, null,
                BarclayServiceTask.getDefaultHeaders(MessageCountVO.class));
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }

}
