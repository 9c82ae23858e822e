/*
 * Shows one alert's details for an account, lets the user switch email delivery and, for alerts
 * with an extra parameter, edit an amount, then sends the result through SetAlertService. A
 * ManageAlertChange built from the alert in onCreate holds the pending state: the toggle and
 * amount field write into it, and its EMAIL and POSSIBLE_CHANGES property events come back through
 * propertyChange to sync the toggle and enable the save button. Those listeners live only between
 * onResume and onPause. When the service reports success the fragment pops itself, or waits for
 * the next onResume if that success arrived while it was paused.
 */
package com.selralin.alert;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.helpers.SetAlertService;
import com.selralin.services.model.AlertChannelPreferenceEnum;
import com.selralin.services.model.AlertPreferenceType;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

public class ManageAlertsDetailsFragment extends BarclayCardBaseFragment implements PropertyChangeListener {

	private ManageAlertChange mAlertChange;
	/**
	 * Set once a save request succeeds; onResume checks it so a response that arrived while paused
	 * still closes the screen.
	 */
	private boolean isServiceRequestCompleted;
	/**
	 * True between onPause and the next onResume; serviceRequestCompleted pops the fragment only
	 * while this is false.
	 */
	private boolean isPaused;
	private int accountId;
	private AlertPreferenceType alert;
	private EditText paymentAmount;

	/**
	 * Kept from the last save so retryServiceCall can resend the same request; null until a save
	 * with changes has run.
	 */
	private Map<String, String> alertParams;

	private ToggleButton emailToggle;
	private Button saveBtn;
	private TextView emailLabelTextView;

	public ManageAlertsDetailsFragment() {
		super();
	}

	/**
	 * onCreate reads the "alert" and "accountId" keys from the arguments, so the fragment must be
	 * built here rather than with the bare constructor.
	 */
	public static ManageAlertsDetailsFragment newInstance(AlertPreferenceType alert, int accountId) {
		ManageAlertsDetailsFragment fragment = new ManageAlertsDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("alert", alert);
		bundle.putInt("accountId", accountId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		alert = (AlertPreferenceType) bundle.getSerializable("alert");
		accountId = bundle.getInt("accountId");
		mAlertChange = new ManageAlertChange(alert);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.v4_fragment_manage_alerts_detail, null);
		TextView titleTextView = (TextView) view.findViewById(R.id.tv_manageAlertTitle);
		TextView subtitleTextView = (TextView) view.findViewById(R.id.tv_manageAlertSubtitle);
		TextView textMessageStatusView = (TextView) view.findViewById(R.id.tv_textMessageValue);

		emailToggle = (ToggleButton) view.findViewById(R.id.tb_email_alerts);
		saveBtn = (Button) view.findViewById(R.id.b_save);
		emailLabelTextView = (TextView) view.findViewById(R.id.tv_email_alerts);
		titleTextView.setText(alert.getNameSentenseCase());
		subtitleTextView.setText(alert.getDescription());

		// Email can only be toggled when the primary email channel is available; otherwise the
		// toggle just shows the stored state.
		if (BarclayCardApplication.getApplication().getChannelStatus().isChannelPrimaryEmailAvailable()) {
			emailToggle.setEnabled(true);
		} else {
			emailToggle.setEnabled(false);
		}

		// The toggle only records the new state in mAlertChange and updates the accessibility
		// text; the save button is refreshed through the property events.
		emailToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setEmailContentDescription(isChecked);
				mAlertChange.setEmailState(isChecked ? AlertChannelPreferenceEnum.ENABLED : AlertChannelPreferenceEnum.DISABLED);
			}
		});

		textMessageStatusView.setText(alert.getChannelPreferenceMobileMessaging().getDisplayStringId());

		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				saveAlertPref();
			}
		});

		// Below portion of the code : For Add/Edit Amount functionality
		if (alert.hasExtraParameter()) {
			// Currency alerts use the currency field and hide the integer one, and other alerts
			// the reverse; a stored amount containing a dot is divided by 100 after parsing, one
			// without is used as parsed, then both are formatted without a sign.
			if (alert.isCurrencyParameter()) {
				view.findViewById(R.id.rl_integerAmount).setVisibility(View.GONE);
				paymentAmount = (EditText) view.findViewById(R.id.et_currencyAmount);
				double storedAmount;
				if (mAlertChange.getAmount().contains(".")) {
					storedAmount = StringUtils.parseStringCurrency(mAlertChange.getAmount()) / 100.0;
				} else {
					storedAmount = StringUtils.parseStringCurrency(mAlertChange.getAmount());
				}
				String storedAmountText = StringUtils.formatCurrencyNoSign(storedAmount);
				paymentAmount.setText(storedAmountText);
			} else {
				view.findViewById(R.id.rl_currencyAmount).setVisibility(View.GONE);
				paymentAmount = (EditText) view.findViewById(R.id.et_integerAmount);
				// Shown like the currency amount, so a save without editing keeps the stored value.
				paymentAmount.setText(mAlertChange.getAmount());
			}

			// Attached to whichever field was chosen above, so it serves both currency and integer
			// amounts.
			paymentAmount.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (alert.isCurrencyParameter()) {
						// Detach while reformatting so setText does not re-enter this listener
						paymentAmount.removeTextChangedListener(this);

						// Only text longer than one character is reformatted, so a single typed
						// digit or "." stays as the user entered it; afterwards the cursor goes to
						// the end of the new text.
						if (paymentAmount.getText().toString().length() > 1) {
							double typedAmount;
							if (s.toString().contains(".")) {
								typedAmount = StringUtils.parseStringCurrency(s.toString()) / 100.0;
							} else {
								typedAmount = StringUtils.parseStringCurrency(s.toString());
							}

							String typedAmountText = StringUtils.formatCurrencyNoSign(typedAmount);

							paymentAmount.setText(typedAmountText);
							paymentAmount.setSelection(typedAmountText.length());
						}

						// Reattached whether or not the text was reformatted, so the next
						// keystroke is still seen.
						paymentAmount.addTextChangedListener(this);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					StringUtils.parseStringCurrency(paymentAmount.getText().toString());
					// Each edit stores the field's raw text in mAlertChange, including text just
					// reformatted above.
					mAlertChange.setAmount(paymentAmount.getText().toString());
				}
			});
		} else {
			// Hide the amount views when the alert has no extra parameter
			view.findViewById(R.id.rl_currencyAmount).setVisibility(View.GONE);
			view.findViewById(R.id.rl_integerAmount).setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Builds the label's spoken text from the email alerts string plus " set to on" or " set to
	 * off".
	 */
	private void setEmailContentDescription(boolean isChecked) {
		if (isChecked) {
			emailLabelTextView.setContentDescription(getResources().getString(R.string.email_alerts) + " set to on");
		} else {
			emailLabelTextView.setContentDescription(getResources().getString(R.string.email_alerts) + " set to off");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each listener is registered and then its handler run once, so the toggle and save button
		// match the current state even if no event fires.
		mAlertChange.addPropertyChangeListener(ManageAlertChange.EMAIL, this);
		handleEmailStateChange();
		mAlertChange.addPropertyChangeListener(ManageAlertChange.POSSIBLE_CHANGES, this);
		handlePossibleChangesChange();

		AnalyticsManager.getInstance().trackManageAlertDetailsPage(alert.getName());
		isPaused = false;
		// A save that finished while paused closes the screen now that it is visible again.
		if (isServiceRequestCompleted) {
			getMainActivity().popFragment();
		}
		// With accessibility on, a short toast announces the alert's screen name.
		if (AppUtils.isAccessibilityOn(getActivity())) {
			Toast.makeText(getMainActivity(), alert.getName() + " screen", Toast.LENGTH_SHORT).show();

		}

	}

	@Override
	public void onPause() {
		hideKeyboard();
		// onResume registers both listeners again, so they are dropped here.
		mAlertChange.removePropertyChangeListener(ManageAlertChange.EMAIL, this);
		mAlertChange.removePropertyChangeListener(ManageAlertChange.POSSIBLE_CHANGES, this);

		super.onPause();

		isPaused = true;
	}

	// Sends the changed alert preferences to the service
	private void saveAlertPref() {
		// Nothing is sent when mAlertChange reports no changes, which is also when the save button
		// is disabled.
		if (mAlertChange.hasChanges()) {
			alert.setChannelPreferencePrimaryEmail(mAlertChange.getEmailState());
			String currencyString = null;
			if (alert.hasExtraParameter()) {
				// A lone "." is sent as "0.00"; any other text, empty included, is sent as typed.
				// For alerts without an extra parameter currencyString stays null and is passed to
				// analytics as null.
				if (paymentAmount.getText().toString().equals(".")) {
					currencyString = "0.00";
				} else {
					currencyString = paymentAmount.getText().toString();
				}
				alert.getActualParameter().setValue(currencyString);
			}
			AnalyticsManager.getInstance().trackManageAlertDetailsChanges(alert.getName(), emailToggle.isChecked(), currencyString);
			// The request uses the toggle's checked state, and its parameters are kept so a retry
			// resends exactly this request.
			alertParams = SetAlertService.getParameters(accountId, alert, emailToggle.isChecked());
			SetAlertService.setAlerts(alertParams, false, this);
		}
	}

	@Override
	protected String getProgressSpinnerMessage() {
		return "Saving";
	}

	@Override
	public void serviceRequestCompleted(Object response) {
		super.serviceRequestCompleted(response);
		isServiceRequestCompleted = true;
		if (!isPaused) {
			getMainActivity().popFragment();
		}
	}

	@Override
	protected void retryServiceCall() {
		// A retry is possible only after saveAlertPref has built parameters.
		if (alertParams != null) {
			SetAlertService.setAlerts(alertParams, true, this);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events from any other source are ignored.
		if (evt.getSource() == mAlertChange) {
			if (evt.getPropertyName().equals(ManageAlertChange.EMAIL)) {
				handleEmailStateChange();
			} else if (evt.getPropertyName().equals(ManageAlertChange.POSSIBLE_CHANGES)) {
				handlePossibleChangesChange();
			}
		}
	}

	private void handleEmailStateChange() {
		// Any state other than ENABLED shows the toggle off.
		Boolean emailState = mAlertChange.getEmailState() == AlertChannelPreferenceEnum.ENABLED;
		emailToggle.setChecked(emailState);
		setEmailContentDescription(emailState);
	}

	private void handlePossibleChangesChange() {
		saveBtn.setEnabled(mAlertChange.hasChanges());
	}
}
