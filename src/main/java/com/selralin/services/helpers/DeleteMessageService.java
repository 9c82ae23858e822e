/*
 * Deletes one message of an account with a DELETE request. deleteMessage places both the index
 * number and the message id in the string array. It also passes the same two values as parameters
 * built by getParameters.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.DeleteMessageResponse;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles deleting an individual message.
 */
public class DeleteMessageService
{
    public static void deleteMessage(int indexNumber, 
            long deleteMessageId, 
            boolean isRetry, 
            BarclayServiceListener listener)
    {
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.DELETE,
                UrlManager.UrlKey.DELETE_MESSAGE,
                DeleteMessageResponse.class,
                new String[] {String.valueOf(indexNumber), String.valueOf(deleteMessageId)},
                getParameters(indexNumber, deleteMessageId),
                BarclayServiceTask.getDefaultHeaders(DeleteMessageResponse.class));
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
    
    public static Map<String, String> getParameters(int indexNumber, long messageId)
    {
        // Both values are written in decimal, under the keys indexNumber and messageId.
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("indexNumber", String.valueOf(indexNumber));
        params.put("messageId", String.valueOf(messageId));
        
        return params;
    }
}
