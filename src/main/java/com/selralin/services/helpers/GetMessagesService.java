/*
 * Fetches messages with a GET under GET_MESSAGES, typed as MessageVO. The int id becomes a
 * one-element string array, for example 9 becomes {"9"}, and the request goes to the
 * ServiceManager singleton with the caller's retry flag and listener.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.MessageVO;
import com.selralin.services.tasks.BarclayServiceTask;

public class GetMessagesService {

    public static void getMessage(int id, boolean isRetry, BarclayServiceListener barclayServiceListener) {
        BarclayAsyncRequest barclayAsyncRequest = new BarclayAsyncRequest(BarclayAsyncRequest.Type.GET, UrlManager.UrlKey.GET_MESSAGES, MessageVO.class, new String[] { String.valueOf(id) }, null,
                BarclayServiceTask.getDefaultHeaders(MessageVO.class));
        ServiceManager.getInstance().executeTask(barclayAsyncRequest, isRetry, barclayServiceListener);
    }

}
