/*
 * Serializable set of seven menu flags for one account. Each field keeps the is prefix and its
 * accessors are getIsX and setIsX, so bean introspection names the properties isExtrasAvailable
 * and so on. Renaming a field or an accessor changes the property name that must match the reply.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * The menu items an account may show. JSON names keep the "is" prefix (isExtrasAvailable...).
 */
public class FinancialToolsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All flags are primitives, so a flag that was never set is false.
	 */
	private boolean isExtrasAvailable;
	private boolean isTripItAvailable;
	private boolean isPaperlessAvailable;
	private boolean isMyTravelAvailable;
	/**
	 * Availability of the free score and the enrollment below are independent flags, so the item
	 * can be offered to an account that is not yet enrolled.
	 */
	private boolean isFreeFICOAvailable;
	private boolean isPurchasePlannerAvailable;
	/**
	 * Whether the account is enrolled for the FICO score, so the menu opens the score or the opt-in.
	 */
	private boolean isFICOEnrolled;

	public boolean getIsExtrasAvailable() {
		return isExtrasAvailable;
	}

	public void setIsExtrasAvailable(boolean isExtrasAvailable) {
		this.isExtrasAvailable = isExtrasAvailable;
	}

	public boolean getIsTripItAvailable() {
		return isTripItAvailable;
	}

	public void setIsTripItAvailable(boolean isTripItAvailable) {
		this.isTripItAvailable = isTripItAvailable;
	}

	public boolean getIsPaperlessAvailable() {
		return isPaperlessAvailable;
	}

	public void setIsPaperlessAvailable(boolean isPaperlessAvailable) {
		this.isPaperlessAvailable = isPaperlessAvailable;
	}

	public boolean getIsMyTravelAvailable() {
		return isMyTravelAvailable;
	}

	public void setIsMyTravelAvailable(boolean isMyTravelAvailable) {
		this.isMyTravelAvailable = isMyTravelAvailable;
	}

	public boolean getIsFreeFICOAvailable() {
		return isFreeFICOAvailable;
	}

	public void setIsFreeFICOAvailable(boolean isFreeFICOAvailable) {
		this.isFreeFICOAvailable = isFreeFICOAvailable;
	}

	public boolean getIsPurchasePlannerAvailable() {
		return isPurchasePlannerAvailable;
	}

	public void setIsPurchasePlannerAvailable(boolean isPurchasePlannerAvailable) {
		this.isPurchasePlannerAvailable = isPurchasePlannerAvailable;
	}

	/**
	 * The accessor suffix IsFICOEnrolled introspects to the property isFICOEnrolled, which has the
	 * same case as the field.
	 */
	public boolean getIsFICOEnrolled() {
		return isFICOEnrolled;
	}

	public void setIsFICOEnrolled(boolean isFICOEnrolled) {
		this.isFICOEnrolled = isFICOEnrolled;
	}
}
