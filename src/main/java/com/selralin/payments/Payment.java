/*
 * Mutable, serializable model of one payment: date, amount, amount type and external account. Each
 * setter fires a PropertyChangeSupport event for the changed property. It then fires one for the
 * derived IS_VALID_FOR_PAYMENT flag, using the validity computed just before and just after the
 * change. Listeners register per property name through addPropertyChangeListener, so UI code can
 * react to any field or to overall readiness.
 */
package com.selralin.payments;

import com.selralin.services.model.ExternalAccount;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * 
 * This is a encapsulation of all the required for a payment.
 * This contains the following
 * <ul>
 * <li>Payment Date.</li>
 * <li>Payment Amount type. full/min/custom</li>
 * <li>Payment money amount</li> 
 * <li>External Accont</li>
 * </ul>
 * 
 *
 */

public class Payment implements Serializable{

	private static final long serialVersionUID = -8876190665841092720L;
	
	// payment types
	public enum PaymentAmountType {
		MINIMUM,
		FULL,
		FIXED
	}

	/**
	 * Property names carried by change events. Listeners must register with these constants, since
	 * the string values are what the events are keyed on.
	 */
	public static final String DATE = "date";
	public static final String AMOUNT = "ammount";
	public static final String TYPE = "type";
	public static final String EXTERNAL_ACCOUNT = "external_account";

	private Date mDate;
	private double mPaymentAmount;
	private PaymentAmountType mPaymentType;
	private ExternalAccount mExternalAccount;
	
	private PropertyChangeSupport mPropertyNotifier = new PropertyChangeSupport(this);
	
	/**
	 * The events for this name carry the old and new Boolean results of isValidForPayment.
	 */
	public static final String IS_VALID_FOR_PAYMENT = "is_valid_for_payment";

	public Date getDate() {
		return mDate;
	}

	public void setDate(Date date) {
		// Skips the change when it is the same reference or equal. Replacing a non-null date with
		// null still passes, because equals(null) is false.
		if (mDate != date && (mDate == null || !mDate.equals(date))) {
			Date oldValue = mDate;
			// Validity is captured before the mutation so the event can report old against new.
			// PropertyChangeSupport suppresses an event whose old and new values are equal.
			boolean oldIsValidForPaymentValue = isValidForPayment();
			mDate = date;
			mPropertyNotifier.firePropertyChange(DATE, oldValue, mDate);
			mPropertyNotifier.firePropertyChange(IS_VALID_FOR_PAYMENT, oldIsValidForPaymentValue, isValidForPayment());
		}
	}

	public ExternalAccount getExternalAccount() {
		return mExternalAccount;
	}

	public String getExternalAccountNickName() {
		return mExternalAccount != null ? mExternalAccount.getAccountNickName() : "";
	}
	
	public void setExternalAccount(ExternalAccount externalAccount) {
		if (mExternalAccount != externalAccount && (mExternalAccount == null || !mExternalAccount.equals(externalAccount))) {
			ExternalAccount oldExternalAccountValue = mExternalAccount;
			boolean oldIsValidForPaymentValue = isValidForPayment();
			mExternalAccount = externalAccount;
			mPropertyNotifier.firePropertyChange(EXTERNAL_ACCOUNT, oldExternalAccountValue, mExternalAccount);
			mPropertyNotifier.firePropertyChange(IS_VALID_FOR_PAYMENT, oldIsValidForPaymentValue, isValidForPayment());
		}
	}
	
	public double getPaymentAmount() {
		return mPaymentAmount;
	}

	/**
	 * There is no early return, so events are always attempted, and PropertyChangeSupport drops
	 * them when nothing changed. For example, 12.5 followed by -3 stores 0.0 and fires AMOUNT from
	 * 12.5 to 0.0.
	 */
	public void setPaymentAmount(double paymentAmount) {
		double oldPaymentAmountValue = mPaymentAmount;
		boolean oldIsValidForPaymentValue = isValidForPayment();
		
		if (isNegative(paymentAmount)) {
			mPaymentAmount = 0.0;
		} else if(mPaymentAmount != paymentAmount){
			mPaymentAmount = paymentAmount;
		}
	
		mPropertyNotifier.firePropertyChange(AMOUNT, Double.valueOf(oldPaymentAmountValue), Double.valueOf(mPaymentAmount));
		mPropertyNotifier.firePropertyChange(IS_VALID_FOR_PAYMENT, oldIsValidForPaymentValue, isValidForPayment());
		
	}

	/**
	 * Tests the IEEE sign bit, so -0.0 also counts as negative and is stored as 0.0.
	 */
	public boolean isNegative(double d) {
        return Double.doubleToRawLongBits(d) < 0;
    }

	public PaymentAmountType getPaymentType() {
		return mPaymentType;
	}

	/**
	 * Changing the type resets the amount to 0. AMOUNT fires before TYPE, so amount listeners see
	 * the reset before the new type.
	 */
	public void setPaymentType(PaymentAmountType paymentType) {
		if (mPaymentType != paymentType) {
			double oldPaymentAmountValue = mPaymentAmount;
			PaymentAmountType oldPaymentTypeValue = mPaymentType;
			boolean oldIsValidForPaymentValue = isValidForPayment();
			mPaymentAmount = 0;
			mPaymentType = paymentType;
			mPropertyNotifier.firePropertyChange(AMOUNT, Double.valueOf(oldPaymentAmountValue), Double.valueOf(mPaymentAmount));
			mPropertyNotifier.firePropertyChange(TYPE, oldPaymentTypeValue, mPaymentType);
			mPropertyNotifier.firePropertyChange(IS_VALID_FOR_PAYMENT, oldIsValidForPaymentValue, isValidForPayment());
		}
	}

	public boolean isValidForPayment() {
		return hasExternalAccount() && hasValidPayment() && mDate != null;
	}

	private boolean hasValidPayment() {
		// MINIMUM and FULL are valid at any amount. FIXED, or no type at all, needs an amount
		// above 0.0.
		return PaymentAmountType.MINIMUM == mPaymentType || PaymentAmountType.FULL == mPaymentType || mPaymentAmount > 0.0;
	}
	
	private boolean hasExternalAccount() {
		return mExternalAccount != null;
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		mPropertyNotifier.addPropertyChangeListener(propertyName, listener);
	}
	
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		mPropertyNotifier.removePropertyChangeListener(propertyName, listener);
	}
}
