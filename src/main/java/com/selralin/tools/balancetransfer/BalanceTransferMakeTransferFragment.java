/*
 * Shows the credit-card balance-transfer entry screen, filling its fields from the shared detail
 * held by BalanceTransferDataManager and handing each tap to the hosting activity through
 * IBalanceTransferCallbacks. onCreateView reads the edit flag, binds views, shows the
 * pending-transfer count, fills the text and bank block, wires listeners, then switches between
 * make and edit headers. The Next and Finish buttons are enabled by checking whether the card
 * number and amount views still show their prompt strings, so the fields must be filled before
 * those checks run. Adding a transfer appends the current detail to the shared list and clears the
 * working data; confirming a cancel clears both and closes the activity.
 */
package com.selralin.tools.balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;
import com.selralin.services.model.ExternalBankAccount;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

import java.math.BigDecimal;

public class BalanceTransferMakeTransferFragment extends BalanceTransferFragment {
	public static BalanceTransferMakeTransferFragment instance = null;
	private ImageView closeButton;
	private LinearLayout transfer_detail;
	private LinearLayout transfer;
	private TextView mBankName;
	private TextView mAmount;
	private TextView mTransferFee;
	private TextView mTotal;
	private TextView mCreditCardNumber;
	private TextView medit;
	private TextView mAddr1;
	private TextView mAddr2;
	private TextView mMBankName;
	private Button nextButton;
	private LinearLayout accountNumberLayout;
	private LinearLayout enterAmountLayout;
	private LinearLayout changeType;
	private BalanceTransferDetail mBalanceTransferDetail;
	private TextView mbtType;
	/**
	 * Read from the fragment arguments in onCreateView and passed on to the amount, account-number
	 * and institution callbacks so the next screens know which flow they are in.
	 */
	public boolean isEditFlow = false;
	public ExternalBankAccount bankitem = BalanceTransferDataManager.getInstance().getBankAcc();
	private TextView mTransferCount = null;
	private LinearLayout pending_transfer_layout;
	private ImageView editTransferCloseButton = null;
	private LinearLayout makeTransferHeaderLinearLayout;
	private LinearLayout editTransferHeaderLinearLayout;
	private Button finishButton = null;
	private LinearLayout finishedEditingLinearLayout;
	private View view;

	/**
	 * Stores the edit flag in the arguments Bundle rather than a field, so the flag is read back
	 * from the arguments each time the view is created.
	 */
	public static BalanceTransferMakeTransferFragment getInstance(boolean isEdit) {
		BalanceTransferMakeTransferFragment f = new BalanceTransferMakeTransferFragment();
		Bundle args = new Bundle();
		args.putBoolean("isEditFlow", isEdit);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assumes the fragment was built through getInstance; without arguments getArguments
		// returns null and this line throws.
		isEditFlow = getArguments().getBoolean("isEditFlow");
		view = inflater.inflate(R.layout.v4_fragment_balance_transfer_make, container, false);
		initLayout(view);
		initPendingTransferLayout();
		mbtType.setText(getString(R.string.credit_card));
		// Fields and bank details are filled only when the shared detail is already marked
		// CREDIT_CARD; otherwise the layout's prompt texts stay in place.
		mBalanceTransferDetail = BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail();
		if (mBalanceTransferDetail!=null && mBalanceTransferDetail.getType() == BalanceTransferType.CREDIT_CARD) {
			setTextFields();
			setUpBankDetails();
		}
		// A fresh detail with no type is tagged CREDIT_CARD here, after the type check above, so
		// on first entry the fields are not filled from it.
		if (mBalanceTransferDetail.getType() == null) {
			mBalanceTransferDetail.setType(BalanceTransferType.CREDIT_CARD);
		}

		// In edit mode the back chevron does the same thing as the Finish button and returns to
		// the confirm screen.
		editTransferCloseButton.setOnClickListener(finishBtnListener);
		nextButton.setOnClickListener(addBtnListener);

		medit.setOnClickListener(editBtnListener);
		closeButton.setOnClickListener(closeButtonListener);
		accountNumberLayout.setOnClickListener(accNumOnClickListener);
		enterAmountLayout.setOnClickListener(enterAmountClickListener);
		// Runs after setTextFields because it decides by comparing the current text of the views
		// with the prompt strings.
		checkToEnableAddButton(nextButton);
		changeType.setOnClickListener(changeTypeClickListener);
		showEditView();
		return view;
	}

	/**
	 * Besides toggling the headers, this records a different analytics load event for each mode;
	 * the Finish button is only checked and wired in edit mode.
	 */
	private void showEditView() {
		if (isEditFlow) {
			AnalyticsManager.getInstance().trackBalanceTransferEditTransferLoad();
			makeTransferHeaderLinearLayout.setVisibility(View.GONE);
			editTransferHeaderLinearLayout.setVisibility(View.VISIBLE);
			finishedEditingLinearLayout.setVisibility(View.VISIBLE);
			checkToEnableFinishEditingButton(finishButton);
			finishButton.setOnClickListener(finishBtnListener);
		} else {
			AnalyticsManager.getInstance().trackBalanceTransferMakeTransferLoad();
			makeTransferHeaderLinearLayout.setVisibility(View.VISIBLE);
			editTransferHeaderLinearLayout.setVisibility(View.GONE);
			finishedEditingLinearLayout.setVisibility(View.GONE);
		}
	}

	private void initLayout(View view) {
		mCreditCardNumber = (TextView) view.findViewById(R.id.tv_cc_number);
		mBankName = (TextView) view.findViewById(R.id.tv_bank_name);
		mAmount = (TextView) view.findViewById(R.id.tv_transfer_amt);
		mTransferFee = (TextView) view.findViewById(R.id.tv_transfer_fee);
		mTotal = (TextView) view.findViewById(R.id.tv_total);
		mMBankName = (TextView) view.findViewById(R.id.tv_transfer_bank_name);
		mAddr1 = (TextView) view.findViewById(R.id.tv_transfer_primary_addr1);
		mAddr2 = (TextView) view.findViewById(R.id.tv_transfer_primary_addr2);
		medit = (TextView) view.findViewById(R.id.tv_bt_edit);
		mTransferCount = (TextView) view.findViewById(R.id.transfer_count);
		transfer = (LinearLayout) view.findViewById(R.id.transfer_from_Layout1);
		transfer_detail = (LinearLayout) view.findViewById(R.id.transfer_from_Layout2);
		pending_transfer_layout = (LinearLayout) view.findViewById(R.id.pending_transfer);
		closeButton = (ImageView) view.findViewById(R.id.iv_closeChevron);
		editTransferCloseButton = (ImageView) view.findViewById(R.id.iv_editBackChevron);
		makeTransferHeaderLinearLayout = (LinearLayout) view.findViewById(R.id.ll_make_transfer);
		editTransferHeaderLinearLayout = (LinearLayout) view.findViewById(R.id.ll_edit_transfer);
		finishedEditingLinearLayout = (LinearLayout) view.findViewById(R.id.ll_btn_edit_finish);
		mbtType = (TextView) view.findViewById(R.id.balanceTransferType);
		nextButton = (Button) view.findViewById(R.id.next);
		finishButton = (Button) view.findViewById(R.id.btn_edit_finish);
		changeType = (LinearLayout) view.findViewById(R.id.changeTransferType);
		accountNumberLayout = (LinearLayout) view.findViewById(R.id.cc_number_layout);
		enterAmountLayout = (LinearLayout) view.findViewById(R.id.transfer_amount_layout);
		// Starts with the plain bank block shown; setUpBankDetails may switch to the full
		// institution block afterwards.
		transfer.setVisibility(View.VISIBLE);
		transfer_detail.setVisibility(View.GONE);
	}

	/**
	 * Finish is enabled only when neither the card number nor the amount still equals its prompt
	 * string, compared ignoring case. Unlike the Next check, the number of queued transfers does
	 * not matter here.
	 */
	private void checkToEnableFinishEditingButton(Button finishButton) {
		if (mCreditCardNumber.getText().toString().equalsIgnoreCase(getString(R.string.please_enter_cc_number)) || mAmount.getText().toString().equalsIgnoreCase(getString(R.string.please_enter_amount))) {
			finishButton.setEnabled(false);
		} else {
			finishButton.setEnabled(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	    if(AppUtils.isAccessibilityOn(getActivity())) {
	            Toast.makeText(getActivity(),
	                getResources().getString(R.string.make_transfer_screen),
	                Toast.LENGTH_SHORT).show();
	      }
	}

	/**
	 * Next stays disabled while either prompt string is still showing or when three or more
	 * transfers are already queued; for example, with three queued transfers the button is off
	 * even when both fields are filled.
	 */
	private void checkToEnableAddButton(Button nextButton) {
		if (mCreditCardNumber.getText().toString().equalsIgnoreCase(getString(R.string.please_enter_cc_number)) || mAmount.getText().toString().equalsIgnoreCase(getString(R.string.please_enter_amount)) || BalanceTransferDataManager.getInstance().getBalTransferDetailList().size() >= 3) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}

	/**
	 * Passes CREDIT_CARD as a string so the type-selection screen knows which type is currently
	 * chosen.
	 */
	private View.OnClickListener changeTypeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getActivity() instanceof IBalanceTransferCallbacks) {
				((IBalanceTransferCallbacks) getActivity()).switchToSelectBalanceTransferType(BalanceTransferType.CREDIT_CARD.toString());
			}
		}
	};

	private View.OnClickListener finishBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getActivity() instanceof IBalanceTransferCallbacks) {
				((IBalanceTransferCallbacks) getActivity()).switchToConfirmTransfersFromEdit();
			}
		}
	};

	/**
	 * The order matters: the type is set on the shared detail, that detail is appended to the
	 * list, and only then is the working data cleared, before moving to the confirm screen.
	 */
	private View.OnClickListener addBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail().setType(BalanceTransferType.CREDIT_CARD);
			BalanceTransferDataManager.getInstance().getBalTransferDetailList().add(BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail());
			BalanceTransferDataManager.getInstance().clearData();
			if (getActivity() instanceof IBalanceTransferCallbacks) {
				((IBalanceTransferCallbacks) getActivity()).switchToConfirmTransfers();
			}
		}
	};

	private View.OnClickListener enterAmountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getActivity() instanceof IBalanceTransferCallbacks) {
				((IBalanceTransferCallbacks) getActivity()).enterTransferAmountButtonPressed(isEditFlow, BalanceTransferType.CREDIT_CARD);
			}
		}
	};

	/**
	 * Each of these listeners does nothing when the activity does not implement
	 * IBalanceTransferCallbacks.
	 */
	private View.OnClickListener accNumOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getActivity() instanceof IBalanceTransferCallbacks) {
				((IBalanceTransferCallbacks) getActivity()).getAccountNumberButtonPressed(isEditFlow);
			}
		}
	};

	/**
	 * Sends the card number exactly as shown, which may still be the prompt string if no number
	 * was entered.
	 */
	private View.OnClickListener editBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getActivity() instanceof IBalanceTransferCallbacks) {
				((IBalanceTransferCallbacks) getActivity()).showFinancialInstitutionDetails(mCreditCardNumber.getText().toString(), isEditFlow);
			}
		}
	};

	/**
	 * Only opens a confirmation dialog; nothing is cleared until its OK button runs
	 * okBtnClickListener.
	 */
	private View.OnClickListener closeButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DialogManager.getInstance().setupTwoButtonDialog(okBtnClickListener, "", "Are you sure you want to cancel the balance transfer request?", getActivity(), "Ok", Constants.CANCEL_BTN_TXT);
		}
	};

	/**
	 * Clears both the working detail and the queued list before finishing the activity.
	 */
	private View.OnClickListener okBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BalanceTransferDataManager.getInstance().clearData();
			BalanceTransferDataManager.getInstance().clearList();
			getActivity().finish();
		}
	};

	/**
	 * Each view is overwritten only when its value is non-null, so missing values leave the prompt
	 * text, which in turn keeps Next and Finish disabled. Money values are passed through
	 * removeSplCharacters before BigDecimal parsing; any leftover that is not a number makes the
	 * BigDecimal constructor throw NumberFormatException.
	 */
	public void setTextFields() {
		if (mBalanceTransferDetail.getCreditCardNumber() != null) {
			mCreditCardNumber.setText(String.valueOf(mBalanceTransferDetail.getCreditCardNumber()));
		}
		if (mBalanceTransferDetail.getBankName() != null) {
			mBankName.setText(mBalanceTransferDetail.getBankName().toString());
		}
		if (mBalanceTransferDetail.getTransferAmount() != null) {
			mAmount.setText("$" + StringUtils.formatRewards(new BigDecimal(StringUtils.removeSplCharacters(mBalanceTransferDetail.getTransferAmount().toString())), true));
		}
		if (mBalanceTransferDetail.getTransferFee() != null) {
			mTransferFee.setText("$" + StringUtils.formatRewards(new BigDecimal(StringUtils.removeSplCharacters(mBalanceTransferDetail.getTransferFee().toString())), true));
		}
		if (mBalanceTransferDetail.getTotal() != null) {
			mTotal.setText("$" + StringUtils.formatRewards(new BigDecimal(StringUtils.removeSplCharacters(mBalanceTransferDetail.getTotal().toString())), true));
		}
	}

	/**
	 * Chooses between three states: the full institution block when name, address, city and state
	 * are non-empty and a zip code is present; only the bank name when just the name is set;
	 * otherwise the default block with nothing changed.
	 */
	private void setUpBankDetails() {
		if (mBalanceTransferDetail!=null && !StringUtils.isNullOrEmpty(mBalanceTransferDetail.getBankName(), mBalanceTransferDetail.getAddress(), mBalanceTransferDetail.getCity(), mBalanceTransferDetail.getState()) && mBalanceTransferDetail.getZipCode() != null) {
			displayFinancialInstitutionDetails();
		} else if (mBalanceTransferDetail!=null && !StringUtils.isNullOrEmpty(mBalanceTransferDetail.getBankName())) {
			showBankName();
		} else {
			transfer.setVisibility(View.VISIBLE);
			transfer_detail.setVisibility(View.GONE);
		}
	}

	/**
	 * The second address line is built as "city state, zip"; for example city Austin, state TX and
	 * zip 78701 give "Austin TX, 78701". Each part is dereferenced directly, so this relies on the
	 * checks in setUpBankDetails.
	 */
	public void displayFinancialInstitutionDetails() {
		transfer.setVisibility(View.GONE);
		transfer_detail.setVisibility(View.VISIBLE);
		mMBankName.setText(mBalanceTransferDetail.getBankName().toString());
		mAddr1.setText(mBalanceTransferDetail.getAddress().toString());
		mAddr2.setText(mBalanceTransferDetail.getCity().toString() + " " + mBalanceTransferDetail.getState().toString() + ", " + mBalanceTransferDetail.getZipCode().toString());
	}

	public void showBankName() {
		transfer.setVisibility(View.VISIBLE);
		transfer_detail.setVisibility(View.GONE);
		mBankName.setText(mBalanceTransferDetail.getBankName().toString());
	}

	/**
	 * Shows the queued-transfer count only when the list has entries; otherwise the layout's own
	 * visibility applies. The click listener is attached in both cases and opens the confirm
	 * screen.
	 */
	public void initPendingTransferLayout() {
		if (BalanceTransferDataManager.getInstance().getBalTransferDetailList() != null && !BalanceTransferDataManager.getInstance().getBalTransferDetailList().isEmpty() && BalanceTransferDataManager.getInstance().getBalTransferDetailList().size() > 0) {
			pending_transfer_layout.setVisibility(View.VISIBLE);
			mTransferCount.setText(Integer.toString(BalanceTransferDataManager.getInstance().getBalTransferDetailList().size()));
		}
		pending_transfer_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((IBalanceTransferCallbacks) getActivity()).switchToConfirmTransfers();
			}
		});
	}
}
