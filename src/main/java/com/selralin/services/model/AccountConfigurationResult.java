/*
 * Configuration reply for one account: the tool flags in FinancialToolsVO, an email-bounce flag
 * and a partner phone number, plus the status inherited from the base result.
 */
package com.selralin.services.model;

/**
 * Reply of the ACCOUNT_CONFIGURATION service: which tools the account offers.
 */
public class AccountConfigurationResult extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private FinancialToolsVO financialToolsVO;
	/**
	 * This is a primitive, so it reads false whenever it was never set.
	 */
	private boolean emailHardBounced;
	private String partnerContactNumber;

	public FinancialToolsVO getFinancialToolsVO() {
		return financialToolsVO;
	}

	public void setFinancialToolsVO(FinancialToolsVO financialToolsVO) {
		this.financialToolsVO = financialToolsVO;
	}

	public boolean isEmailHardBounced() {
		return emailHardBounced;
	}

	public void setEmailHardBounced(boolean emailHardBounced) {
		this.emailHardBounced = emailHardBounced;
	}

	public String getPartnerContactNumber() {
		return partnerContactNumber;
	}

	public void setPartnerContactNumber(String partnerContactNumber) {
		this.partnerContactNumber = partnerContactNumber;
	}
}
