/*
 * Pairs each endpoint with its URL key and HTTP verb: reading rewards uses GET, and updating
 * account attributes posts to the set-account-attribute URL.
 */
package support;

import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.UrlManager.UrlKey;

/**
 * The endpoints of the gift card preferences, each with its URL key and verb.
 */
public enum ServiceEndpoint {
    GET_APS_REWARDS(UrlKey.GET_APS_REWARDS, BarclayAsyncRequest.Type.GET),
    UPDATE_ACCOUNT_ATTRIBUTES(UrlKey.SET_ACCOUNT_ATTRIBUTE, BarclayAsyncRequest.Type.POST);

    public final UrlKey urlKey;
    public final BarclayAsyncRequest.Type type;

    ServiceEndpoint(UrlKey urlKey, BarclayAsyncRequest.Type type) {
        this.urlKey = urlKey;
        this.type = type;
    }
}
