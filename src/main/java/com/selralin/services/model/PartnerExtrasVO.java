/*
 * A serializable bean of seven strings, mostly in pairs of display text and value: offerCopy with
 * offerUrl, the partner's name with its phone number, and geoLocationCopy with a search term and
 * its type. No method checks or formats anything, so every field is returned exactly as set, and
 * null stays null.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * The card partner's extras: an offer link, the partner's phone number and a store search, each
 * with the text that shows it. A missing link, number or search term means no such extra.
 */
public class PartnerExtrasVO implements Serializable {

	private static final long serialVersionUID = 1L;
	private String offerCopy;
	/**
	 * Kept as a string; nothing here parses it or checks that it is a URL.
	 */
	private String offerUrl;
	/**
	 * Names the partner; unlike the other fields, it is not tied to one of the extras.
	 */
	private String partnerName;
	private String partnerPhoneNumber;
	private String geoLocationCopy;
	private String geoLocationSearchTerm;
	/**
	 * A plain string, with no allowed values enforced here.
	 */
	private String geoLocationSearchType;

	public String getOfferCopy() {
		return offerCopy;
	}

	public void setOfferCopy(String offerCopy) {
		this.offerCopy = offerCopy;
	}

	public String getOfferUrl() {
		return offerUrl;
	}

	public void setOfferUrl(String offerUrl) {
		this.offerUrl = offerUrl;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerPhoneNumber() {
		return partnerPhoneNumber;
	}

	public void setPartnerPhoneNumber(String partnerPhoneNumber) {
		this.partnerPhoneNumber = partnerPhoneNumber;
	}

	public String getGeoLocationCopy() {
		return geoLocationCopy;
	}

	public void setGeoLocationCopy(String geoLocationCopy) {
		this.geoLocationCopy = geoLocationCopy;
	}

	public String getGeoLocationSearchTerm() {
		return geoLocationSearchTerm;
	}

	public void setGeoLocationSearchTerm(String geoLocationSearchTerm) {
		this.geoLocationSearchTerm = geoLocationSearchTerm;
	}

	public String getGeoLocationSearchType() {
		return geoLocationSearchType;
	}

	public void setGeoLocationSearchType(String geoLocationSearchType) {
		this.geoLocationSearchType = geoLocationSearchType;
	}
}
