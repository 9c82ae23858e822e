package com.selralin.services.model;

/**
 * Response of the travel notification eligibility service: the status code tells eligible (100)
 * from not eligible (234).
 */
public class IsTravelNotificationEligibleResponse extends BarclayServiceResult {
}
