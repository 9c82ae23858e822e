/*
 * Serializable latitude and longitude of one place, with plain getters and setters.
 */
package com.selralin.google.places.model;

import java.io.Serializable;

/**
 * Latitude and longitude of a place.
 */
public class PlaceLocation implements Serializable {

	/**
	 * Fixed at 1, so serialized forms stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private double lat;
	private double lng;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
