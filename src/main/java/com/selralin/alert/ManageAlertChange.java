/*
 * Tracks pending edits to one alert preference, the primary-email channel state and the amount,
 * against the values of the alert it was built from. Each setter that really changes a value fires
 * its own property event, then POSSIBLE_CHANGES with hasChanges before and after.
 * PropertyChangeSupport drops events whose non-null old and new values are equal, so
 * POSSIBLE_CHANGES reaches listeners only when the overall changed flag flips.
 */
package com.selralin.alert;

import com.selralin.services.model.AlertChannelPreferenceEnum;
import com.selralin.services.model.AlertPreferenceType;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ManageAlertChange {

    public static final String EMAIL = "email";
    public static final String AMOUNT = "amount";
    public static final String POSSIBLE_CHANGES = "possible_changes";

    private PropertyChangeSupport mPropertyNotifier = new PropertyChangeSupport(this);

    private AlertPreferenceType mAlert;
    private AlertChannelPreferenceEnum mEmailState;
    private String mAmount;

    /**
     * The alert is kept unchanged as the baseline that hasChanges compares against.
     */
    public ManageAlertChange(AlertPreferenceType alert) {
        mAlert = alert;
        mEmailState = mAlert.getChannelPreferencePrimaryEmail();
        mAmount = mAlert.getParameterValue();
    }

    public AlertChannelPreferenceEnum getEmailState() {
        return mEmailState;
    }

    public void setEmailState(AlertChannelPreferenceEnum pEmailState) {
        // Enum states are compared by reference, so setting the current state again fires nothing.
        if (mEmailState != pEmailState) {
            AlertChannelPreferenceEnum oldEmailValue = mEmailState;
            // Captured before the assignment so the event carries the flag from before and after
            // the edit.
            boolean oldHasChangesValue = hasChanges();

            mEmailState = pEmailState;

            mPropertyNotifier.firePropertyChange(EMAIL, oldEmailValue, mEmailState);
            mPropertyNotifier.firePropertyChange(POSSIBLE_CHANGES, oldHasChangesValue, hasChanges());
        }
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String pAmount) {

        // A null current amount is always treated as different, so an update from null always
        // runs.
        if (mAmount == null || !mAmount.equals(pAmount)) {

            String oldAmountValue = mAmount;
            boolean oldHasChangesValue = hasChanges();

            mAmount = pAmount;

            mPropertyNotifier.firePropertyChange(AMOUNT, oldAmountValue, mAmount);
            mPropertyNotifier.firePropertyChange(POSSIBLE_CHANGES, oldHasChangesValue, hasChanges());
        }
    }

    public boolean hasChanges() {
        boolean changed = false;

        // The amount counts only when the alert has an extra parameter. For example, with an
        // original of "50", setting "75" makes this true, and setting "50" again fires
        // POSSIBLE_CHANGES from true to false.
        boolean emailDidChange = mEmailState != mAlert.getChannelPreferencePrimaryEmail();
        if (mAlert.hasExtraParameter()) {
            changed = emailDidChange || !mAmount.equals(mAlert.getParameterValue());
        } else {
            changed = emailDidChange;
        }

        return changed;
    }

    /**
     * Listeners register per name, using EMAIL, AMOUNT or POSSIBLE_CHANGES.
     */
    public void addPropertyChangeListener(String pPropertyName, PropertyChangeListener pListener) {

        mPropertyNotifier.addPropertyChangeListener(pPropertyName, pListener);
    }

    public void removePropertyChangeListener(String pPropertyName, PropertyChangeListener pListener) {

        mPropertyNotifier.removePropertyChangeListener(pPropertyName, pListener);
    }
}
