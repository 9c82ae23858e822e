/*
 * Holds the unread count as a primitive int, so it reads 0 when the reply never set it.
 */
package com.selralin.services.model;

/**
 * Reply of the GET_MESSAGES_COUNT service.
 */
public class MessageCountVO extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private int unreadCount;

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
}
