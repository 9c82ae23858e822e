/*
 * Holds one PartnerExtrasVO beside the inherited status. The constant array lists the status codes
 * that mark a card without extras, so the code is checked before the extras are read.
 */
package com.selralin.services.model;

/**
 * Response of the partner extras service. A card without extras gets one of
 * NO_EXTRAS_STATUS_CODES, whose description is the message to show.
 */
public class PartnerExtrasResult extends BarclayServiceResult {

	public static final String[] NO_EXTRAS_STATUS_CODES = {"284"};

	private PartnerExtrasVO partnerExtrasVO;

	public PartnerExtrasVO getPartnerExtrasVO() {
		return partnerExtrasVO;
	}

	public void setPartnerExtrasVO(PartnerExtrasVO partnerExtrasVO) {
		this.partnerExtrasVO = partnerExtrasVO;
	}
}
