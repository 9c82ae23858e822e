/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (not served by
 * any registry): the outcome of a failed client connection.
 */
package com.google.android.gms.common;

/**
 * No error code or resolution is carried here, unlike Play services' ConnectionResult, whose
 * getErrorCode and hasResolution say why the connection failed.
 */
public class ConnectionResult {
}
