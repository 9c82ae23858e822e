/*
 * Serializable id and name of a travel destination. The name serves as the display text and the id
 * as the key.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * A place a card member can travel to. toString gives the name, which is what a list of
 * destinations shows.
 */
public class Destination implements Serializable {

	private static final long serialVersionUID = 1L;
	private String destinationId;
	private String destinationName;

	public String getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	/**
	 * Returns the name field as it is, so a destination without a name gives null here instead of
	 * some fallback text.
	 */
	@Override
	public String toString() {
		return destinationName;
	}
}
