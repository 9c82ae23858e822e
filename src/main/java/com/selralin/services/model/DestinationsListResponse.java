/*
 * Reply listing travel destinations. The list field is null if it was never set, so test it before
 * iterating.
 */
package com.selralin.services.model;

import java.util.List;

/**
 * Response of the travel destinations service.
 */
public class DestinationsListResponse extends BarclayServiceResult {

	private List<Destination> destinations;

	public List<Destination> getDestinations() {
		return destinations;
	}

	public void setDestinations(List<Destination> destinations) {
		this.destinations = destinations;
	}
}
