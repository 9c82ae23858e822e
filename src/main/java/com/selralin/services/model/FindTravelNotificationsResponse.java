/*
 * Carries a list of TravelNotification entries on top of the inherited status info. The list is
 * stored and returned exactly as given, and stays null until set.
 */
package com.selralin.services.model;

import java.util.List;

/**
 * Response of the find travel notifications service: the account's notifications.
 */
public class FindTravelNotificationsResponse extends BarclayServiceResult {

	private List<TravelNotification> travelNotifications;

	public List<TravelNotification> getTravelNotifications() {
		return travelNotifications;
	}

	public void setTravelNotifications(List<TravelNotification> travelNotifications) {
		this.travelNotifications = travelNotifications;
	}
}
