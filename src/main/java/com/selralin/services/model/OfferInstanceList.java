/*
 * Holds a single Offer field. The offers response keeps a list of these wrappers, one per offer.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * One element of the offers list: wraps the offer the user can pick.
 */
public class OfferInstanceList implements Serializable {

	private static final long serialVersionUID = 1L;
	private Offer offer;

	public Offer getOffer() {
		return offer;
	}

	public void setOffer(Offer offer) {
		this.offer = offer;
	}
}
