/*
 * Shows the loan step of a balance transfer, filling its screen from the in-progress transfer
 * detail held by the BalanceTransferDataManager singleton and handing navigation to the hosting
 * activity. onCreate reads the edit flag from the arguments. onCreateView then inflates the
 * layout, looks up the views, wires the listeners, fills the texts when the stored detail is a
 * loan, sets the next button state and shows the header and finish bar for the current flow. The
 * next button appends the detail to the manager's list and clears the in-progress data. The cancel
 * dialog's Ok button clears both and finishes the activity. Navigation clicks do nothing unless
 * the activity implements IBalanceTransferCallbacks.
 */
package com.selralin.tools.balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

public class BalanceTransferMakeTransferLoanFragment extends
		BalanceTransferFragment {

	private TextView mLoanNumber, mBankName,
	mAcctNumber, mAddr1, mAddr2, mAmount, mTotal, mTransferFee;
	/**
	 * Read from the arguments in onCreate, and the listeners read it when clicked, not when
	 * created.
	 */
	public boolean isEditFlow = false;
	private RelativeLayout loanDetailLayout2;
	private LinearLayout loanDetailLayout;
	private ImageView closeButton;
	private LinearLayout enterAmountLayout;
	private LinearLayout pending_transfer_layout = null;
	private LinearLayout changeType;
	private TextView mTransferCount;
	private Button nextButton;
	private TextView tvBankName;
	private LinearLayout ll_make_transfer_header, ll_edit_transfer_header,
			ll_finished_editing;
	/**
	 * Shared by the empty-prompt layout and the filled details layout, so tapping either one opens
	 * the loan details screen in the same flow.
	 */
	private View.OnClickListener loanLayoutchangeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (getActivity() instanceof IBalanceTransferCallbacks) {
				((IBalanceTransferCallbacks) getActivity())
						.showLoanDetails(isEditFlow);
			}
		}
	};

	private View.OnClickListener enterAmountListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (getActivity() instanceof IBalanceTransferCallbacks) {
				((IBalanceTransferCallbacks) getActivity())
						.enterLoanTransferAmountButtonPressed(isEditFlow,
								BalanceTransferType.LOANS);
			}
		}
	};

	/**
	 * Commits the current loan detail as one pending transfer and moves to the confirm screen.
	 */
	private View.OnClickListener nextButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Nothing is added when the activity does not implement the callbacks, so the guard
			// covers the data changes as well as the navigation.
			if (getActivity() instanceof IBalanceTransferCallbacks) {
				BalanceTransferDataManager.getInstance()
						.getBalanceTransferCreditCardDetail()
						.setType(BalanceTransferType.LOANS);
				// The detail is typed as LOANS and appended before clearData runs, so the list
				// already holds it when the manager's in-progress state is cleared.
				BalanceTransferDataManager
						.getInstance()
						.getBalTransferDetailList()
						.add(BalanceTransferDataManager.getInstance()
								.getBalanceTransferCreditCardDetail());
				BalanceTransferDataManager.getInstance().clearData();
				((IBalanceTransferCallbacks) getActivity())
						.switchToConfirmTransfers();
			}
		}
	};

	/**
	 * Only asks for confirmation; the data is cleared only from the dialog's Ok button, and the
	 * cancel button does nothing here.
	 */
	private View.OnClickListener closeButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			DialogManager.getInstance().setupTwoButtonDialog(
					okBtnClickListener,
					"",
					"Are you sure you want to cancel the balance transfer request?",
					getActivity(), "Ok",
					Constants.CANCEL_BTN_TXT);
		}
	};
	/**
	 * Declared after closeButtonListener yet still usable there, because that listener reads this
	 * field only when clicked, after every field initializer has run.
	 */
	private View.OnClickListener okBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			clearDataAndFinishActivity();
		}
	};
	private View.OnClickListener changeTransferTypeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (getActivity() instanceof IBalanceTransferCallbacks) {
				((IBalanceTransferCallbacks) getActivity())
						.switchToSelectBalanceTransferType(BalanceTransferType.LOANS
								.toString());
			}
		}
	};

	/**
	 * Set on both the finish button and the edit back chevron, so in the edit flow both return to
	 * the confirm screen without adding to the pending list.
	 */
	private View.OnClickListener confirmTransferListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getActivity() instanceof IBalanceTransferCallbacks) {
				((IBalanceTransferCallbacks) getActivity())
						.switchToConfirmTransfersFromEdit();
			}
		}
	};

	private BalanceTransferDetail mBalanceTransferDetail;


	private Button finishButton;

	private TextView mbtType;

	private ImageView editTransferCloseButton;

	public static BalanceTransferMakeTransferLoanFragment instance = null;

	/**
	 * Keeps isEditFlow in the arguments, so a restored fragment keeps it too.
	 */
	public static BalanceTransferMakeTransferLoanFragment getInstance(
			boolean isEdit) {

		BalanceTransferMakeTransferLoanFragment f = new BalanceTransferMakeTransferLoanFragment();
		Bundle args = new Bundle();
		args.putBoolean("isEditFlow", isEdit);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments, so the fragment must be built through getInstance; otherwise
		// getArguments returns null and this line throws.
		isEditFlow = getArguments().getBoolean("isEditFlow");
	}

	/**
	 * initLayout reads it, so it must be assigned before initLayout runs.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(
				R.layout.v4_fragment_balance_transfer_make_loans, container,
				false);
		// May be null, in which case setTextFields is skipped and the texts stay as inflated.
		mBalanceTransferDetail = BalanceTransferDataManager.getInstance()
				.getBalanceTransferCreditCardDetail();
		// Must run before setListeners and setTextFields, which use the view fields it assigns.
		initLayout();
		this.setListeners();
		// A detail of another transfer type leaves the loan texts untouched, so the next button
		// stays disabled unless they were already filled.
		if (mBalanceTransferDetail != null
				&& mBalanceTransferDetail.getType() == BalanceTransferType.LOANS) {
			setTextFields();
		}
		// Runs after setTextFields because the check reads the texts it sets.
		checkToEnableAddButton(nextButton);
		initPendingTransferLayout();

			// Edit flow shows the edit header and finish bar; a new transfer shows the make header
			// instead.
			if (isEditFlow) {
				ll_make_transfer_header.setVisibility(View.GONE);
				ll_edit_transfer_header.setVisibility(View.VISIBLE);
				ll_finished_editing.setVisibility(View.VISIBLE);
			} else {
				ll_make_transfer_header.setVisibility(View.VISIBLE);
				ll_edit_transfer_header.setVisibility(View.GONE);
				ll_finished_editing.setVisibility(View.GONE);
			}

		return view;
	}

	private void setListeners() {

		finishButton.setOnClickListener(confirmTransferListener);
		loanDetailLayout.setOnClickListener(loanLayoutchangeListener);
		loanDetailLayout2.setOnClickListener(loanLayoutchangeListener);
		closeButton.setOnClickListener(closeButtonListener);
		enterAmountLayout.setOnClickListener(enterAmountListener);
		nextButton.setOnClickListener(nextButtonListener);
		changeType.setOnClickListener(changeTransferTypeListener);
		editTransferCloseButton.setOnClickListener(confirmTransferListener);
	}

	private void initLayout() {
		mLoanNumber = (TextView) view.findViewById(R.id.tv_loan_number);
		mAmount = (TextView) view.findViewById(R.id.tv_transfer_amt);
		tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
		mAcctNumber = (TextView) view.findViewById(R.id.tv_loan_acct_number);
		mBankName = (TextView) view.findViewById(R.id.tv_transfer_bank_name);
		mAddr1 = (TextView) view.findViewById(R.id.tv_transfer_primary_addr1);
		mAddr2 = (TextView) view.findViewById(R.id.tv_transfer_primary_addr2);
		mTransferFee = (TextView) view.findViewById(R.id.tv_transfer_fee);
		mTotal = (TextView) view.findViewById(R.id.tv_total);
		closeButton = (ImageView) view.findViewById(R.id.iv_closeChevron);
		editTransferCloseButton = (ImageView) view
				.findViewById(R.id.iv_editBackChevron);
		loanDetailLayout = (LinearLayout) view
				.findViewById(R.id.loan_detail_layout);
		loanDetailLayout2 = (RelativeLayout) view
				.findViewById(R.id.loan_detail_layout2);
		enterAmountLayout = (LinearLayout) view
				.findViewById(R.id.transfer_amount_layout);
		mTransferCount = (TextView) view.findViewById(R.id.transfer_count);
		pending_transfer_layout = (LinearLayout) view
				.findViewById(R.id.pending_transfer);
		nextButton = (Button) view.findViewById(R.id.next);
		changeType = (LinearLayout) view.findViewById(R.id.changeTransferType);
		ll_make_transfer_header = (LinearLayout) view
				.findViewById(R.id.ll_make_transfer);
		ll_edit_transfer_header = (LinearLayout) view
				.findViewById(R.id.ll_edit_transfer);
		ll_finished_editing = (LinearLayout) view
				.findViewById(R.id.ll_btn_edit_finish);
		mbtType = (TextView) view.findViewById(R.id.balanceTransferType);
		finishButton = (Button) view.findViewById(R.id.btn_edit_finish);
	}

	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackBalanceTransferMakeTransferLoad();

		if (AppUtils.isAccessibilityOn(getActivity())) {

			Toast.makeText(getActivity(),
					getResources().getString(R.string.make_transfer_screen),
					Toast.LENGTH_SHORT).show();
		}


	}

	private void clearDataAndFinishActivity() {
		BalanceTransferDataManager.getInstance().clearData();
		BalanceTransferDataManager.getInstance().clearList();
		getActivity().finish();
	}

	/**
	 * Disables the button while the loan number or amount text still equals its prompt string
	 * (ignoring case), or once three or more transfers are pending. For example, with two pending
	 * and both fields filled it is enabled; with three pending it is disabled whatever the fields
	 * show.
	 */
	private void checkToEnableAddButton(Button nextButton) {
		if (mLoanNumber.getText().toString()
				.equalsIgnoreCase(getString(R.string.please_enter_loan_details))
				|| mAmount
						.getText()
						.toString()
						.equalsIgnoreCase(
								getString(R.string.please_enter_amount))

				|| BalanceTransferDataManager.getInstance()
						.getBalTransferDetailList().size() >= 3) {
			nextButton.setEnabled(false);
		} else {

			nextButton.setEnabled(true);
		}
	}

	/**
	 * Each value is written only when non-null, so a missing one keeps the text already shown. The
	 * fee and total go through currency formatting; the amount is shown as its plain toString. The
	 * caller must ensure mBalanceTransferDetail is non-null.
	 */
	public void setTextFields() {

		mbtType.setText(getString(R.string.loan));

		if (mBalanceTransferDetail.getLoanAcctNumber() != null) {

			mLoanNumber.setText(String.valueOf(mBalanceTransferDetail
					.getLoanAcctNumber()));

		}
		if (mBalanceTransferDetail.getBankName() != null)
		{
			tvBankName.setText(mBalanceTransferDetail.getBankName().toString());
		}
		if (mBalanceTransferDetail.getTransferAmount() != null) {
			mAmount.setText(mBalanceTransferDetail.getTransferAmount()
					.toString());
		}
		if (mBalanceTransferDetail.getTransferFee() != null) {
			mTransferFee.setText(StringUtils
					.formatStringToCurrency(mBalanceTransferDetail
							.getTransferFee().toString()));
		}

		if (mBalanceTransferDetail.getTotal() != null) {
			mTotal.setText(StringUtils.formatStringToCurrency(mBalanceTransferDetail.getTotal().toString()));
		}
		setFinancialInstitutionDetails();
	}

	/**
	 * Swaps the prompt layout for the filled one only when account number, bank name, address,
	 * city and state all pass the isNullOrEmpty check and the zip code is set. Otherwise the
	 * prompt layout is shown again.
	 */
	public void setFinancialInstitutionDetails() {

		if (mBalanceTransferDetail != null
				&& !StringUtils.isNullOrEmpty(
						mBalanceTransferDetail.getLoanAcctNumber(),
						mBalanceTransferDetail.getBankName(),
						mBalanceTransferDetail.getAddress(),
						mBalanceTransferDetail.getCity(),
						mBalanceTransferDetail.getState())
				&& mBalanceTransferDetail.getZipCode() != null) {
			loanDetailLayout.setVisibility(View.GONE);
			loanDetailLayout2.setVisibility(View.VISIBLE);
			mAcctNumber.setText(mBalanceTransferDetail.getLoanAcctNumber()
					.toString());
			mBankName.setText(mBalanceTransferDetail.getBankName().toString());
			mAddr1.setText(mBalanceTransferDetail.getAddress().toString());
			// The second address line reads city, space, state, comma, zip; for example
			// "Springfield IL, 62701".
			mAddr2.setText(mBalanceTransferDetail.getCity().toString() + " "
					+ mBalanceTransferDetail.getState().toString() + ", "
					+ mBalanceTransferDetail.getZipCode().toString());
		} else {

			loanDetailLayout.setVisibility(View.VISIBLE);
			loanDetailLayout2.setVisibility(View.GONE);

		}
	}

	public void initPendingTransferLayout() {

		// The count is shown only for a non-empty list. The size check repeats the isEmpty test,
		// and an empty list leaves the layout at its inflated visibility.
		if (BalanceTransferDataManager.getInstance().getBalTransferDetailList() != null
				&& !BalanceTransferDataManager.getInstance()
						.getBalTransferDetailList().isEmpty()
				&& (BalanceTransferDataManager.getInstance()
						.getBalTransferDetailList().size() > 0)) {
			pending_transfer_layout.setVisibility(View.VISIBLE);
			mTransferCount.setText(Integer.toString(BalanceTransferDataManager
					.getInstance().getBalTransferDetailList().size()));

		}

		// The click listener is attached whether or not the count is shown.
		pending_transfer_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (getActivity() instanceof IBalanceTransferCallbacks) {
					((IBalanceTransferCallbacks) getActivity())
							.switchToConfirmTransfers();
				}
			}
		});
	}
}
