/*
 * Serializable pair of strings for one score factor: the short text is the heading and the long
 * text explains it. Neither string is checked or trimmed here.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * One key factor of a FICO score: a short title and its longer explanation.
 */
public class FICOScoreFactor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shortDesc;
	private String longDesc;

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getLongDesc() {
		return longDesc;
	}

	public void setLongDesc(String longDesc) {
		this.longDesc = longDesc;
	}
}
