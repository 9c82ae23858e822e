/*
 * Holds image names as plain strings beside the inherited status. The list is null until set.
 */
package com.selralin.services.model;

import java.util.List;

/**
 * Response of the security images service: image names under the security images URL.
 */
public class SecurityImagesResponse extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private List<String> images;

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}
}
