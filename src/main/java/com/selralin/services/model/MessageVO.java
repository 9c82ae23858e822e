/*
 * Holds the inbox as a list of InboxMessage entries on top of the inherited status. The list is
 * null until set and returned as stored.
 */
package com.selralin.services.model;

import java.util.List;

/**
 * Reply of the GET_MESSAGES service: the card's inbox messages.
 */
public class MessageVO extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private List<InboxMessage> messages;

	public List<InboxMessage> getMessages() {
		return messages;
	}

	public void setMessages(List<InboxMessage> messages) {
		this.messages = messages;
	}
}
