/*
 * Runs the first payment screen. It collects the amount type and amount, the bank account to pay
 * from and the date into one Payment, which outlives the views. On resume the bank accounts are
 * loaded, and their answer triggers a load of the scheduled payments. Review first asks for
 * challenge questions; serviceRequestCompleted then shows a lock or disabled error, or pushes a
 * challenge, or validates directly. Validation pushes the confirm screen or shows the rule's
 * message. The Review button follows the Payment's validity through a property listener.
 */
package com.selralin.payments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.rsa.RSAFragment;
import com.selralin.services.helpers.GetChallengeQuestionsService;
import com.selralin.services.helpers.GetExternalAccountsService;
import com.selralin.services.helpers.GetPaymentService;
import com.selralin.services.model.AccountSummaryResult;
import com.selralin.services.model.AccountVO;
import com.selralin.services.model.ChallengeQuestionsResponse;
import com.selralin.services.model.ExternalAccount;
import com.selralin.services.model.ExternalAccountsResult;
import com.selralin.services.model.GetPaymentResult;
import com.selralin.ui.DialogManager;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.StringUtils;
import com.selralin.validators.PaymentValidator;
import com.selralin.validators.ScheduledPaymentsFetcher;
import com.selralin.widgets.SelectionDialogFragment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;

/**
 * The first payment screen: the amount, the bank account it comes from and the date. Review asks
 * the server whether a security challenge is due, then validates the payment and shows it for
 * confirmation.
 */
public class MakePaymentFragment extends PaymentContainerItemFragment {

	/**
	 * Created once in onCreate and shared with the date and confirm screens, so their changes are
	 * seen here when the views are rebuilt.
	 */
	private Payment mPayment;
	/**
	 * Null until the accounts answer arrives; onResume loads them only while null, so each
	 * fragment instance fetches them once.
	 */
	private ArrayList<ExternalAccount> mExternalAccounts;
	/**
	 * Null before the first view. The property listener checks it because the payment can change
	 * with no view present.
	 */
	private View mReviewButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPayment = new Payment();
		// Fires only for changes to the IS_VALID_FOR_PAYMENT property, keeping the Review button
		// in step without checking on every edit.
		mPayment.addPropertyChangeListener(Payment.IS_VALID_FOR_PAYMENT, new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				if (mReviewButton != null) {
					mReviewButton.setEnabled(mPayment.isValidForPayment());
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_make_payment, null);
		// Reads the account from the summary already stored in the application, which this screen
		// needs to be present.
		final AccountVO accountVO = BarclayCardApplication.getApplication().getSummaryResult().getAccountVO();

		RadioButton minimumDue = (RadioButton) view.findViewById(R.id.rb_minimumDue);
		minimumDue.setText(getString(R.string.payment_minimum_due, StringUtils.formatCurrency(accountVO.getMinPaymentDue())));
		RadioButton statementBalance = (RadioButton) view.findViewById(R.id.rb_statementBalance);
		statementBalance.setText(getString(R.string.payment_statement_balance, StringUtils.formatCurrency(accountVO.getStatementBalance())));
		final EditText otherAmount = (EditText) view.findViewById(R.id.et_otherAmount);

		// The views are built again each time the screen comes back, so they start from the payment.
		RadioGroup amountType = (RadioGroup) view.findViewById(R.id.rg_paymentAmountType);
		if (mPayment.getPaymentType() != null) {
			// Any type other than MINIMUM or FULL selects the other-amount button.
			amountType.check(mPayment.getPaymentType() == Payment.PaymentAmountType.MINIMUM ? R.id.rb_minimumDue
					: mPayment.getPaymentType() == Payment.PaymentAmountType.FULL ? R.id.rb_statementBalance : R.id.rb_otherAmount);
		}
		// The amount box is editable only for a FIXED payment; with no type chosen yet it stays
		// disabled.
		otherAmount.setEnabled(mPayment.getPaymentType() == Payment.PaymentAmountType.FIXED);
		amountType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A new type resets the amount, so each type sets its own after.
				if (checkedId == R.id.rb_minimumDue) {
					mPayment.setPaymentType(Payment.PaymentAmountType.MINIMUM);
					mPayment.setPaymentAmount(accountVO.getMinPaymentDue());
				} else if (checkedId == R.id.rb_statementBalance) {
					mPayment.setPaymentType(Payment.PaymentAmountType.FULL);
					mPayment.setPaymentAmount(accountVO.getStatementBalance());
				} else {
					mPayment.setPaymentType(Payment.PaymentAmountType.FIXED);
					// Switching to the other amount takes the box's current text, so text typed
					// earlier is kept; text "abc" gives an amount of 0.
					mPayment.setPaymentAmount(parseAmount(otherAmount.getText().toString()));
				}
				otherAmount.setEnabled(checkedId == R.id.rb_otherAmount);
			}
		});
		otherAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Edits change the amount only under FIXED, so text set while another type is
				// checked leaves that type's amount alone.
				if (mPayment.getPaymentType() == Payment.PaymentAmountType.FIXED) {
					mPayment.setPaymentAmount(parseAmount(s.toString()));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		TextView payFrom = (TextView) view.findViewById(R.id.tv_payFrom);
		if (mPayment.getExternalAccount() != null) {
			// Rebuilt views show the account already chosen, in the same form as the chooser's
			// rows.
			payFrom.setText(accountTitle(mPayment.getExternalAccount()));
		}
		payFrom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseExternalAccount((TextView) v);
			}
		});

		TextView paymentDate = (TextView) view.findViewById(R.id.tv_paymentDate);
		if (mPayment.getDate() != null) {
			paymentDate.setText(CalendarUtils.stringFromDate(mPayment.getDate()));
		}
		paymentDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Date first = BarclayCardApplication.getApplication().getFirstAvailablePaymentDate();
				// The date screen offers days from the first available payment date to 45 days
				// after it, and also gets the account's due date.
				getContainerFragment().pushFragment(PaymentDateFragment.newInstance(mPayment, first,
						CalendarUtils.add45Days(first), CalendarUtils.dateFromString(accountVO.getDatePaymentDue())));
			}
		});

		mReviewButton = view.findViewById(R.id.b_reviewPayment);
		// Set once here from the payment; after that the validity listener keeps it current.
		mReviewButton.setEnabled(mPayment.isValidForPayment());
		mReviewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().trackReviewAndVerifyPressed(isScheduled());
				// Review does not validate yet; the challenge answer arrives in
				// serviceRequestCompleted, which decides what follows.
				GetChallengeQuestionsService.getChallengeQuestions(GetChallengeQuestionsService.getParameters(
						BarclayCardApplication.getApplication().getUserName()), false, MakePaymentFragment.this);
			}
		});

		view.findViewById(R.id.b_cancelPayment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().trackSelectPaymentCancel();
				// Cancel leaves the whole payments container through the main activity, not just
				// this section's stack.
				getMainActivity().popFragment();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackSelectPaymentPage();
		if (mExternalAccounts == null) {
			loadExternalAccounts();
		}
	}

	private void loadExternalAccounts() {
		GetExternalAccountsService.getExternalAccounts(BarclayCardApplication.getApplication().getCurrentIndexNumber(), false, this);
	}

	@Override
	protected void retryServiceCall() {
		// A retry restarts the chain at the accounts, whose answer fetches the scheduled payments
		// again.
		loadExternalAccounts();
	}

	/**
	 * "25.50" gives 25.5, while empty or non-numeric text gives 0 instead of throwing.
	 */
	private static double parseAmount(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Nickname "Checking" and digits "1234" give "Checking 1234"; the confirm screen uses the same
	 * form.
	 */
	static String accountTitle(ExternalAccount account) {
		return account.getAccountNickName() + " " + account.getLastFourDigits();
	}

	private void chooseExternalAccount(final TextView payFrom) {
		SelectionDialogFragment<ExternalAccount> dialog = new SelectionDialogFragment<ExternalAccount>();
		dialog.setObjects(mExternalAccounts);
		// Opens with the current account marked, or none when no account is chosen yet.
		dialog.setSelectedObject(mPayment.getExternalAccount());
		dialog.setSelectionObjectAdapter(new SelectionDialogFragment.SelectionObjectAdapter<ExternalAccount>() {
			@Override
			public String getTitle(ExternalAccount item) {
				return accountTitle(item);
			}
		});
		dialog.setSelectionListener(new SelectionDialogFragment.SelectionListener<ExternalAccount>() {
			@Override
			public void madeSelection(ExternalAccount selection) {
				// A null selection is ignored, keeping the previous account and label.
				if (selection != null) {
					mPayment.setExternalAccount(selection);
					payFrom.setText(accountTitle(selection));
				}
			}
		});
		dialog.show(getFragmentManager(), "external_accounts");
	}

	/**
	 * A payment dated after the first available payment date is a scheduled one.
	 */
	private boolean isScheduled() {
		// A null date is never scheduled. The dates are compared as CalendarUtils formats them, so
		// two dates that format alike count as the same day.
		return mPayment.getDate() != null && !CalendarUtils.stringFromDate(mPayment.getDate()).equals(
				CalendarUtils.stringFromDate(BarclayCardApplication.getApplication().getFirstAvailablePaymentDate()));
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		BarclayCardApplication app = BarclayCardApplication.getApplication();
		if (obj instanceof ExternalAccountsResult) {
			// Stored for the chooser before the follow-up request is sent.
			mExternalAccounts = ((ExternalAccountsResult) obj).getExternalAccounts();
			// The scheduled payments feed the validators' totals.
			GetPaymentService.getPayment(app.getCurrentIndexNumber(), false, this);
		} else if (obj instanceof GetPaymentResult) {
			app.setGetPaymentResult((GetPaymentResult) obj);
			// The first available payment date is reset from the application's last server date on
			// each payments answer, and both the date screen and isScheduled read it.
			app.setFirstAvailablePaymentDate(app.getLastDateFromServer());
		} else if (obj instanceof ChallengeQuestionsResponse) {
			ChallengeQuestionsResponse response = (ChallengeQuestionsResponse) obj;
			// Checked in order: locked, then disabled, then a pending challenge, and only
			// otherwise straight validation.
			if (response.isAccountLocked()) {
				DialogManager.getInstance().showErrorDialog(getActivity(), getString(R.string.acc_locked_text), getString(R.string.acc_locked_msg));
			} else if (response.userDisabled()) {
				DialogManager.getInstance().showErrorDialog(getActivity(), "", getString(R.string.rsa_user_disabled));
			} else if (response.getChallengeQuestions() != null && !response.getChallengeQuestions().isEmpty()) {
				// Only the first question is put to the user.
				RSAFragment rsaFragment = RSAFragment.newInstance(response.getChallengeQuestions().get(0));
				rsaFragment.setValidationListener(new RSAFragment.OnValidationListener() {
					@Override
					public void onValidation(boolean isValidate) {
						if (isValidate) {
							// The challenge screen is popped first, so the confirm screen that
							// validation pushes sits directly above this one.
							getContainerFragment().popFragment();
							validatePayment(true);
						}
					}
				});
				getContainerFragment().pushFragment(rsaFragment);
			} else {
				// With no challenge, the server's verified flag decides whether the maximum amount
				// is lifted.
				validatePayment(response.isUserVerified());
			}
		}
	}

	/**
	 * A payment the rules refuse shows the rule's message; rsa, a passed challenge, lifts the
	 * maximum amount.
	 */
	private void validatePayment(boolean rsa) {
		AccountSummaryResult summary = BarclayCardApplication.getApplication().getSummaryResult();
		AccountVO accountVO = summary.getAccountVO();
		// The rules are picked by amount type and by whether the payment is scheduled; the fetcher
		// supplies scheduled payments for the totals.
		PaymentValidator validator = PaymentValidator.getValidator(mPayment.getPaymentType(), isScheduled(),
				new ScheduledPaymentsFetcher(BarclayCardApplication.getApplication()));
		if (validator.isOkToPay(mPayment.getPaymentAmount(), mPayment.getDate(), accountVO.getCurrentBalance(),
				accountVO.getStatementBalance(), accountVO.getMinPaymentDue(), CalendarUtils.dateFromString(accountVO.getDatePaymentDue()),
				CalendarUtils.dateFromString(summary.getTransactionVO() == null ? null : summary.getTransactionVO().getNextStatementDate()), rsa)) {
			getContainerFragment().pushFragment(PaymentConfirmFragment.newInstance(mPayment));
		} else {
			DialogManager.getInstance().showErrorDialog(getActivity(), getString(R.string.error_title), validator.getErrorMessage());
		}
	}
}
