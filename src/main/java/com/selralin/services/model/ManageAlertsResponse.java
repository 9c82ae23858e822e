/*
 * Pairs the alerts list with one ChannelStatus object beside the inherited status. Both are plain
 * references, null until set and returned without copying.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.List;

/**
 * The card's configured alerts and the channels they can be sent to.
 */
public class ManageAlertsResponse extends BarclayServiceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<AlertPreferenceType> alerts;
	/**
	 * A single value for the whole response, not one per alert.
	 */
	private ChannelStatus channelStatus;

	public List<AlertPreferenceType> getAlerts() {
		return alerts;
	}

	public void setAlerts(List<AlertPreferenceType> alerts) {
		this.alerts = alerts;
	}

	public ChannelStatus getChannelStatus() {
		return channelStatus;
	}

	public void setChannelStatus(ChannelStatus channelStatus) {
		this.channelStatus = channelStatus;
	}
}
