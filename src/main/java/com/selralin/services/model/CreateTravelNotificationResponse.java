/*
 * Adds a fault reason to the inherited status, so a failed create can say why it failed.
 */
package com.selralin.services.model;

/**
 * Response of the create travel notification service. Its status code is a
 * TravelNotificationStatusEnum code; a failed request names a TravelNotificationFaultReasonCodeEnum
 * constant as fault reason.
 */
public class CreateTravelNotificationResponse extends BarclayServiceResult {

	/**
	 * Stored as a string, not as the fault enum, so callers map it to a constant themselves.
	 */
	private String faultReasonCode;

	public String getFaultReasonCode() {
		return faultReasonCode;
	}

	public void setFaultReasonCode(String faultReasonCode) {
		this.faultReasonCode = faultReasonCode;
	}
}
