/*
 * Shows one balance transfer history record as a dialog without a title bar. newInstance stores
 * the record in the arguments bundle. onCreateView reads it back, logs the screen load, and fills
 * the bank name, reference number, date, status and amount views, with textOrNotAvailable showing
 * any missing or empty text as N/A. The back button cancels the dialog.
 */
package com.selralin.tools.balancetransfer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.model.BalanceTransferHistory;
import com.selralin.ui.BCDialogFragment;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

public class BalanceTransferHistoryDetailsFragment extends BCDialogFragment {

	/**
	 * Argument key shared by newInstance, which writes the record, and onCreateView, which reads
	 * it.
	 */
	private static final String BALANCE_TRANSFER_HISTORY_DETAIL_ITEM = "bt_history_vo";
	private TextView bankNameTextView, referenceNumberTextView, balanceTransferDateTextView,
			balanceTransferAmountTextView, balanceTransferStatusTextView;
	private BalanceTransferHistory balanceTransferHistoryItem;
	private ImageView backButton;

	public static BalanceTransferHistoryDetailsFragment newInstance(BalanceTransferHistory balanceTransferHistoryDetailItem) {
		BalanceTransferHistoryDetailsFragment f = new BalanceTransferHistoryDetailsFragment();

		Bundle args = new Bundle();

		args.putSerializable(BALANCE_TRANSFER_HISTORY_DETAIL_ITEM, balanceTransferHistoryDetailItem);
		f.setArguments(args);

		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Sets the enter and exit animation style on the window of the dialog built by the
		// superclass.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		return dialog;
	}

	/**
	 * Shows the dialog without a title bar.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs in onCreate, before onCreateDialog builds the dialog, so the no-title style and
		// theme apply to it.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.balance_transfer_details, container, false);
		AnalyticsManager.getInstance().trackBalanceTransferHistoryDetailsLoad();

		AppUtils.showScreenNameToast(getActivity(), "Balance Transfers History Detail screen");

		// Expects the arguments set by newInstance. If the stored record was null, the text views
		// keep whatever the layout gives them.
		balanceTransferHistoryItem = (BalanceTransferHistory) getArguments().getSerializable(BALANCE_TRANSFER_HISTORY_DETAIL_ITEM);
		bankNameTextView = (TextView) view.findViewById(R.id.tv_acccountName);
		referenceNumberTextView = (TextView) view.findViewById(R.id.tv_reference_number);
		balanceTransferDateTextView = (TextView) view.findViewById(R.id.tv_balance_transfer_date);
		balanceTransferAmountTextView = (TextView) view.findViewById(R.id.tv_balance_transfer_amount);
		balanceTransferStatusTextView = (TextView) view.findViewById(R.id.tv_balance_transfer_status);

		backButton = (ImageView) view.findViewById(R.id.back_button_imageview);
		backButton.setOnClickListener(backButtonClickListener);

		if (balanceTransferHistoryItem != null) {

			bankNameTextView.setText(textOrNotAvailable(balanceTransferHistoryItem.getFromAccount()));
			referenceNumberTextView.setText(textOrNotAvailable(balanceTransferHistoryItem.getReferenceNumber()));
			balanceTransferDateTextView.setText(textOrNotAvailable(balanceTransferHistoryItem.getRequestDate()));
			balanceTransferStatusTextView.setText(textOrNotAvailable(balanceTransferHistoryItem.getStatus().getStatusString()));
			// The amount skips textOrNotAvailable and always starts with "$".
			balanceTransferAmountTextView.setText("$" + StringUtils.formatRewards(balanceTransferHistoryItem.getTotalAmount(), true));
		}

		return view;
	}
	
	/**
	 * @param textToDisplay
	 * @return passed value or "N/A" if null or empty
	 */
	public String textOrNotAvailable(String textToDisplay){
		// Both null and an empty string give "N/A"; any other value is returned unchanged.
		return StringUtils.isNullOrEmpty(textToDisplay) ? "N/A" : textToDisplay;
	}

	private View.OnClickListener backButtonClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// Uses cancel rather than dismiss, so any cancel listener on the dialog also runs
			// before it closes.
			getDialog().cancel();
		}
	};

}
