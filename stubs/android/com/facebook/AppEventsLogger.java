/*
 * Stand-in for the Facebook SDK 3.x AppEventsLogger, which no registry serves. Ad and analytics
 * services are not rebuilt here: it does nothing.
 */
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

    /**
     * Both arguments are ignored here; the Facebook SDK's activateApp logs an app activation event
     * for the given application ID.
     */
    public static void activateApp(Context context, String applicationId) {
    }
}
