/*
 * Dialog that takes a points value, asks the cash back rates service what it is worth, and hands a
 * good result back to the target CashBackRewardsFragment. Typing updates pointsToRedeem and
 * enables Done. Done hides the keyboard and sends the request. On completion the dialog either
 * passes the points and response to the target, stores the delivery options and dismisses, or
 * shows an error. Either way the field is then cleared. getInstance keeps returning one shared
 * dialog until onDestroy clears it.
 */
package com.selralin.rewards;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.GetCashBackRatesService;
import com.selralin.services.model.GetCashBackRatesResponse;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;
import com.selralin.widgets.CustomFontButtonView;

public class CashBackPointValueDialogFragment extends DialogFragment implements BarclayServiceListener {

	private EditText et_PointsValue;

	private View mView;

	/**
	 * Taken from the target fragment in onCreateView, so the target must be a
	 * CashBackRewardsFragment.
	 */
	private CashBackRewardsFragment mCashBackRewardsFragment;

	/**
	 * getInstance hands out this one shared object until it is destroyed, so fields such as
	 * pointsToRedeem carry over between showings meanwhile.
	 */
	private static CashBackPointValueDialogFragment instance;

	/**
	 * Holds the field's current text and is sent unchanged as the points parameter.
	 */
	private String pointsToRedeem;

	private CustomFontButtonView btn_done;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the dialog full screen with no title bar.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.DialogFragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.hideKeyboard(mView, getActivity());
		// Clearing the shared reference makes the next getInstance call build a fresh dialog.
		instance = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCashBackRewardsFragment = (CashBackRewardsFragment) getTargetFragment();
		mView = inflater.inflate(R.layout.v4_cash_back_amount, container, false);
		getDialog().getWindow().setWindowAnimations(R.style.dialog_fragment_animation_fade);
		// Outside touches cannot cancel the dialog, and the keyboard opens with it.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// initPointsET must run before the close and done handlers, because HideKeyBoard reads
		// et_PointsValue.
		initPointsET();
		initDoneBtn();
		initCloseBtn();
		initTitleView();
		return mView;
	}

	private void initTitleView() {
		// Html.fromHtml turns the description into plain text; a description of "Miles" gives the
		// title "Please enter a Miles value".
		String rewardDesc = Html.fromHtml(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsDescription()).toString();
		String title = String.format("Please enter a %s value", rewardDesc);
		TextView titleTextView = (TextView) mView.findViewById(R.id.tv_header);
		titleTextView.setText(title);
	}

	private void initPointsET() {
		et_PointsValue = (EditText) mView.findViewById(R.id.et_points_value);
		et_PointsValue.requestFocus();
		et_PointsValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The watcher is detached while it moves the cursor and toggles Done, then
				// re-attached at the end.
				et_PointsValue.removeTextChangedListener(this);
				pointsToRedeem = et_PointsValue.getText().toString();
				// Any non-empty text enables Done, with no numeric check; for example, "0" is sent
				// and the service result decides.
				if (pointsToRedeem.length() > 0) {
					et_PointsValue.setSelection(et_PointsValue.getText().length());
					btn_done.setEnabled(true);
				} else {
					btn_done.setEnabled(false);
				}
				et_PointsValue.addTextChangedListener(this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void initCloseBtn() {
		ImageView btn_close = (ImageView) mView.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideKeyBoard();
				getDialog().dismiss();
			}
		});
	}

	private void initDoneBtn() {
		btn_done = (CustomFontButtonView) mView.findViewById(R.id.btn_done);
		// Done stays disabled until the field has text.
		btn_done.setEnabled(false);
		btn_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HideKeyBoard();
				getCashBackRates();
			}
		});
	}

	public void getCashBackRates() {
		GetCashBackRatesService.getCashBackRates(GetCashBackRatesService.getParameters(pointsToRedeem), this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.DialogFragment#onSaveInstanceState(android.
	 * os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Intentionally does not save any state
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.DialogFragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reports the screen load on every resume, including returns to the dialog.
		AnalyticsManager.getInstance().trackRewardsCashbackValueScreenLoad();
	}

	public static CashBackPointValueDialogFragment getInstance() {
		// Created lazily; the same object is returned until onDestroy nulls it.
		if (instance == null) {
			instance = new CashBackPointValueDialogFragment();
		}
		return instance;
	}

	private void HideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_PointsValue.getWindowToken(), 0);
	}

	@Override
	public void serviceRequestStarted() {
		// Both completion paths below dismiss this spinner.
		DialogManager.getInstance().showProgressSpinner(getActivity());
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		DialogManager.getInstance().dismissProgressSpinner();
		// Assumes the service always delivers a GetCashBackRatesResponse here.
		GetCashBackRatesResponse response = (GetCashBackRatesResponse) obj;
		// Success needs status info with a non-empty code and a cash back value above zero. The
		// code's value is not compared. A missing, zero or negative value shows the error dialog.
		if (response.getStatusInfo() != null && !StringUtils.isNullOrEmpty(response.getStatusInfo().getStatusCode()) && response.getCashBackValue() != null && response.getCashBackValue().intValue() > 0) {
			// The target receives the raw text along with the full response before the dialog
			// closes.
			mCashBackRewardsFragment.setPoints(pointsToRedeem, response);
			RewardsDataManager.getInstance().setDeliveryOptions(response.getCashBackDelOptionsList());
			getDialog().dismiss();
		} else {
			DialogManager.getInstance().setupSingleButtonDismissDialog(getString(R.string.error_title), getString(R.string.cash_back_error), getActivity(), "Ok");
		}
		// Clearing the field fires the watcher, which sets pointsToRedeem to "" and disables Done.
		et_PointsValue.setText("");
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		DialogManager.getInstance().dismissProgressSpinner();
		// On failure the field keeps its text, so the user can press Done again.
		DialogManager.getInstance().setupSingleButtonDismissDialog(getString(R.string.error_title), getString(R.string.cash_back_error), getActivity(), "Ok");
	}

}
