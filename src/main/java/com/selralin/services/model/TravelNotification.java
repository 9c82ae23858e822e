/*
 * Carries one travel notification as a serializable bean with an id, the destinations and two date
 * strings. The dates are kept as text exactly as set, with no parsing and no check that the return
 * date follows the departure date, and destinations stays null until a list is set.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.List;

/**
 * A travel notification: where and when the card member travels. Dates are MM/dd/yyyy.
 */
public class TravelNotification implements Serializable {

	private static final long serialVersionUID = 1L;
	private long travelNotificationId;
	private List<Destination> destinations;
	private String departureDate;
	private String returnDate;

	public long getTravelNotificationId() {
		return travelNotificationId;
	}

	public void setTravelNotificationId(long travelNotificationId) {
		this.travelNotificationId = travelNotificationId;
	}

	public List<Destination> getDestinations() {
		return destinations;
	}

	public void setDestinations(List<Destination> destinations) {
		this.destinations = destinations;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}
}
