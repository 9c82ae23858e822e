/*
 * Pairs an Offer with an OfferInstance for a balance transfer entry; both are fixed at
 * construction and returned by reference.
 */
package com.selralin.services.model.request;

import com.selralin.services.model.Offer;
import com.selralin.services.model.OfferInstance;

/**
 * The offer a balance transfer request is made under.
 */
public class SelectedOffer {

	private Offer offer;
	private OfferInstance offerInstance;

	public SelectedOffer(Offer offer, OfferInstance offerInstance) {
		this.offer = offer;
		this.offerInstance = offerInstance;
	}

	public Offer getOffer() {
		return offer;
	}

	public OfferInstance getOfferInstance() {
		return offerInstance;
	}
}
