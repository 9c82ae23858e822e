/*
 * Shows card balances without a login. Each resume reads the stored peek token and the device's
 * ANDROID_ID and starts the peek accounts request with this fragment as listener. The three
 * listener callbacks then drive the two views found in onCreateView: started clears the rows and
 * shows a loading message, completed adds one row per account, and failed shows an unavailable
 * message. Every callback first checks isAdded, because the reply can arrive after the fragment
 * has left its activity.
 */
package com.selralin.peek;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.PeekGetAccountsService;
import com.selralin.services.model.PeekAccountResponse;
import com.selralin.utils.StringUtils;

/**
 * The peek pane of the login screen: the balances of the user's cards, fetched with the peek token
 * stored at the last login, without logging in.
 */
public class PeekFragment extends Fragment implements BarclayServiceListener {

	/**
	 * Holds one inflated row per account. It is emptied when each request starts, so repeated
	 * resumes don't pile up rows.
	 */
	private LinearLayout mAccounts;
	private TextView mMessage;

	public PeekFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_peek, container, false);
		mAccounts = (LinearLayout) view.findViewById(R.id.ll_peekAccounts);
		mMessage = (TextView) view.findViewById(R.id.tv_peekMessage);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The token is read from the same "TOKEN" preferences that Security writes. The request
		// below is sent whether or not a token was found.
		String token = Security.loadValueFromSharedPreference(getActivity().getSharedPreferences("TOKEN", Context.MODE_PRIVATE), "token");
		String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		PeekGetAccountsService.getPeekAccounts(this, false, PeekGetAccountsService.getParameters(token, deviceId));
	}

	@Override
	public void serviceRequestStarted() {
		if (isAdded()) {
			mAccounts.removeAllViews();
			mMessage.setText(R.string.peek_loading);
		}
	}

	@Override
	public void serviceRequestCompleted(Object result) {
		// A result of any other type is ignored, which leaves the loading message on screen.
		if (isAdded() && (result instanceof PeekAccountResponse)) {
			// Clears the loading text. An empty account list leaves both the message and the list
			// blank.
			mMessage.setText(null);
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			for (PeekAccountResponse.PeekAccount account : ((PeekAccountResponse) result).getAccounts()) {
				// Inflated with attachToRoot false so the row gets the list's layout params but is
				// only added by the explicit addView below.
				View row = inflater.inflate(R.layout.v4_list_item_peek_account, mAccounts, false);
				((TextView) row.findViewById(R.id.tv_peekCardName)).setText(
						getString(R.string.peek_card_name, account.getCpcDescription(), account.getLastFour()));
				((TextView) row.findViewById(R.id.tv_peekBalance)).setText(StringUtils.formatCurrency(account.getCurrentBalance()));
				((TextView) row.findViewById(R.id.tv_peekAvailable)).setText(StringUtils.formatCurrency(account.getAvailableCredit()));
				mAccounts.addView(row);
			}
		}
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		if (isAdded()) {
			// The rows were already removed in serviceRequestStarted, so a failure shows only this
			// message.
			mMessage.setText(R.string.peek_unavailable);
		}
	}
}
