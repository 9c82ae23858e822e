/*
 * Builds an async request from an endpoint. The endpoint's type and urlKey fields go to the
 * parent, the host is accepted but never read, and every other argument is passed through
 * unchanged.
 */
package support;

import com.selralin.services.BarclayAsyncRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * A service request named by its endpoint; the verb comes with the endpoint.
 */
public class ServiceRequest extends BarclayAsyncRequest {

    public ServiceRequest(ServiceHost host, ServiceEndpoint endpoint, Class<?> responseClass, Object[] urlParameters,
            Map<String, String> parameters, Map<String, String> extraHeaders, String[] validStatusCodes) {
        // A request with no body: the parent receives the endpoint's verb and URL key in place of
        // the endpoint itself.
        super(endpoint.type, endpoint.urlKey, responseClass, urlParameters, parameters, extraHeaders, validStatusCodes);
    }

    public ServiceRequest(ServiceHost host, ServiceEndpoint endpoint, Class<?> responseClass, Object[] urlParameters,
            Map<String, String> parameters, JSONObject json, Map<String, String> extraHeaders,
            String[] validStatusCodes) {
        // The same, plus a JSON body placed between the parameters and the extra headers.
        super(endpoint.type, endpoint.urlKey, responseClass, urlParameters, parameters, json, extraHeaders,
                validStatusCodes);
    }
}
