/*
 * Serializable holder of the card picture's address as a java.net.URL. URL is itself Serializable,
 * so Account can serialize with it.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.net.URL;

/**
 * Where the picture of a card is.
 */
public class CardArt implements Serializable {

	private static final long serialVersionUID = 1L;

	private URL cardArtURL;

	public URL getCardArtURL() {
		return cardArtURL;
	}

	public void setCardArtURL(URL cardArtURL) {
		this.cardArtURL = cardArtURL;
	}
}
