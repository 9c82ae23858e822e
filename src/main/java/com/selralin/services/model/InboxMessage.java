/*
 * Holds one inbox message as a plain mutable bean: its text, an action label and URL, an insert
 * timestamp, a triggering event id and two viewed indicators, each exposed through a getter and
 * setter that store values unchanged.
 */
package com.selralin.services.model;

public class InboxMessage 
{

	private String actionText;
	private String actionURL;
	/**
	 * Timestamp kept as a string; nothing here parses or checks its format.
	 */
	private String insrtTS;
	private String mesgTxt;
	private boolean mobileMsgViewed;
	private Integer triggEventID;
	private String viewedFlag;

	@Override
	public String toString() {
		// Delegates to Object.toString, so the output shows the class name and hash code, not the
		// field values.
		return super.toString();
	}
	public String getActionText() {
		return actionText;
	}
	public void setActionText(String actionText) {
		this.actionText = actionText;
	}
	public String getActionURL() {
		return actionURL;
	}
	public void setActionURL(String actionURL) {
		this.actionURL = actionURL;
	}
	public String getInsrtTS() {
		return insrtTS;
	}
	public void setInsrtTS(String insrtTS) {
		this.insrtTS = insrtTS;
	}
	public String getMesgTxt() {
		return mesgTxt;
	}
	public void setMesgTxt(String mesgTxt) {
		this.mesgTxt = mesgTxt;
	}
	public boolean isMobileMsgViewed() {
		return mobileMsgViewed;
	}
	public void setMobileMsgViewed(boolean mobileMsgViewed) {
		this.mobileMsgViewed = mobileMsgViewed;
	}
	public Integer getTriggEventID() {
		return triggEventID;
	}
	public void setTriggEventID(Integer triggEventID) {
		this.triggEventID = triggEventID;
	}
	public String getViewedFlag() {
		return viewedFlag;
	}
	public void setViewedFlag(String viewedFlag) {
		this.viewedFlag = viewedFlag;
	}
	
	

}
