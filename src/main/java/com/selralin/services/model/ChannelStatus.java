/*
 * Serializable bean with one boolean for the primary email channel. It is a primitive, so a value
 * never set reads false. Only this one channel is modeled.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * Which alert channels the card holder has; the alert details screen reads the primary email.
 */
public class ChannelStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean channelPrimaryEmailAvailable;

	public boolean isChannelPrimaryEmailAvailable() {
		return channelPrimaryEmailAvailable;
	}

	public void setChannelPrimaryEmailAvailable(boolean channelPrimaryEmailAvailable) {
		this.channelPrimaryEmailAvailable = channelPrimaryEmailAvailable;
	}
}
