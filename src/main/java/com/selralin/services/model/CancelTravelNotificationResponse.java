package com.selralin.services.model;

/**
 * Response of the cancel travel notification service.
 */
public class CancelTravelNotificationResponse extends BarclayServiceResult {
}
