/*
 * Shows a dialog explaining where to find an account or loan number for one of three account
 * types, named by the "accType" argument. getInstance writes the type onto a single shared
 * instance, and onResume reads it back to choose the analytics event, info text, picture and
 * label. The back chevron dismisses the dialog. An unrecognised type clears the picture and leaves
 * the text views as they were laid out.
 */
package com.selralin.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.ui.BCDialogFragment;

public class LoanInformationFragment extends BCDialogFragment {
	private TextView tv_where_lbl, tv_info;
	private ImageView iv_info, btn_back;
	/**
	 * Set only in onResume, so the info text tap handler depends on onResume having already run.
	 */
	private String accType;
	/**
	 * One instance shared by every getInstance caller and never reset here.
	 */
	private static LoanInformationFragment instance;
	/**
	 * These three strings are the accepted accType values, always compared with case ignored.
	 */
	private final String studentLoanaccType = "StudentLoan";
	private final String loanAccType = "LoanNumber";
	private final String UPromiseAccType = "UPromiseNumber";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.loan_information, null);
		tv_where_lbl = (TextView) view.findViewById(R.id.tv_where_lbl);
		tv_info = (TextView) view.findViewById(R.id.tv_info);
		iv_info = (ImageView) view.findViewById(R.id.iv_Info);
		btn_back = (ImageView) view.findViewById(R.id.iv_backChevron);
		initializeInfoText();
		initalizeBackBtn();
		return view;
	}

	private void initalizeBackBtn() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
	}

	private void initializeInfoText() {

		// Tapping the info text puts back the text for the current type, and an unknown type
		// leaves the text unchanged.
		tv_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (accType.equalsIgnoreCase(studentLoanaccType)) {
					tv_info.setText(getString(R.string.sallie_mae_account_number_info));
				} else if (accType.equalsIgnoreCase(loanAccType)) {
					tv_info.setText(getString(R.string.sallie_mae_loan_number_info));
				} else if (accType.equalsIgnoreCase(UPromiseAccType)) {
					tv_info.setText(getString(R.string.upromise_acc_number_info));
				}

			}

		});
	}

	/**
	 * Every call returns one shared static instance and overwrites the accType in its arguments.
	 * The last caller's type is the one the next onResume shows.
	 */
	public static LoanInformationFragment getInstance(String accType) {
		if (instance == null) {
			instance = new LoanInformationFragment();
			instance.setArguments(new Bundle());
		}
		instance.getArguments().putString("accType", accType);
		return instance;
	}

	@Override
	public void onResume() {
		super.onResume();

		// accType comes from the arguments, so it survives re-creation. Matching ignores case.
		// The first and third types share the account-number label.
		accType = getArguments().getString("accType");
		if (accType.equalsIgnoreCase(studentLoanaccType)) {
			// The first two types log the same loan info event, while the third logs its own
			// event.
			AnalyticsManager.getInstance().trackRewardsLoanInfoLoad();
			tv_info.setText(getString(R.string.sallie_mae_account_number_info));
			iv_info.setImageDrawable(getResources().getDrawable(
					R.drawable.salliemaeaccountnumber));
			tv_where_lbl.setText(getString(R.string.where_account_number));

		} else if (accType.equalsIgnoreCase(loanAccType)) {
			AnalyticsManager.getInstance().trackRewardsLoanInfoLoad();
			tv_info.setText(getString(R.string.sallie_mae_loan_number_info));
			iv_info.setImageDrawable(getResources().getDrawable(
					R.drawable.salliemaeloannumber));
			tv_where_lbl.setText(getString(R.string.where_loan_number));

		} else if (accType.equalsIgnoreCase(UPromiseAccType)) {
			AnalyticsManager.getInstance().trackRewardsUPromiseInfoLoad();
			tv_info.setText(getString(R.string.upromise_acc_number_info));
			iv_info.setImageDrawable(getResources().getDrawable(
					R.drawable.upromiseaccountnumber));
			tv_where_lbl.setText(getString(R.string.where_account_number));

		} else {
			// An unknown type gets no picture, because resource id 0 clears the image.
			iv_info.setImageResource(0);
		}

	}

}
