/*
 * Shows the activity screen for one card account: a header with card image, account summary,
 * payment tile and collapsible sections, above a pinned-header list of pending and posted
 * transactions. On resume it either reuses the summary cached on the application object, when the
 * same account index was shown before the last pause, or starts a chain of service calls with this
 * fragment as callback. The chain runs account summary, then account configuration, then rewards
 * redemption types (only for MOW rewards), then the unread message count. Every completed result
 * passes through loadIfFinished, so loadSummary reruns as later results arrive. setSectionState
 * switches the header between the activity, payments and transactions views and controls what the
 * list adapter exposes.
 */
package com.selralin.cardsummary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.SimpleCrypto;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;
import com.selralin.login.LoginViewHandler;
import com.selralin.rewards.RewardsDataManager;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.GetAccountConfigurationService;
import com.selralin.services.helpers.GetAccountSummaryService;
import com.selralin.services.helpers.GetMessageCountService;
import com.selralin.services.helpers.GetRewardsRedemptionTypesService;
import com.selralin.services.model.Account;
import com.selralin.services.model.AccountConfigurationResult;
import com.selralin.services.model.AccountSummaryResult;
import com.selralin.services.model.AccountVO;
import com.selralin.services.model.CardArt;
import com.selralin.services.model.GetRewardsRedemptionTypesResponse;
import com.selralin.services.model.MessageCountVO;
import com.selralin.services.model.RewardsVO;
import com.selralin.services.model.Transaction;
import com.selralin.services.model.TransactionVO;
import com.selralin.transactions.SelectStatementsFragment;
import com.selralin.transactions.TransactionDetailFragment;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.DialogManager;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.ui.NavigationMenuSection;
import com.selralin.utils.AppUtils;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.StringUtils;
import com.selralin.widgets.PinnedHeaderListView;
import com.selralin.widgets.SectionedBaseAdapter;
import com.squareup.picasso.Picasso;

import java.net.URL;
import java.util.ArrayList;

/**
 * Receives every service result through serviceRequestCompleted and serviceRequestFailed, and
 * tells the responses apart only by their runtime type.
 */
public class CardSummaryFragment extends BarclayCardBaseFragment {

	private static final String ACCOUNT_BUNDLE_KEY = "account";
	/**
	 * Key given to SimpleCrypto.decrypt in onCreate when reading the saved user name; it is read
	 * from LoginViewHandler, not defined here.
	 */
	private static final String ENCRYPTSTR = LoginViewHandler.MASTER_KEY;
	/**
	 * Read back from the fragment arguments in onCreate; supplies the card art URL and the
	 * description used for the card image.
	 */
	private Account mAccount;

	/**
	 * Null while a fetch is under way; loadIfFinished only loads the screen once this is set.
	 */
	private AccountSummaryResult mSummaryResult;

	/**
	 * Taken from the summary in loadSummary; its temp-authorization flag decides whether list
	 * section 0 holds pending authorizations.
	 */
	private TransactionVO mTransactionVO;

	/**
	 * Fetched last in the chain; until it arrives, loadIfFinished records an unread count of zero.
	 */
	private MessageCountVO mMessageCountVO;

	private SummaryViewGroup mSummaryViewGroup;

	private PinnedHeaderListView mTransactionsList;

	private TransactionAdapter mTransactionsListAdapter;

	private Button mSelectStatementsButton;

	private ImageView mSummaryChevron;

	private ImageView mPaymentsChevron;

	private ImageView mTransactionChevron;

	/**
	 * Built in loadSummary in this order: pending authorizations (if any), then recent posted
	 * transactions (if any); null until then, and the adapter then shows no sections.
	 */
	private ArrayList<TransactionSection> mTransactions;

	/**
	 * Used by the header click handlers so tapping the header of the open section returns to
	 * ACTIVITY.
	 */
	private SectionState mSectionState;

	/**
	 * While true the adapter reports zero sections, so the list shows only its header view;
	 * setSectionState clears it only for TRANSACTIONS.
	 */
	private boolean mHideTransactions = true;

	/**
	 * True only when the transaction data has a non-empty cycle list; gates the select statements
	 * button.
	 */
	private boolean mHasStatements = false;

	/**
	 * True only when rewards data exists and reports itself valid; sent to analytics and to the
	 * main activity's rewards flag.
	 */
	private boolean mHasRewards = false;

	/**
	 * Refreshed from the fragments' getInstance on every section change; the payment listeners
	 * forward to these.
	 */
	private PaymentScheduledStatusFragment pmtScheduledStatus;
	private PaymentStatusDueorPaidFragment pmtStatusPaidoverdue;

	/**
	 * Holds the first name and user name used for the welcome greeting; written through editor in
	 * loadIfFinished.
	 */
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	/**
	 * Holds the encrypted user name under "userName", decrypted into username in onCreate.
	 */
	private SharedPreferences savedsettings;
	/**
	 * Stays empty when decryption throws.
	 */
	private String username = "";
	private WelcomeCustomerFragment welcomeCustomerGreeting;

	/**
	 * Ok handler of the hard-bounce dialog: it turns the message off for the current account
	 * index, so showEmailHardBouncePopup stays silent until a configuration without a hard bounce
	 * turns it back on.
	 */
	private View.OnClickListener dialogDismissListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BarclayCardApplication.getApplication().setDisplayEmailHardBounceMsg(
					false, BarclayCardApplication.getApplication().getCurrentIndexNumber());
			DialogManager.getInstance().closeDialog();
		}
	};

	/**
	 * Read by showEmailHardBouncePopup; the first run of each call site to that method comes after
	 * this is set. requestCardData does not reset it.
	 */
	private AccountConfigurationResult accountConfigurationResult;
	/**
	 * serviceRequestFailed treats null here as one condition for showing the popup itself.
	 */
	private GetRewardsRedemptionTypesResponse getRewardsRedemptionTypesResponse;
	/**
	 * Set by dismissAnimation and reset by requestCardData; serviceRequestFailed checks it so a
	 * failed message-count call does not rerun showEmailHardBouncePopup, which would request the
	 * count again.
	 */
	private boolean mMessageCountRequested;

	/**
	 * Puts the account in the arguments bundle as a Serializable, so it is available again when
	 * the fragment is recreated; onCreate reads it back.
	 */
	public static CardSummaryFragment newInstance(Account account) {
		CardSummaryFragment fragment = new CardSummaryFragment();
		Bundle args = new Bundle();
		args.putSerializable(ACCOUNT_BUNDLE_KEY, account);
		fragment.setArguments(args);
		return fragment;
	}

	private WelcomeMessageAnimationListener animationListener;

	/**
	 * The internal methods overwrite this listener before each use, so a value set from outside
	 * does not persist.
	 */
	public void setWelcomeAnimationListener(WelcomeMessageAnimationListener listener){
		animationListener = listener;
	}

	private PaymentSectionExpandedListener expandListener;

	/**
	 * Overwritten by setPaymentTileExpandListener and setPaymentTileHideListener on every section
	 * change.
	 */
	public void setExpandListener(PaymentSectionExpandedListener listener){
		expandListener = listener;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AccountSummaryResult summaryResult = null;
		// -1 records that no index was read because the application state or auth result was
		// missing.
		int indexNumber = -1;
		String displayStatus = "";
		if ((BarclayCardApplication.getApplication() != null) && (BarclayCardApplication.getApplication().getAuthResult() != null)) {
			final ArrayList<Account> accounts = BarclayCardApplication.getApplication().getAuthResult().getAccounts();
			indexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();
			summaryResult = BarclayCardApplication.getApplication().getSummaryResult();
			// The current index is 1-based: index 1 reads accounts.get(0).
			displayStatus = (accounts.get(indexNumber - 1)).getDisplayStatus();
		}

		mAccount = (Account) getArguments().getSerializable(ACCOUNT_BUNDLE_KEY);
		settings = getActivity().getSharedPreferences("FIRSTNAME_GREETING", Context.MODE_PRIVATE);
		editor = settings.edit();
		savedsettings = getActivity().getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
		final String uName = savedsettings.getString("userName", "");
		try {
			// If decryption throws, the stack trace is printed and username stays empty, so the
			// saved-name check below falls to clearing the editor.
			username = SimpleCrypto.decrypt(ENCRYPTSTR, uName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String name = "";
		// Retrieves the name which has been saved previously in the settings
		final String savedUName = settings.getString("UNAME", "");
		// The saved first name is used only when the saved user name equals the decrypted one,
		// ignoring case; otherwise the editor is cleared, and that clear takes effect at the next
		// commit in loadIfFinished, before the new values are written.
		if (!StringUtils.isNullOrEmpty(username, savedUName) && username.equalsIgnoreCase(savedUName)) {
			name = settings.getString("FIRST_NAME", "");
		}
		else {
			editor.clear();
		}
		String wish = CalendarUtils.getWelcomeMessage();

		// Greets only when the account status is valid and the summary will not come from the
		// cache: no cached summary, no index, or a different account from the one shown at the
		// last pause. Example: previous index 1, current 2 shows it; returning to index 1 with a
		// cached summary does not.
		if(AppUtils.isAccountStatusValid(displayStatus) && ((summaryResult == null) || 
				(indexNumber == -1) || (indexNumber != BarclayCardApplication.getApplication().getPreviousIndexNumber()))){
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			welcomeCustomerGreeting = WelcomeCustomerFragment.newInstance(wish , name);
			welcomeCustomerGreeting.show(ft, "dialog");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsManager.getInstance().trackCardSummaryPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.v4_fragment_card_summary, null);
		mTransactionsList = (PinnedHeaderListView) view.findViewById(R.id.phlv_transactions);

		final LinearLayout headerView = (LinearLayout) inflater.inflate(R.layout.v4_header_card_summary, null);
		// Added as a non-selectable header, so the summary scrolls with the transactions and taps
		// on it produce no item click.
		mTransactionsList.addHeaderView(headerView, null, false);

		mSummaryChevron = (ImageView) headerView.findViewById(R.id.iv_summaryChevron);
		mPaymentsChevron = (ImageView) headerView.findViewById(R.id.iv_paymentsChevron);
		mTransactionChevron = (ImageView) headerView.findViewById(R.id.iv_transactionsChevron);

		mSummaryViewGroup = (SummaryViewGroup) headerView.findViewById(R.id.svg_summaryView);
		mSelectStatementsButton = (Button) headerView.findViewById(R.id.b_selectStatements);

		final View activityHeader = headerView.findViewById(R.id.rl_summaryHeader);
		activityHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().trackActivitySummaryPage(mHasRewards);
				setSectionState(SectionState.ACTIVITY);
			}
		});
		final View rewardsView = headerView.findViewById(R.id.rl_rewards);
		rewardsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().trackRewardsDetailsPage();
				// Builds the rewards screen from the loaded summary's consumption type and pushes
				// it; executePendingTransactions makes the push happen at once instead of later on
				// the main thread.
				final Fragment f = setRewardsConsumptionType(mSummaryResult.getRewardsVO().getRewardsConsumptionType());
				((MainSlidingActivity) getActivity()).pushFragment(f);
				getFragmentManager().executePendingTransactions();
			}
		});

		final View paymentsHeader = headerView.findViewById(R.id.rl_paymentsHeader);
		paymentsHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles: PAYMENTS goes back to ACTIVITY, any other state opens PAYMENTS;
				// analytics are tracked only when opening.
				if (SectionState.PAYMENTS == mSectionState) {
					setSectionState(SectionState.ACTIVITY);
				} else {
					AnalyticsManager.getInstance().trackPaymentSummaryPage();
					setSectionState(SectionState.PAYMENTS);
				}
			}
		});

		final View transactionsHeader = headerView.findViewById(R.id.rl_transactionsHeader);
		transactionsHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle for the transactions list, which setSectionState reveals only in
				// TRANSACTIONS.
				if (SectionState.TRANSACTIONS == mSectionState) {
					setSectionState(SectionState.ACTIVITY);
				} else {
					AnalyticsManager.getInstance().trackTransactionsPage();
					setSectionState(SectionState.TRANSACTIONS);
				}
			}
		});

		mSelectStatementsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current transaction data, whose cycle list made the button visible.
				final SelectStatementsFragment selectStatementsFragment = SelectStatementsFragment
						.newInstance(mTransactionVO);
				((MainSlidingActivity) getActivity()).pushFragment(selectStatementsFragment);
			}
		});

		mTransactionsListAdapter = new TransactionAdapter(getActivity());
		mTransactionsList.setAdapter(mTransactionsListAdapter);
		mTransactionsList.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
			@Override
			public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
			}

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
				// Only posted rows open details; rows in the pending-authorization section and
				// position -1, the section header, are ignored.
				if (isTransactionPosted(section) && (position > -1)) {
					selectTransaction((Transaction) mTransactionsListAdapter.getItem(section, position));
				}
			}
		});

		// When the view is recreated while a summary is already held, it is shown at once instead
		// of waiting for onResume.
		if (null != mSummaryResult) {
			loadSummary();
		}
		final ImageView cardimg = (ImageView) view.findViewById(R.id.iv_cardImage);
		final CardArt cardArt = mAccount.getCardArt();
		if (cardArt != null) {
			final URL imageURL = cardArt.getCardArtURL();
			if (imageURL != null) {
				// Picasso loads the card art asynchronously and shows the placeholder meanwhile;
				// without card art or a URL the view keeps its layout default.
				Picasso.with(getActivity()).load(imageURL.toString()).placeholder(R.drawable.placeholder).into(cardimg);
			}
		}

		cardimg.setContentDescription("Credit Card Image for"+ mAccount.getCpcDescription());
		// Must follow the adapter setup, because setSectionState notifies the adapter; every new
		// view starts in ACTIVITY.
		setSectionState(SectionState.ACTIVITY);
		return view;
	}

	/**
	 * Section 0 holds pending authorizations when they exist. Example: with temp authorizations,
	 * sections are [pending, recent], so section 0 is false and section 1 is true; without them
	 * every section is posted.
	 */
	private boolean isTransactionPosted(int section) {
		return !mTransactionVO.hasTempAuthorizations() || (section > 0);
	}


	/**
	 * Installs a listener that forwards the captured expanded value, not its status argument, to
	 * both payment fragments, then calls expand on it at once; that listener's hide does nothing.
	 */
	private void setPaymentTileExpandListener(final boolean expanded) {
		if(this != null){
			pmtStatusPaidoverdue  = PaymentStatusDueorPaidFragment.getInstance();
			pmtScheduledStatus = PaymentScheduledStatusFragment.getInstance();
			setExpandListener(new PaymentSectionExpandedListener() {
				@Override
				public void expand(boolean status) {
					pmtStatusPaidoverdue.expand(expanded);
					pmtScheduledStatus.expand(expanded);
				}
				@Override
				public void hide(boolean status) {
				}
			});
			if(expandListener != null){
				expandListener.expand(expanded);
			}
		}
	}

	/**
	 * Overwrites the listener from setPaymentTileExpandListener, so after setSectionState this one
	 * is installed; it calls hide at once with the captured visible value.
	 */
	private void setPaymentTileHideListener(final boolean visible) {

		if(this != null){
			pmtStatusPaidoverdue  = PaymentStatusDueorPaidFragment.getInstance();
			pmtScheduledStatus = PaymentScheduledStatusFragment.getInstance();
			setExpandListener(new PaymentSectionExpandedListener() {
				@Override
				public void expand(boolean status) {
					pmtStatusPaidoverdue.expand(visible);
					pmtScheduledStatus.expand(visible);

				}
				@Override
				public void hide(boolean status) {
					pmtStatusPaidoverdue.hide(visible);
					pmtScheduledStatus.hide(visible);
				}
			});
			if(expandListener != null){
				expandListener.hide(visible);
			}
		}
	}


	/**
	 * Per state: ACTIVITY shows the summary and hides the list; PAYMENTS expands the payment tile
	 * and selects the payments chevron; TRANSACTIONS shows the list, the statements button if
	 * mHasStatements is true, and selects both chevrons. The summary chevron shows in every state
	 * but ACTIVITY.
	 */
	private void setSectionState(SectionState state) {
		mSectionState = state;

		mSummaryViewGroup.setVisibility((SectionState.ACTIVITY == state) ? View.VISIBLE : View.GONE);
		setPaymentTileExpandListener((SectionState.PAYMENTS == state));
		setPaymentTileHideListener((SectionState.ACTIVITY == state) || (SectionState.PAYMENTS == state));

		mSelectStatementsButton.setVisibility((mHasStatements && (SectionState.TRANSACTIONS == state)) ? View.VISIBLE : View.GONE);

		setHideTransactions((SectionState.TRANSACTIONS != state));

		mSummaryChevron.setVisibility((SectionState.ACTIVITY != state) ? View.VISIBLE : View.GONE);

		mPaymentsChevron.setSelected((SectionState.PAYMENTS == state) || (SectionState.TRANSACTIONS == state));

		mTransactionChevron.setSelected((SectionState.TRANSACTIONS == state));
	}

	private void setHideTransactions(boolean hideTransactions) {
		mHideTransactions = hideTransactions;
		// The adapter reads mHideTransactions directly, so it must be notified to recount its
		// sections.
		mTransactionsListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// getCardSummaryData and onCreate compare the current index with this value to decide
		// whether the cached summary still belongs to the shown account.
		BarclayCardApplication.getApplication().setPreviousIndexNumber(BarclayCardApplication.getApplication().getCurrentIndexNumber());

	}

	@Override
	public void onResume() {
		super.onResume();
		activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.ACTIVITY);
		// Runs on every resume, so returning to the screen either reloads from the cache or
		// fetches again.
		getCardSummaryData();
	}

	protected void getCardSummaryData() {
		if (BarclayCardApplication.getApplication().getAuthResult() != null) {
			final int indexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();
			final ArrayList<Account> accounts = BarclayCardApplication.getApplication().getAuthResult()
					.getAccounts();
			// Same 1-based lookup as in onCreate.
			final String displayStatus = accounts.get(indexNumber - 1).getDisplayStatus();

			final AccountSummaryResult summaryResult = BarclayCardApplication.getApplication().getSummaryResult();
			if (AppUtils.isAccountStatusValid(displayStatus)) {
				// if we have an existing summary and the current index number is the same as when we created
				// the summary, use it
				if ((summaryResult != null) && (indexNumber == BarclayCardApplication.getApplication().getPreviousIndexNumber())) {
					mSummaryResult = summaryResult;
					loadSummary();
				} else {
					requestCardData(false);

					// clear model data every time a new card fetches data
					RewardsDataManager.getInstance().clearData();
				}
			} else { // invalid status scenario
				// An invalid status shows an error through the application object and fetches
				// nothing.
				BarclayCardApplication.getApplication().showErrorDialogAndCard(getActivity(),
						getResources().getString(R.string.error_title),
						getResources().getString(R.string.error_account_unavailable));
			}
		}
	}

	private void requestCardData(boolean isRetry){
		// Clearing everything first makes loadIfFinished wait for the new summary and keeps the
		// previous card's data off screen; a null mTransactions gives the adapter no sections.
		mTransactionVO = null;
		mSummaryResult = null;
		mMessageCountVO = null;
		mSummaryViewGroup.setAccountVO(null);
		mSummaryViewGroup.setRewardsVO(null);
		BarclayCardApplication.getApplication().setAccSummaryVO(null);
		mTransactions = null;
		mMessageCountRequested = false;
		final int indexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();
		// isRetry is handed to the service unchanged; retryServiceCall passes true.
		GetAccountSummaryService.getAccountSummary(indexNumber, isRetry, this);
	}

	@Override
	public void serviceRequestStarted() {
	}

	@Override
	public void serviceRequestCompleted(Object result) {
		// Results arriving after the fragment is detached are dropped, since the handlers need the
		// activity and resources.
		if(isAdded()){
			if (result instanceof AccountSummaryResult) {
				mSummaryResult = (AccountSummaryResult) result;
				BarclayCardApplication.getApplication().setSummaryResult(mSummaryResult);
				if(mSummaryResult != null && mSummaryResult.getRewardsVO() != null) {
					setRewardsConsumptionType(mSummaryResult.getRewardsVO().getRewardsConsumptionType());
				}
				// The configuration is requested only after the summary, because the rewards check
				// below reads the stored summary.
				GetAccountConfigurationService.getAccountConfiguration(BarclayCardApplication.getApplication()
						.getCurrentIndexNumber(), false, this);
			} else if (result instanceof GetRewardsRedemptionTypesResponse) {
				getRewardsRedemptionTypesResponse = (GetRewardsRedemptionTypesResponse)result;
				BarclayCardApplication.getApplication().setRewardsRedemptionTypesResponse((GetRewardsRedemptionTypesResponse) result);
				showEmailHardBouncePopup();
			}else if(result instanceof MessageCountVO){
				mMessageCountVO = (MessageCountVO) result;
			} else if (result instanceof AccountConfigurationResult) {
				accountConfigurationResult = ((AccountConfigurationResult) result);
				BarclayCardApplication.getApplication().setAccountConfigResult(accountConfigurationResult);
				setUPAccConfigOptions(accountConfigurationResult);

				// MOW rewards need one more call before the popup; every other type goes to the
				// popup now.
				if ((mSummaryResult != null) && (mSummaryResult.getRewardsVO() != null)
						&& (mSummaryResult.getRewardsVO().getRewardsConsumptionType() != null)
						&& mSummaryResult.getRewardsVO().getRewardsConsumptionType().equals(RewardsVO.REWARDSCONSUMPTIONTYPE.MOW)) {
					GetRewardsRedemptionTypesService.getRewardsRedemptionTypes(this);

				} else {
					showEmailHardBouncePopup();
				}
				AppUtils.showScreenNameToast(getActivity(), getString(R.string.card_summary_screen_name));
			}
			// Runs after every result, including the message count, so the summary view is
			// refreshed each time.
			loadIfFinished();
		}
	}

	/**
	 * Marks the welcome animation complete with true, removes the spinner, then requests the
	 * message count as the chain's last step.
	 */
	private void dismissAnimation() {
		if(this != null){
			setWelcomeAnimationListener(new WelcomeMessageAnimationListener() {

				@Override
				public void onAnimationComplete(boolean status) {
					welcomeCustomerGreeting.onAnimationComplete(true);
				}
			});
			if(animationListener != null){
				animationListener.onAnimationComplete(true);
			}
		}
		DialogManager.getInstance().dismissProgressSpinner();
		mMessageCountRequested = true;
		GetMessageCountService.getMessageCount(BarclayCardApplication.getApplication().getCurrentIndexNumber(), false, this);
	}

	/**
	 * Leaves every feature flag unchanged when the configuration or its financial tools are null.
	 */
	public void setUPAccConfigOptions(
			AccountConfigurationResult accountConfigurationResult) {
		if ((accountConfigurationResult!= null) && (accountConfigurationResult.getFinancialToolsVO() != null)) {

			getMainActivity().setExtrasEnabled(accountConfigurationResult != null && accountConfigurationResult.getFinancialToolsVO() != null && accountConfigurationResult.getFinancialToolsVO().getIsExtrasAvailable());
			getMainActivity().setTripItEnabled(accountConfigurationResult != null && accountConfigurationResult.getFinancialToolsVO() != null && accountConfigurationResult.getFinancialToolsVO().getIsTripItAvailable());
			getMainActivity().setPaperLessEnabled(accountConfigurationResult.getFinancialToolsVO().getIsPaperlessAvailable());
			getMainActivity().setTravelEnabled(accountConfigurationResult.getFinancialToolsVO().getIsMyTravelAvailable());
			getMainActivity().setFicoEnabled(accountConfigurationResult.getFinancialToolsVO().getIsFreeFICOAvailable());

			enablePurchasePlanner(accountConfigurationResult);
			enableBalanceTransfer();
		}
	}

	private void enableBalanceTransfer() {
		// Balance transfer follows only the build's resource flag, not the server configuration.
		if(getResources().getBoolean(R.bool.BALANCE_TRANSFER)){
			getMainActivity().setBalanceTransferEnabled(true);
		}else{
			getMainActivity().setBalanceTransferEnabled(false);
		}
	}

	private void enablePurchasePlanner(final AccountConfigurationResult accountConfigurationResult) {
		// Purchase planner is enabled only when both the resource flag and the server flag are
		// true.
		if(getResources().getBoolean(R.bool.PURCHASE_PLANNER)){
			getMainActivity().setPurchasePlannerEnabled(accountConfigurationResult.getFinancialToolsVO().getIsPurchasePlannerAvailable());
		}
		else{
			getMainActivity().setPurchasePlannerEnabled(false);
		}
	}

	private void showEmailHardBouncePopup() {
		// Runs first in every case, so each route to the popup also ends the greeting animation
		// and requests the message count.
		dismissAnimation();
		if(accountConfigurationResult.isEmailHardBounced()){
			// Shows the dialog only while the per-account flag is on; the Ok handler switches it
			// off.
			if(BarclayCardApplication.getApplication().displayEmailHardBounceMsg(BarclayCardApplication.getApplication().getCurrentIndexNumber())) {

				DialogManager.getInstance().setupSingleButtonDialog(null,
						Constants.EMAIL_HARD_BOUNCE_MSG,
						getActivity(), "Ok", dialogDismissListener);

			}
		}else{
			// A configuration without a hard bounce resets the flag, so a later hard bounce is
			// reported again.
			BarclayCardApplication.getApplication().setDisplayEmailHardBounceMsg(true,
					BarclayCardApplication.getApplication().getCurrentIndexNumber());
		}
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		if(isAdded()){
			// Every failure ends the greeting animation with false and removes the spinner.
			setAnimationCompleteFalse();
			DialogManager.getInstance().dismissProgressSpinner();
			// Standard failure handling runs only when the summary itself is missing; failures of
			// later steps keep the loaded summary on screen.
			if (mSummaryResult == null) {
				super.serviceRequestFailed(e);
			}
			// When the redemption-types call fails after a summary and configuration arrived, the
			// popup still runs so the message count gets requested. Example: summary and config
			// loaded, redemption types failed, count not yet requested, so the popup runs; a
			// failed count call finds the flag set and stops.
			if((getRewardsRedemptionTypesResponse == null) && (mSummaryResult != null) && (accountConfigurationResult != null)
					&& !mMessageCountRequested){
				showEmailHardBouncePopup();
			}
		}

	}

	/**
	 * Counterpart of dismissAnimation for failures: it signals false and requests nothing.
	 */
	private void setAnimationCompleteFalse() {
		if(this != null){
			setWelcomeAnimationListener(new WelcomeMessageAnimationListener() {

				@Override
				public void onAnimationComplete(boolean status) {
					welcomeCustomerGreeting.onAnimationComplete(false);
				}
			});
			if(animationListener != null){
				animationListener.onAnimationComplete(false);
			}
		}

	}

	@Override
	protected void retryServiceCall() {
		DialogManager.getInstance().showProgressSpinner(getActivity());
		// The spinner shown here is removed by loadIfFinished or by the next failure.
		requestCardData(true);
	}

	private void loadIfFinished() {
		if (null != mSummaryResult) {
			// Only a successful message-count status supplies the unread count; a missing or
			// failed result records zero. Earlier steps therefore show zero until the count
			// arrives.
			if((mMessageCountVO != null) && (mMessageCountVO.getStatusInfo().getStatusCode().equals(Constants.SUCCESS))){
				BarclayCardApplication.getApplication().setUnreadCount(mMessageCountVO.getUnreadCount());
			}else{
				BarclayCardApplication.getApplication().setUnreadCount(0);
			}
			loadSummary();
			if((mSummaryResult.getAccountVO() != null) && (mSummaryResult.getAccountVO().getFirstName() != null) ) {
				// Saves the first name together with the user name, so the next onCreate greets by
				// name only for the same user.
				editor.putString("FIRST_NAME", mSummaryResult.getAccountVO().getFirstName()).commit();
				editor.putString("UNAME", username).commit();
			}
			DialogManager.getInstance().dismissProgressSpinner();
		}
	}

	public void pushFragment(Fragment fragment) {
		final String fragmentTag = fragment.getClass().toString();
		// Replaces whatever occupies the payment container, tagged with the class name;
		// commitAllowingStateLoss keeps the replace from throwing when a service callback runs
		// after state has been saved.
		getFragmentManager().beginTransaction()
		.replace(R.id.cs_payment_container_frame,
				fragment, fragmentTag)
				.commitAllowingStateLoss();
	}

	public void showPaymentInfo(AccountVO accInfo) {

		String status = accInfo.getPaymentStatus();

		// A missing status counts as no payment due, which falls to the scheduled-status tile
		// below.
		if (status == null) {
			status = PaymentStatusEnum.NO_PAYMENT_DUE.name();
		}
		// SKIP_PAYMENT, PAYMENT_MADE_MIN_OR_GREATER and MISSED_DUE_DATE show the due-or-paid
		// singleton; every other status shows a new scheduled-status fragment.
		if (!status.equals(PaymentStatusEnum.SKIP_PAYMENT.name())
				&& !status.equals(PaymentStatusEnum.PAYMENT_MADE_MIN_OR_GREATER.name())
				&& !status.equals(PaymentStatusEnum.MISSED_DUE_DATE.name())) {

			pushFragment(new PaymentScheduledStatusFragment());
		}
		else {
			pushFragment(PaymentStatusDueorPaidFragment.getInstance());

		}
	}


	/**
	 * Requires mSummaryResult to be set; both callers check this first.
	 */
	private void loadSummary() {
		mTransactionVO = mSummaryResult.getTransactionVO();
		mHasStatements = (mTransactionVO != null) && (mTransactionVO.getCycleList() != null) && (mTransactionVO.getCycleList().size() > 0);

		mSummaryViewGroup.setAccountVO(mSummaryResult.getAccountVO());
		mSummaryViewGroup.setRewardsVO(mSummaryResult.getRewardsVO());

		if (mSummaryResult.getAccountVO() != null) {
			BarclayCardApplication.getApplication().setAccSummaryVO(mSummaryResult.getAccountVO());//storing for reuse from model
			showPaymentInfo(mSummaryResult.getAccountVO());
		}

		mTransactions = new ArrayList<TransactionSection>();
		if ((mTransactionVO != null) && mTransactionVO.hasTempAuthorizations()) {
			final ArrayList<Transaction> sortedAuthList = TransactionVO.sortByDate(mTransactionVO.getAuthorizedList());
			// Section totals are prefixed with "= ", e.g. "= " followed by the formatted pending
			// total.
			mTransactions.add(new TransactionSection(getString(R.string.temp_auths), "= "
					+ StringUtils.formatCurrency(mTransactionVO.getTotalAuthorizedTransAmount()), sortedAuthList));
		}
		final ArrayList<Transaction> postTransactions = (mTransactionVO != null) ? mTransactionVO.getPostedList() : null;
		if ((postTransactions != null) && (postTransactions.size() > 0)) {
			mTransactions.add(new TransactionSection(getString(R.string.recent_trans), "= "
					+ StringUtils.formatCurrency(mTransactionVO.getTotalPostedTransAmount()), TransactionVO
					.sortByDate(postTransactions)));
		}

		// Repeated calls rebuild mTransactions from scratch, so each notify shows only the latest
		// data.
		mTransactionsListAdapter.notifyDataSetChanged();
		getMainActivity().setUnreadMessageCount(BarclayCardApplication.getApplication().getUnreadCount());
		// False when rewards data is missing or reports itself invalid.
		mHasRewards = !((mSummaryResult.getRewardsVO() == null) || (!mSummaryResult.getRewardsVO().isValidForRewards()));
		getMainActivity().setRewardsEnabled(mHasRewards);
	}

	private void selectTransaction(Transaction transaction) {
		final TransactionDetailFragment transactionDetailFragment = TransactionDetailFragment.newInstance(transaction);
		((MainSlidingActivity) getActivity()).pushFragment(transactionDetailFragment);
	}

	@Override
	public boolean handleBackPressed() {
		// Always consumes back; with more than one account it opens the card selector, and with
		// one it does nothing.
		if (BarclayCardApplication.getApplication().getAuthResult().getAccounts().size() > 1) {
			getMainActivity().gotoCardSelectorMainActivity();
		}
		return true;
	}

	/**
	 * Which header section is open; drives visibility in setSectionState.
	 */
	private enum SectionState {
		ACTIVITY, PAYMENTS, TRANSACTIONS;
	}

	/**
	 * One list section: a title, a preformatted total string and its date-sorted transactions.
	 */
	private class TransactionSection {
		private String mTitle;

		private String mTransactionTotal;

		private ArrayList<Transaction> mTransactions;

		public TransactionSection(String title, String transactionTotal, ArrayList<Transaction> transactions) {
			mTitle = title;
			mTransactionTotal = transactionTotal;
			mTransactions = transactions;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getTransactionTotal() {
			return mTransactionTotal;
		}

		public ArrayList<Transaction> getTransactions() {
			return mTransactions;
		}
	}

	/**
	 * Reads the outer mTransactions and mHideTransactions directly, so every change to them needs
	 * notifyDataSetChanged.
	 */
	private class TransactionAdapter extends SectionedBaseAdapter {

		private LayoutInflater mInflater;

		public TransactionAdapter(Context context) {
			super(context);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public Object getItem(int section, int position) {
			final TransactionSection transactionSection = mTransactions.get(section);
			// Position -1 stands for the section header and returns the section itself.
			return (-1 != position) ? transactionSection.getTransactions().get(position) : transactionSection;
		}

		@Override
		public long getItemId(int section, int position) {
			// Ids come from the item's hashCode, so equal items share an id.
			return getItem(section, position).hashCode();
		}

		@Override
		public int getSectionCount() {
			// Reports zero sections while transactions are hidden or not yet built.
			return (!mHideTransactions && (null != mTransactions)) ? mTransactions.size() : 0;
		}

		@Override
		public int getCountForSection(int section) {
			final TransactionSection transactionSection = mTransactions.get(section);
			return transactionSection.getTransactions().size();
		}

		@Override
		public View getItemView(int section, int position, View convertView, ViewGroup parent) {
			final ItemViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v4_list_item_transaction, null);

				holder = new ItemViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.date = (TextView) convertView.findViewById(R.id.tv_transDate);
				holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
				holder.chevron = (ImageView) convertView.findViewById(R.id.iv_chevron);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			final Transaction transaction = (Transaction) getItem(section, position);
			holder.title.setText(transaction.getTransactionDescription());
			holder.date.setText(CalendarUtils.dateFormat(transaction.getTransactionDate()));
			holder.amount.setText(StringUtils.formatCurrency(transaction.getTransactionAmountWithSign().doubleValue()));
			// Pending authorizations hide the chevron, matching the click handler that ignores
			// them.
			if (isTransactionPosted(section)) {
				holder.chevron.setVisibility(View.VISIBLE);
			} else {
				holder.chevron.setVisibility(View.INVISIBLE);
			}

			// Set alternating background
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.LTGRAY);
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}
			return convertView;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
			final SectionViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v4_list_section_transaction, null);
				holder = new SectionViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.tv_sectionTitle);
				holder.transactionTotal = (TextView) convertView.findViewById(R.id.tv_transactionTotal);
				convertView.setTag(holder);
			} else {
				holder = (SectionViewHolder) convertView.getTag();
			}
			final TransactionSection transactionSection = mTransactions.get(section);
			holder.title.setText(transactionSection.getTitle());
			holder.transactionTotal.setText(transactionSection.getTransactionTotal());
			return (convertView);
		}

		class SectionViewHolder {
			TextView title;
			TextView transactionTotal;
		}

		class ItemViewHolder {
			TextView title;
			TextView date;
			TextView amount;
			ImageView chevron;
		}
	}

	/**
	 * Used for the payment tile; the implementations installed here ignore the flag argument and
	 * use values captured when they were created.
	 */
	public interface PaymentSectionExpandedListener{

		public void expand(boolean pStatus);

		public void hide(boolean pStatus);
	}

	/**
	 * The implementations installed here forward a fixed value to the welcome greeting: true on
	 * success, false on failure.
	 */
	public interface WelcomeMessageAnimationListener{
		public void onAnimationComplete(boolean status);
	}
}
