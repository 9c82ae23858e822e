/*
 * Tracks whether peek may be offered for the current accounts and stores the peek switch setting.
 * One shared instance is created lazily on the first getInstance call. setPeekStatus recomputes
 * the flag from an account list and clears the stored token in the "TOKEN" preferences when any
 * account is not eligible. isPeekAvailable returns the last computed result, and setPeekEnabled
 * writes "YES" or "NO" under "PEEK_STATUS" in the same preferences and reports the change to
 * analytics.
 */
package com.selralin.peek;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selralin.BarclayCardApplication;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.model.Account;

import java.util.List;

public class PeekManager {

    private static PeekManager instance;

    /**
     * Stays true until setPeekStatus finds an ineligible account.
     */
    private boolean allowPeek = true;

    /*
     * Returns the instance of PeekManager
     */
    public static PeekManager getInstance() {
        if (instance == null) {
            instance = new PeekManager();
        }
        return instance;
    }

    public boolean setPeekStatus(List<Account> accounts) {
        // Reset first so each call judges only the list it is given; an empty list leaves peek
        // allowed.
        allowPeek = true;
        SharedPreferences settings = BarclayCardApplication.getApplication().getApplicationContext()
                .getSharedPreferences("TOKEN", Context.MODE_PRIVATE);
        for (Account account : accounts) {
            if (!account.isPeekEligibile()) {
                allowPeek = false;
                // Runs once per ineligible account, so two ineligible accounts clear the token
                // twice.
                Security.clearToken(settings);
                Log.d("Peek on account", String.valueOf(account.isPeekEligibile()));
            }
        }
        return allowPeek;
    }

    public boolean isPeekAvailable() {
        return allowPeek;
    }

    /**
     * The peek switch: the login screen shows the peek pane while it is on.
     */
    public void setPeekEnabled(boolean enabled) {
        SharedPreferences settings = BarclayCardApplication.getApplication().getApplicationContext()
                .getSharedPreferences("TOKEN", Context.MODE_PRIVATE);
        Security.writeTokenToSharedPreference(enabled ? "YES" : "NO", "PEEK_STATUS", settings);
        AnalyticsManager.getInstance().trackPeekSwitch(enabled);
    }
}
