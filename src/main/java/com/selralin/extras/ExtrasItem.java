/*
 * An extras entry holding one of three item types, a title and a content URL, all set by the
 * constructor and only read afterwards.
 */
package com.selralin.extras;

class ExtrasItem {

	public enum ExtrasItemType {
		EXTERNAL, CONTACT, LOCATE
	}
	
	private ExtrasItemType mType;
	private String mTitle;
	private String mContentUrl;

	
	public ExtrasItem(ExtrasItemType type, String title, String contentUrl) {
		super();
		this.mType = type;
		this.mTitle = title;
		this.mContentUrl = contentUrl;
	}

	public ExtrasItemType getType() {
		return mType;
	}
	
	public String getTitle() {
		return mTitle;
	}

	public String getContentUrl() {
		return mContentUrl;
	}
}
