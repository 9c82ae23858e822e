/*
 * Shows every account of the signed-in user, each with its description and card art, and makes a
 * tapped account the current card. The accounts come from the stored authentication result, so
 * that result must be set before this screen starts. Tapping an account whose status fails the
 * validity check only shows an error. Otherwise the account's 1-based position and product details
 * are stored in the application, and the main screen opens for it.
 */
package com.selralin.cardselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.BCActivity;
import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.model.Account;
import com.selralin.ui.DialogManager;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists the accounts of a user with several cards. Choosing one makes it the current card and opens
 * the main screen for it.
 */
public class CardSelectorMainActivity extends BCActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v4_activity_card_selector);

		// Final so that the click listener indexes the same list the adapter shows.
		final ArrayList<Account> accounts = BarclayCardApplication.getApplication().getAuthResult().getAccounts();
		ListView cardList = (ListView) findViewById(R.id.lv_cards);
		cardList.setAdapter(new ArrayAdapter<Account>(this, R.layout.v4_list_item_card, accounts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.v4_list_item_card, parent, false);
				}
				Account account = getItem(position);
				((TextView) convertView.findViewById(R.id.tv_cardName)).setText(account.getCpcDescription());
				ImageView cardArt = (ImageView) convertView.findViewById(R.id.iv_cardArt);
				// Card art loads only when both the art and its URL exist. Picasso shows the
				// placeholder until the image arrives.
				if ((account.getCardArt() != null) && (account.getCardArt().getCardArtURL() != null)) {
					Picasso.with(CardSelectorMainActivity.this).load(account.getCardArt().getCardArtURL().toString())
							.placeholder(R.drawable.placeholder).into(cardArt);
				}
				cardArt.setContentDescription("Credit Card Image for" + account.getCpcDescription());
				return convertView;
			}
		});
		cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions start at 0, so the first row becomes index 1, matching the
				// application's 1-based index.
				selectCard(accounts.get(position), position + 1);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackCardSelectorPage();
	}

	/**
	 * index is 1-based, as getCurrentIndexNumber is.
	 */
	private void selectCard(Account account, int index) {
		if (!AppUtils.isAccountStatusValid(account.getDisplayStatus())) {
			DialogManager.getInstance().showErrorDialog(this, getString(R.string.error_title),
					getString(R.string.error_account_unavailable));
			return;
		}
		BarclayCardApplication app = BarclayCardApplication.getApplication();
		app.setCurrentIndexNumber(index);
		// The card id gets the same 1-based index rather than a value taken from the account.
		app.setCardId(index);
		app.setClientProductCode(account.getClientProductCode());
		app.setCpcDescription(account.getCpcDescription());
		AnalyticsManager.getInstance().trackCardSelected();

		Intent intent = MainSlidingActivity.intentWithContext(this, account, false);
		// CLEAR_TOP closes the screens above an existing main screen in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
