/*
 * Keeps, in one process-wide instance set in onCreate, the state that screens share: the server
 * environment, the sign-in token and result, which card is selected, and the responses fetched for
 * that card. Screens read and write it through plain getters and setters, with no checks between
 * them. clearAppState drops the signed-in part and keeps the rest. The two error dialog helpers
 * leave the current screen in one of two ways: by ending the session and going to the login
 * screen, or by going back to the card list. errorDialogShowing tracks only the first of these.
 */
package com.selralin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.selralin.cardselector.CardSelectorMainActivity;
import com.selralin.services.UrlManager;
import com.selralin.services.model.AccountConfigurationResult;
import com.selralin.services.model.AccountSummaryResult;
import com.selralin.services.model.AccountVO;
import com.selralin.services.model.AuthenticationResult;
import com.selralin.services.model.ChannelStatus;
import com.selralin.services.model.FICOSummaryResult;
import com.selralin.services.model.GetPaymentResult;
import com.selralin.services.model.GetRewardsRedemptionTypesResponse;
import com.selralin.services.model.MessageVO;
import com.selralin.services.model.PartnerExtrasResult;
import com.selralin.ui.DialogManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The application object: the current environment, the signed-in user's state and the data
 * fetched for the selected card.
 */
public class BarclayCardApplication extends Application {

	public enum AppEnvironment {
		PROD, SEETESTQA01, SEETESTQA03
	}

	/**
	 * Set in onCreate. Until then getApplication returns null, and getAppVersion falls into its
	 * catch.
	 */
	private static BarclayCardApplication instance;

	/**
	 * Its name is what onCreate passes to UrlManager.createInstance, so the initial PROD value is
	 * what that call receives.
	 */
	private AppEnvironment currentEnvironment = AppEnvironment.PROD;
	private boolean timeoutInProgress;
	private boolean errorDialogShowing;
	private String userName;
	private String hmactoken;
	private AuthenticationResult authResult;
	/**
	 * The 1-based position of the selected card among authResult's accounts. For example, card 1
	 * is accounts.get(0). clearAppState puts it back to 1.
	 */
	private int currentIndexNumber = 1;
	private int previousIndexNumber;
	private int cardId;
	private String clientProductCode;
	private String cpcDescription;
	private AccountSummaryResult summaryResult;
	private AccountConfigurationResult accountConfigResult;
	private FICOSummaryResult ficoSummaryResult;
	private GetRewardsRedemptionTypesResponse rewardsRedemptionTypesResponse;
	private AccountVO accSummaryVO;
	private MessageVO messageVO;
	private int inboxIndex;
	private boolean visitedInboxView;
	private int unreadCount;
	/**
	 * Holds one entry per card index saying whether the hard-bounce message should still show. An
	 * index with no entry counts as true.
	 */
	private Map<Integer, Boolean> emailHardBounceMsg = new HashMap<Integer, Boolean>();
	private String replenishPgmLabel;
	private Date lastDateFromServer;
	private Date firstAvailablePaymentDate;
	private PartnerExtrasResult extrasResponse;
	/**
	 * Starts as an empty object rather than null, and clearAppState leaves it in place.
	 */
	private ChannelStatus channelStatus = new ChannelStatus();
	private GetPaymentResult getPaymentResult;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static accessors rely on this assignment. Android calls Application.onCreate before
		// any activity is created, so screens can use getApplication.
		instance = this;
		UrlManager.createInstance(currentEnvironment.name());
	}

	public static BarclayCardApplication getApplication() {
		return instance;
	}

	/**
	 * Reads versionName from the package manager. Any exception, including the one from a missing
	 * instance, ends in the catch instead of reaching the caller.
	 */
	public static String getAppVersion() {
		try {
			return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Encodes the payment values for the ENCODEDSTRING header.
	 */
	public static String encrypt(String value) throws Exception {
		// This is only Base64 of the UTF-8 bytes. NO_WRAP keeps line breaks out of the result. For
		// example, "ab" becomes "YWI=".
		return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
	}

	public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
	}

	public void onActivityDestroy(Activity activity) {
	}

	public AppEnvironment getCurrentEnvironment() {
		return currentEnvironment;
	}

	public void setCurrentEnvironment(AppEnvironment environment) {
		currentEnvironment = environment;
	}

	/**
	 * Forgets the signed-in user and everything fetched for their cards.
	 */
	public void clearAppState() {
		// Left untouched by this reset: userName, cardId, clientProductCode, cpcDescription,
		// replenishPgmLabel, both dates, visitedInboxView, channelStatus, the environment,
		// timeoutInProgress and errorDialogShowing.
		hmactoken = null;
		authResult = null;
		// Goes back to 1, the same value the field starts with, so the first card is selected
		// until the card list says otherwise.
		currentIndexNumber = 1;
		previousIndexNumber = 0;
		summaryResult = null;
		accountConfigResult = null;
		ficoSummaryResult = null;
		rewardsRedemptionTypesResponse = null;
		accSummaryVO = null;
		messageVO = null;
		inboxIndex = 0;
		unreadCount = 0;
		// The map is cleared in place rather than replaced, so after the next sign-in the
		// hard-bounce message counts as unshown for every card again.
		emailHardBounceMsg.clear();
		extrasResponse = null;
		getPaymentResult = null;
	}

	public boolean isTimeoutInProgress() {
		return timeoutInProgress;
	}

	public void setTimeoutInProgress(boolean timeoutInProgress) {
		this.timeoutInProgress = timeoutInProgress;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHmactoken() {
		return hmactoken;
	}

	public void setHmactoken(String hmactoken) {
		this.hmactoken = hmactoken;
	}

	public AuthenticationResult getAuthResult() {
		return authResult;
	}

	public void setAuthResult(AuthenticationResult authResult) {
		this.authResult = authResult;
	}

	public int getCurrentIndexNumber() {
		return currentIndexNumber;
	}

	public void setCurrentIndexNumber(int currentIndexNumber) {
		this.currentIndexNumber = currentIndexNumber;
	}

	public int getPreviousIndexNumber() {
		return previousIndexNumber;
	}

	public void setPreviousIndexNumber(int previousIndexNumber) {
		this.previousIndexNumber = previousIndexNumber;
	}

	public int getCardId() {
		return cardId;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	public String getClientProductCode() {
		return clientProductCode;
	}

	public void setClientProductCode(String clientProductCode) {
		this.clientProductCode = clientProductCode;
	}

	public String getCpcDescription() {
		return cpcDescription;
	}

	public void setCpcDescription(String cpcDescription) {
		this.cpcDescription = cpcDescription;
	}

	public AccountSummaryResult getSummaryResult() {
		return summaryResult;
	}

	public void setSummaryResult(AccountSummaryResult summaryResult) {
		this.summaryResult = summaryResult;
	}

	public AccountConfigurationResult getAccountConfigResult() {
		return accountConfigResult;
	}

	public void setAccountConfigResult(AccountConfigurationResult accountConfigResult) {
		this.accountConfigResult = accountConfigResult;
	}

	public FICOSummaryResult getFicoSummaryResult() {
		return ficoSummaryResult;
	}

	public void setFicoSummaryResult(FICOSummaryResult ficoSummaryResult) {
		this.ficoSummaryResult = ficoSummaryResult;
	}

	public GetRewardsRedemptionTypesResponse getRewardsRedemptionTypesResponse() {
		return rewardsRedemptionTypesResponse;
	}

	public void setRewardsRedemptionTypesResponse(GetRewardsRedemptionTypesResponse response) {
		this.rewardsRedemptionTypesResponse = response;
	}

	public AccountVO getAccSummaryVO() {
		return accSummaryVO;
	}

	public void setAccSummaryVO(AccountVO accSummaryVO) {
		this.accSummaryVO = accSummaryVO;
	}

	public MessageVO getMessageVO() {
		return messageVO;
	}

	public void setMessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}

	public int getInboxIndex() {
		return inboxIndex;
	}

	public void setInboxIndex(int inboxIndex) {
		this.inboxIndex = inboxIndex;
	}

	public boolean hasVisitedInboxView() {
		return visitedInboxView;
	}

	public void setHasVisitedInboxView(boolean visited) {
		this.visitedInboxView = visited;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	/**
	 * True until the hard-bounce message has been shown for the card at this index.
	 */
	public boolean displayEmailHardBounceMsg(int index) {
		Boolean display = emailHardBounceMsg.get(index);
		// The index is autoboxed for the lookup, and a missing entry reads as show. For example,
		// with nothing stored for index 2 this returns true until
		// setDisplayEmailHardBounceMsg(false, 2) is called.
		return display == null || display;
	}

	public void setDisplayEmailHardBounceMsg(boolean display, int index) {
		// Storing true brings back the default behaviour. Entries stay until clearAppState.
		emailHardBounceMsg.put(index, display);
	}

	public String getReplenishPgmLabel() {
		return replenishPgmLabel;
	}

	public void setReplenishPgmLabel(String replenishPgmLabel) {
		this.replenishPgmLabel = replenishPgmLabel;
	}

	public Date getLastDateFromServer() {
		return lastDateFromServer;
	}

	public void setLastDateFromServer(Date lastDateFromServer) {
		this.lastDateFromServer = lastDateFromServer;
	}

	/**
	 * The card partner's number, from the selected card's configuration.
	 */
	public String getPartnerContactNumber() {
		// Null while no configuration has been fetched, and again after clearAppState.
		return accountConfigResult == null ? null : accountConfigResult.getPartnerContactNumber();
	}

	/**
	 * The last four digits of the selected card.
	 */
	public String getLastFourDigitsAccNumber() {
		// Reads the accounts list at currentIndexNumber minus one: with card 2 selected it reads
		// accounts.get(1). Returns null only when authResult is null, so currentIndexNumber must
		// lie between 1 and the number of accounts.
		return authResult == null ? null : authResult.getAccounts().get(currentIndexNumber - 1).getLastFourDigits();
	}

	public Date getFirstAvailablePaymentDate() {
		return firstAvailablePaymentDate;
	}

	public void setFirstAvailablePaymentDate(Date firstAvailablePaymentDate) {
		this.firstAvailablePaymentDate = firstAvailablePaymentDate;
	}

	public PartnerExtrasResult getExtrasResponse() {
		return extrasResponse;
	}

	public void setExtrasResponse(PartnerExtrasResult extrasResponse) {
		this.extrasResponse = extrasResponse;
	}

	public ChannelStatus getChannelStatus() {
		return channelStatus;
	}

	public void setChannelStatus(ChannelStatus channelStatus) {
		this.channelStatus = channelStatus;
	}

	public GetPaymentResult getGetPaymentResult() {
		return getPaymentResult;
	}

	public void setGetPaymentResult(GetPaymentResult getPaymentResult) {
		this.getPaymentResult = getPaymentResult;
	}

	public boolean isErrorDialogShowing() {
		return errorDialogShowing;
	}

	/**
	 * An error dialog whose button ends the session and returns to the login screen.
	 */
	public void showErrorDialogAndLogout(final Activity activity, String title, String msg) {
		// Set before the dialog is built and cleared only by its button, so isErrorDialogShowing
		// stays true for as long as this dialog waits for a tap.
		errorDialogShowing = true;
		DialogManager.getInstance().setupSingleButtonDialog(title, msg, activity, activity.getString(android.R.string.ok),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog closes before the session ends. endSessionAndLogout starts
						// the login screen only when a session was active; with no session, the
						// user stays on the current screen.
						errorDialogShowing = false;
						DialogManager.getInstance().closeDialog();
						SessionManager.getInstance().endSessionAndLogout();
					}
				});
	}

	/**
	 * An error dialog whose button returns to the card selector.
	 */
	public void showErrorDialogAndCard(final Activity activity, String title, String msg) {
		// Leaves errorDialogShowing as it is and keeps the session running; only the screen
		// changes.
		DialogManager.getInstance().setupSingleButtonDialog(title, msg, activity, activity.getString(android.R.string.ok),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogManager.getInstance().closeDialog();
						Intent intent = new Intent(activity, CardSelectorMainActivity.class);
						// CLEAR_TOP closes the screens above an existing card selector in the
						// task, and finish also closes this activity in case it is not one of
						// them.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(intent);
						activity.finish();
					}
				});
	}
}
