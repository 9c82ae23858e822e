/*
 * Serializable holder of one PlaceLocation, whose package-private field same-package code can
 * reach directly.
 */
package com.selralin.google.places.model;

import java.io.Serializable;

public class Geometry implements Serializable{
	
	private static final long serialVersionUID = 1L;
	PlaceLocation location;

	public PlaceLocation getLocation() {
		return location;
	}

	public void setLocation(PlaceLocation location) {
		this.location = location;
	}
}
