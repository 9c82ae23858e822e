/*
 * Stand-in for Adobe's AppMeasurement 3.x (ADMS_Measurement), which no registry serves. Analytics
 * services are not rebuilt: it takes the calls and sends nothing.
 */
package com.adobe.adms.measurement;

import android.content.Context;

import java.util.Hashtable;

public class ADMS_Measurement {

    private static ADMS_Measurement instance;

    public static ADMS_Measurement sharedInstance(Context context) {
        if (instance == null) {
            instance = new ADMS_Measurement();
        }
        return instance;
    }

    /**
     * Every setter here drops its value, while Adobe's ADMS_Measurement keeps each one to send
     * with later track or trackLink calls.
     */
    public void setReportSuiteIDs(String ids) {
    }

    public void setDebugLogging(boolean debug) {
    }

    public void setCurrencyCode(String code) {
    }

    public void setSSL(boolean ssl) {
    }

    public void setTrackingServer(String server) {
    }

    public void setAppState(String state) {
    }

    public void setChannel(String channel) {
    }

    public void setProp(int index, String value) {
    }

    public void setEvar(int index, String value) {
    }

    public void setEvents(String events) {
    }

    public void setListVar(int index, String value) {
    }

    public void setProducts(String products) {
    }

    public void setLinkTrackVars(String vars) {
    }

    public void setLinkTrackEvents(String events) {
    }

    public void track() {
    }

    public void trackLink(String url, String type, String name, Hashtable<String, Object> contextData,
            Hashtable<String, Object> variables) {
    }
}
