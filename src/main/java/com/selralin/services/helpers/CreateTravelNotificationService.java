/*
 * Creates a travel notification from JSON supplied by the caller. getJsonData parses the string
 * and drops its selected field. createTravelNotification posts the result as the body for the
 * given account index. validStatusCodes supplies the accepted codes, taken from
 * TravelNotificationStatusEnum.
 */
package com.selralin.services.helpers;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.model.CreateTravelNotificationResponse;
import com.selralin.services.model.TravelNotificationStatusEnum;
import com.selralin.services.tasks.BarclayServiceTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON data, drops the "selected" field and sends that data to the service.
 */
public class CreateTravelNotificationService
{
    public static JSONObject getJsonData(String jsonString)
    {
        JSONObject jsonData = null;
        try
        {
            // On malformed JSON the parse throws, the exception is printed and null is returned; a
            // missing selected key is not an error, since remove then returns null.
            jsonData = new JSONObject(jsonString);
            jsonData.remove("selected");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return jsonData;
    }
    
    public static String[] validStatusCodes()
    {
        List<String> validStatusCodes = new ArrayList<String>();
        
        // Adds one code per enum constant in declaration order; the list is rebuilt for every
        // request.
        for (TravelNotificationStatusEnum status : TravelNotificationStatusEnum.values())
        {
            validStatusCodes.add(status.getCode());
        }
        
        String[] statusCodes = new String[validStatusCodes.size()];
        return validStatusCodes.toArray(statusCodes);
    }

    public static void createTravelNotification(int indexNumber,
            JSONObject jsonData,
            boolean isRetry,
            BarclayServiceListener listener)
    {
        // The map slot is left null and the JSONObject goes in the body slot, so the value from
        // getJsonData, including null, is passed on unchanged.
        BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST,
                UrlManager.UrlKey.CREATE_TRAVEL_NOTIFICATION,
                CreateTravelNotificationResponse.class,
                new String[] {String.valueOf(indexNumber)},
                null,
                jsonData,
                BarclayServiceTask.getDefaultHeaders(CreateTravelNotificationResponse.class), validStatusCodes());
        ServiceManager.getInstance().executeTask(request, isRetry, listener);
    }
}
