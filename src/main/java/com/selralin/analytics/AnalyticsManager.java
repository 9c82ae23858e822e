/*
 * Sends screen-view and link-click hits to the Adobe ADMS_Measurement tracker through one lazily
 * created shared instance, whose constructor picks the report suite and debug logging from the app
 * environment. Public track methods choose a page name, channel and events string and pass them to
 * a small set of private senders. Those senders set the tracker's props and eVars, fire track() or
 * trackLink(), and most then call resetVariables() to clear them. Because the tracker's variables
 * are shared state, a caller may set an extra eVar or prop before calling a sender, and that value
 * goes out on the next hit. Account-bound hits first refresh the cached account fields through
 * getAccountDetails(), and payment amounts are bucketed into 500-wide ranges by
 * paymentRangeCalculator().
 */
package com.selralin.analytics;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.services.model.Account;
import com.selralin.services.model.PartnerExtrasResult;
import com.selralin.utils.AppUtils;

import java.util.Locale;

public class AnalyticsManager {

	/**
	 * Login outcome codes sent by trackLoginSuccessDetails through sendLoginInfo, landing in the
	 * same prop9/eVar9 slots that trackLoginFailure fills with an error ID.
	 */
	private static final String WITHOUT_ACCOUNTS = "301";
	private static final String WITH_ACCOUNTS = "300";

	/**
	 * Prepended by trackFAQPage, so an FAQ named Fees is tracked under prop10/eVar10 as FAQ:Fees.
	 */
	private static final String FAQ_PREFIX = "FAQ:";

	/**
	 * Holds the single object handed out by getInstance(); stays null until the first call.
	 */
	private static AnalyticsManager instance = null;
	
	
	private final String extras = "EXTRAS:";
	private final String prefixAndroid	= "ANDROID:";
	private final String accountSummary = "ACCOUNT:SUMMARY";
	private final String activity = "ACTIVITY:";

	/**
	 * Account snapshot fields written only by getAccountDetails(). Readers use them only after
	 * that method returns true, because a false result can leave them stale or only partly
	 * updated.
	 */
	private Account mCurrentAccount;
	private String cpc;
	private String partyId;
	private String accountId;
	private String cpcDescription;

	/**
	 * Read once in the constructor and sent as prop26 and eVar26 by most senders.
	 */
	private String currentAppVersion;

	/**
	 * The tracker every method writes to; its props, eVars, events and page state persist between
	 * calls until resetVariables() or another setter changes them.
	 */
	private ADMS_Measurement admsMeasurement;
	
	/**
	 * Configures the shared ADMS measurement instance: report suite and debug
	 * logging depend on the current environment.
	 */
	protected AnalyticsManager() {

		// The tracker is the library's shared instance for the application object, so all calls on
		// this class write into that same tracker.
		admsMeasurement = ADMS_Measurement.sharedInstance(BarclayCardApplication.getApplication());

		BarclayCardApplication.AppEnvironment currentEnv = BarclayCardApplication.getApplication().getCurrentEnvironment();

		// Production gets its own report suite with debug logging off; any other environment gets
		// the development suite with logging on. The currency, SSL and tracking server set below
		// apply to both.
		if (currentEnv.equals(BarclayCardApplication.AppEnvironment.PROD)) {
			admsMeasurement.setReportSuiteIDs("YOUR_REPORT_SUITE_ID_PROD");
			admsMeasurement.setDebugLogging(false);
		} else {
			admsMeasurement.setReportSuiteIDs("YOUR_REPORT_SUITE_ID_DEV");
			admsMeasurement.setDebugLogging(true);
		}

		admsMeasurement.setCurrencyCode("USD");
		admsMeasurement.setSSL(true);

		// The version is captured only here, so every hit carries the version that was current
		// when the singleton was first built.
		currentAppVersion = AppUtils.getAppVersion(BarclayCardApplication
				.getApplication().getApplicationContext());

		admsMeasurement.setTrackingServer("metrics.cardservices.example");

	}
	
	/**
	 * Overwrites the report suite chosen in the constructor; since getInstance() hands out one
	 * object, the change applies to every later hit in the process.
	 */
	public void setAppMesaurementToDev()
	{
		admsMeasurement.setReportSuiteIDs("test");

	}


	/**
	 * @return the shared instance, created on first use
	 */
	public static AnalyticsManager getInstance() {

		// Created on first use and reused afterwards; the constructor reads the application object
		// several times, so the first call must come after that object exists.
		if (instance == null) {
			instance = new AnalyticsManager();
		}
		return instance;
	}

	/**
	 * Sends a page-view hit: prop11 and eVar12 come from the caller (trackWithClientProductCode
	 * passes the client product code for both), prop10 and eVar10 repeat the page name, and
	 * prop26/eVar26 carry the app version. Any variable a caller set beforehand, such as eVar33 in
	 * trackLoginPage or eVar11 in the registration opt-in methods, goes out with this same track()
	 * call.
	 */
	private void sendTrackingInfo(String pageName,
								  String channel,
								  String prop11,
								  String eVar12,
								  String events) {
		
	     admsMeasurement.setAppState(pageName);
					
		admsMeasurement.setChannel(channel);	
		
		//prop11
		admsMeasurement.setProp(11, prop11);
		
		//eVar12
		admsMeasurement.setEvar(12, eVar12);
		
		// prop10 and eVar10 mirror the app state in this sender, so the page name appears in all
		// three slots.
		admsMeasurement.setProp(10, pageName);
		
		admsMeasurement.setEvar(10, pageName);		
		
		//App Version
		admsMeasurement.setProp(26, currentAppVersion);
		admsMeasurement.setEvar(26, currentAppVersion);
		
		//Events
		admsMeasurement.setEvents(events);
		
		admsMeasurement.track();
		
		// Clearing after track() keeps this hit's values from carrying into the next one; callers
		// that preset extra eVars rely on the reset coming after the send, not before it.
		resetVariables();
	}

	/**
	 * Sends a page-view hit whose list variable 1 holds the caller's concatenated string, as the
	 * registration form-error methods pass it; page name, channel and events are the only other
	 * values set here.
	 */
	private void sendListTrackingInfo(String pageName,
									  String channel,
									  String event,
									  String concatenatedList) 
	{

		// set app state!
		admsMeasurement.setAppState(pageName);

		// set channels
		admsMeasurement.setChannel(channel);

		// list1
		 admsMeasurement.setListVar(1, concatenatedList);		


		// events to track
		admsMeasurement.setEvents(event);

		admsMeasurement.track();

		resetVariables();
	}

	/**
	 * Same shape as sendListTrackingInfo, but the concatenated string goes into eVar18, which the
	 * registration abandonment methods use.
	 */
	private void sendScreenAbandonInfo(String pageName,
									   String channel,
									   String event,
									   String concatenatedList) {

		// set app state!
		admsMeasurement.setAppState(pageName);

		// set channels
		admsMeasurement.setChannel(channel);

		// eVar18
		 admsMeasurement.setEvar(18, concatenatedList);

		// events to track
		admsMeasurement.setEvents(event);

		admsMeasurement.track();

		resetVariables();
	}

    /*Tracks as part of the account info*/
	public void sendTrackingWithAccountInfo(String pageName, String channel, String events) 
	{
		// Refreshes the cached account fields first; when that fails, the product-code, customer
		// and account slots are not set here and keep whatever they held, which after a reset is
		// null.
		if (getAccountDetails())
		{
			//prop 11 (cpc) , 22 (customer id) , 23 (account id)
			admsMeasurement.setProp(11, cpc);
			admsMeasurement.setProp(22, partyId);
			admsMeasurement.setProp(23, accountId);
			//eVar 12 (cpc) , eVar 23(customer id) , eVar 29(account id)
			admsMeasurement.setEvar(12, cpc);
			admsMeasurement.setEvar(23, partyId);
			admsMeasurement.setEvar(29, accountId);
		}
		
		// The page name goes to eVar10, prop10 and the app state; callers such as trackPeekSwitch
		// and trackFicoEnrollSuccess pass null, which leaves all three empty on the hit.
		admsMeasurement.setEvar(10, pageName);		
		admsMeasurement.setProp(10, pageName);
		
		//Page Name
		admsMeasurement.setAppState(pageName);
		
		//Channel
		admsMeasurement.setChannel(channel);

		admsMeasurement.setEvents(events);//Event
		
		//App Version
		admsMeasurement.setProp(26, currentAppVersion);
		admsMeasurement.setEvar(26, currentAppVersion);

		admsMeasurement.track();

		resetVariables();
	}

	/**
	 * Tracks a custom link that is not tied to a page
	 * 
	 * @param linkName
	 *            name of the link to be tracked
	 */
	private void sendNonPageTrackingInfo(String linkName, String events) {

		// Clears page state, channel, prop11 and eVar12 before the link call so earlier page
		// values are not attached to it. This sender does not call resetVariables() afterwards, so
		// its events string and the version stay on the tracker until the next reset.
		admsMeasurement.setAppState(null);

		admsMeasurement.setChannel(null);

		// prop11
		admsMeasurement.setProp(11, null);

		// eVar12: reset CPC to null
		admsMeasurement.setEvar(12, null);

		// App Version

		admsMeasurement.setProp(26, currentAppVersion);
		admsMeasurement.setEvar(26, currentAppVersion);

		admsMeasurement.setEvents(events);
		// Link type "o" marks a custom link; no URL is passed, only the link name.
		admsMeasurement.trackLink(null, "o",
				linkName, null, null);
	}

	private void sendCustomLinkTrackingInfo(String pageName,
											String channel,
											String linkName,
											String paymentType,
											String events) 
	{
		// eVar34 is set before delegating so it is included in the link hit; the four-argument
		// overload ends with resetVariables(), which also clears eVar34, and the following line
		// clears it once more.
		admsMeasurement.setEvar(34, paymentType);
		sendCustomLinkTrackingInfo(pageName, channel, linkName, events);
		admsMeasurement.setEvar(34, null);
	}

	/**
	 * Mainly used for tracking a link press
	 * 
	 * @param linkName
	 *            name of link
	 */
	private void sendCustomLinkTrackingInfo(String pageName,
											String channel,
											String linkName, 
											String events) {
		// Page Name
		admsMeasurement.setAppState(pageName);

		// Channel
		admsMeasurement.setChannel(null);

		// prop11
		admsMeasurement.setProp(11, null);

		// eVar12: reset CPC to null
		admsMeasurement.setEvar(12, null);

		// App Version

		admsMeasurement.setProp(26, currentAppVersion);
		admsMeasurement.setEvar(26, currentAppVersion);

		admsMeasurement.setEvents(events);

		// trackStatementsByDateSelection and trackViewStatementClick pass null for both page and
		// link name, so their hits carry only their event and the app version.
		admsMeasurement
				.trackLink(null, "o",
						linkName, null, null);

		resetVariables();
	}
	
	/**
	 * Send custom exit link tracking information
	 * 
	 * @param pageName
	 * @param channel
	 * @param linkURL
	 */
	private void sendCustomExitLinkTrackingInfo(String pageName, String channel, String linkURL, String events)
	{
		// Exit-link variant: prop10 carries the page name, and the trackLink call below uses link
		// type "e" with the caller's URL, passing pageName again as the link name.
		admsMeasurement.setAppState(pageName);
		admsMeasurement.setChannel(null);
		admsMeasurement.setProp(11, null);
		admsMeasurement.setProp(10, pageName);
		admsMeasurement.setEvar(12, null);	
		admsMeasurement.setProp(26, currentAppVersion);	
		admsMeasurement.setEvar(26, currentAppVersion);	
		admsMeasurement.setEvents(events);
		admsMeasurement.trackLink(linkURL, "e", pageName, null, null);
		
		resetVariables();
	}
		
	// Tracks an exit link with event54.
	private void sendExitLinkTrackingInfo(String linkurl, String linkname) 
	{	
		// The link-track lists name only the events variable and event54, and the events value is
		// set to match, so this exit hit is limited to that one event; resetVariables() clears
		// both lists afterwards.
		admsMeasurement.setLinkTrackVars("events");
		admsMeasurement.setLinkTrackEvents("event54");
		admsMeasurement.setEvents("event54");
		
		admsMeasurement.trackLink(linkurl,
				"e", linkname, null,
				null);
		
		resetVariables();
	}


	/**
	 * Page-view hit that carries only the code in prop9 and eVar9 plus anything a caller preset;
	 * no page name or channel is set here.
	 */
	private void sendLoginInfo(String errorId) {
		
		admsMeasurement.setEvar(9, errorId);
		
		admsMeasurement.setProp(9, errorId);
		
		admsMeasurement.track();

		resetVariables();
	}
		

	/**
	 * Skips the hit entirely when the application has no client product code; otherwise that code
	 * fills both prop11 and eVar12.
	 */
	private void trackWithClientProductCode(String topPageName, String channel, String events) {
		String clientProductCode = BarclayCardApplication.getApplication().getClientProductCode();
		if (clientProductCode != null) {
			sendTrackingInfo(topPageName, channel, clientProductCode, clientProductCode, events);
		}	
	}
	
	/**
	 * Track when user clicks an exit link on the Extras page
	 */
	public void trackExtrasExitLinks(String linkurl, String linkname) {
		sendExitLinkTrackingInfo(linkurl, linkname);
	}

	/*Tracking for logout*/
	public void trackLogoutPage() {
		sendTrackingWithAccountInfo("Logout Box", "Logout", "event17");
	}

	/** Tracks when user clicks on the Log out button */
	public void trackLogoutButtonStart() {

		// Reset first so only the account values and logoff markers set below go out with this
		// track() call, not values left behind by a sender that does not reset.
		resetVariables();
		
		if (getAccountDetails())
		{
			//prop 11 (cpc) , 22 (customer id) , 23 (account id)
			admsMeasurement.setProp(11, cpc);
			admsMeasurement.setProp(22, partyId);
			admsMeasurement.setProp(23, accountId);
			//eVar 12 (cpc) , eVar 23(customer id) , eVar 29(account id)
			admsMeasurement.setEvar(12, cpc);
			admsMeasurement.setEvar(23, partyId);
			admsMeasurement.setEvar(29, accountId);
		}
						
		// No page state or channel is set; the logoff marker goes only into prop10 and eVar10.
		admsMeasurement.setProp(10, "ANDROID:LOGOFF");
		admsMeasurement.setEvar(10, "ANDROID:LOGOFF");    			
		admsMeasurement.setEvents("event34");
		
		admsMeasurement.track();
		
		resetVariables();

	}

	/**
	 * Cancel and complete both report under page name ANDROID:LOGOFF; only the link name and event
	 * differ.
	 */
	public void trackLogoutButtonCancel() {
		sendCustomLinkTrackingInfo("ANDROID:LOGOFF", "LOGOFF",
				"Log Off Cancel", "event27");
	}
	/**
	 * Tracks the completed log off
	 */
	public void trackLogoutButtonComplete() {
		sendCustomLinkTrackingInfo("ANDROID:LOGOFF", "LOGOFF",
				"Log Off Complete", "event35");
	}
	
	/**
	 * Tracks the login page, recording whether Peek at Balance is enabled
	 */
	public void trackLoginPage(boolean isEnabled) {
		
		// eVar33 is set before sendTrackingInfo so the flag rides on the login page hit, and the
		// reset inside that call clears it.
		if(isEnabled) {
			admsMeasurement.setEvar(33, "YES"); //Login with Peek
			
		} else {
			admsMeasurement.setEvar(33, "NO"); //Login without Peek
		}
		
		sendTrackingInfo("LOGIN:SCREEN", "LOGIN", "", "", "event17");
	}

	// Login Successful
	public void trackLoginSuccesful() {

		sendTrackingInfo("LOGIN:SCREEN", "LOGIN", null, null, "event1");
	}
	/**
	 * True sends WITHOUT_ACCOUNTS, false sends WITH_ACCOUNTS, both through sendLoginInfo.
	 */
	public void trackLoginSuccessDetails(boolean noAccount) {
			if(noAccount){
				sendLoginInfo(WITHOUT_ACCOUNTS);
			}else{
				sendLoginInfo(WITH_ACCOUNTS);
			}

	}
	// Login Failure
	public void trackLoginFailure(String errorID, String Message) {
		sendLoginInfo(errorID);
	}

	// Contact Us
	public void trackLoginContactUs() {
		sendTrackingInfo("Login Contact Us", "Login", null, null, "event17");

	}

	// Forgot Username/Password
	public void trackLoginForgotUsernamePassword() {
		sendTrackingInfo("LOGIN:NOUSERNAME:PASSWORD", "LOGIN", null, null,
				"event17");

	}

	// Forgot username page exit link
	public void trackLoginForgotUsernameExitLink()
	{			
		// The exit URL is read from a string resource through the application context, so this
		// needs the application object to exist.
		String exitUrl = BarclayCardApplication.getApplication().
				getApplicationContext().getString(R.string.DISCLOSURES_TEXT_URL);
		
		sendExitLinkTrackingInfo(exitUrl,
				"Exit to cardservices.example from Don't Have UserName Page");

	}

	/* Track when user lands on the Pick Your Card Page */
	public void trackCardSelectorPage() 
	{
		admsMeasurement.setProp(10, "LOGIN:CARDSELECT");
		sendTrackingWithAccountInfo("LOGIN:CARDSELECT", "LOGIN", "event17");
	}

	public void trackCardSelected() {
		sendTrackingWithAccountInfo("Pick Your Card", "Login", null);
	}

	/* Track when user lands on the Account Summary Page */
	public void trackCardSummaryPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:ACCOUNT:SUMMARY");
		sendTrackingWithAccountInfo("ANDROID:ACCOUNT:SUMMARY", "ACCOUNT", "event17");
	}

	/* Track when the user lands on the Payment Posting Chart Page */
	public void trackPaymentPostingChartPage() 
	{
		sendTrackingWithAccountInfo("PAYMENT:POSTING:CHART", "PAYMENT",
				"event17");
	}
	
	/*track payment summary page*/
	public void trackPaymentSummaryPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:PAYMENT:SUMMARY");
		sendTrackingWithAccountInfo("ANDROID:PAYMENT:SUMMARY", "PAYMENT",
				"event17");
	}
	
	public void trackRewardsDetailsPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:ACTIVITY:REWARDSDETAILS");
		sendTrackingWithAccountInfo("ANDROID:ACTIVITY:REWARDSDETAILS", "REWARDS",
				"event17");
	}

	/* Track when the user lands on the "Current Activity" page */
	public void trackActivitySummaryPage(boolean mHasRewards) 
	{
		if (mHasRewards)
			admsMeasurement.setProp(10, "ANDROID:ACTIVITY:With Rewards");
		else
			admsMeasurement.setProp(10, "ANDROID:ACTIVITY:Without Rewards");

		sendTrackingWithAccountInfo("ANDROID:ACCOUNT:SUMMARY", "ACCOUNT",
				"event17");
	}


	/* Track when the user lands on the Disclosures Page */
	public void trackDisclosurePage() 
	{
		admsMeasurement.setProp(10, "ANDROID:INFO:DISCLOSURES");
		sendTrackingWithAccountInfo("ANDROID:DISCLOSURES", "INFO",
				"event17");
	}
	
	public void trackDisclosurePageLink() 
	{
		sendCustomLinkTrackingInfo("Disclosures Home", null, "Exit to BCUS Dot Com", "");
	}
	
	
	/* Track when the Inbox page comes up */
	public void trackInboxPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:INBOX");
		sendTrackingWithAccountInfo("ANDROID:INBOX", "INBOX",
				"event17");
	}
	
	
	/* Track when a message in the inbox is opened */
	public void trackInboxMessageOpened() 
	{
		sendCustomLinkTrackingInfo("Inbox Home", "Inbox", "InboxMessageOpened", "event52");
	}
	
	
	/* Track when the user lands on the Manage Alerts Page */
	public void trackManageAlertsPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:ALERTS:OVERVIEW");
		sendTrackingWithAccountInfo("ANDROID:ALERTS:OVERVIEW", "ALERTS",
				"event17");
	}

	/* Track when the user lands on the Manage Alert Details Page */
	public void trackManageAlertDetailsPage(String alertTitle) 
	{
		// The title is mapped to a short tag, so the page becomes ANDROID:ALERTS: plus that tag,
		// for example ANDROID:ALERTS:PAYMENTSDUE for a Credit Card Payment Due alert.
		String alertTag = getAlertTag(alertTitle);
		
		admsMeasurement.setProp(10, "ANDROID:ALERTS:"+alertTag);
		sendTrackingWithAccountInfo("ANDROID:ALERTS:"+alertTag, "ALERTS", "event17");
	}
	
	/* Track changes made to alert details */
	public void trackManageAlertDetailsChanges(String alertTitle, boolean emailSelected, String amountLimit) 
	{
		String alertTag = getAlertTag(alertTitle);
		
		sendCustomTrackingForAlertsChanges("ANDROID:ALERTS:"+alertTag, "ALERTS", null, emailSelected, amountLimit);
	}
	
	/**
	 * Maps known alert titles, ignoring case, to fixed tags; any other title is uppercased with
	 * all whitespace removed, so Low Balance Warning becomes LOWBALANCEWARNING. alertTitle must
	 * not be null, since equalsIgnoreCase is called on it.
	 */
	public String getAlertTag(String alertTitle){
		String alertTag;
		
		if (alertTitle.equalsIgnoreCase("Credit Card Payment Due")) {
			alertTag = "PAYMENTSDUE";
		} else if (alertTitle.equalsIgnoreCase("Payment Received")) {
			alertTag = "PAYMENTSRECEIVED";
		} else if (alertTitle.equalsIgnoreCase("Single ($) Transaction")) {
			alertTag = "SINGLETRANSACTION";
		} else if (alertTitle.equalsIgnoreCase("Approaching Credit Line")) {
			alertTag = "CREDITLIMIT";
		} else if (alertTitle.equalsIgnoreCase("Credit Card Use ($)")) {
			alertTag = "SPENDINGLIMIT";
		} else if (alertTitle.equalsIgnoreCase("Credit Card Use (#)")) {
			alertTag = "TRANSACTIONLIMIT";
		} else if (alertTitle.equalsIgnoreCase("Weekly Snapshot")) {
			alertTag = "WEEKLYSNAPSHOT";
		} else if (alertTitle.equalsIgnoreCase("Credit Card Statement Available")) {
			alertTag = "STATEMENTS";
		} else {
			String patternToRemoveSpaces = "\\s";
			// Upper-casing uses the device's default locale, so the fallback tag can differ
			// between locales for letters whose case mapping depends on the locale.
			alertTag = alertTitle.replaceAll(patternToRemoveSpaces, "").toUpperCase( Locale.getDefault());
		}
		
		return alertTag;
	}
	
	
	/**
	 * Sends the alert-change link hit: eVar31 repeats the page name and eVar32 holds the bucketed
	 * amount limit. It does not call resetVariables(); only eVar31 and eVar32 are cleared after
	 * the hit.
	 */
	private void sendCustomTrackingForAlertsChanges(String pageName,
			String channel, String linkName, boolean emailSelected, String amountLimit) 
	{
		admsMeasurement.setAppState(pageName);
		admsMeasurement.setChannel(channel);
		admsMeasurement.setProp(11, null);
		admsMeasurement.setProp(12, null);
		admsMeasurement.setProp(26, currentAppVersion);
		admsMeasurement.setEvar(26, currentAppVersion);
		admsMeasurement.setEvar(31, pageName);
		// A non-empty limit is parsed and replaced by its range string, so 750 becomes $501-$1000;
		// a non-numeric value throws NumberFormatException from parseDouble, and a null or empty
		// limit is sent unchanged.
		if(amountLimit !=null && amountLimit.length()!=0){
			amountLimit = paymentRangeCalculator(Double.parseDouble(amountLimit));
		}
		admsMeasurement.setEvar(32, amountLimit);
		
		// event56 is set only when email delivery is selected; otherwise the events value already
		// on the tracker is left as it was.
		if (emailSelected)
			admsMeasurement.setEvents("event56");
		
		admsMeasurement.trackLink(null, "o", linkName, null, null);
		
		admsMeasurement.setEvar(31, null);
		admsMeasurement.setEvar(32, null);
	}
	
	
	/* Track when the user lands on the Extras Page */
	public void trackExtrasPage() 
	{
		// Only tracks when account details load; the page name ends with the account's product
		// description, which Java string concatenation writes as null if that description is null.
		if(getAccountDetails())
		{
			admsMeasurement.setProp(10, "ANDROID:EXTRAS:"+cpcDescription);
			sendTrackingWithAccountInfo("ANDROID:EXTRAS:"+cpcDescription, "EXTRAS", "event17");
		}
	}
	
	public void trackExtrasExitPartner() 
	{
		sendCustomLinkTrackingInfo("Extras Home", "Extras", "Exit_via_Partner_Ad", "event54");
	}
	
	public void trackPaymentCompletedPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:PAYMENT:COMPLETE:THANKYOU");
		sendTrackingWithAccountInfo("ANDROID:PAYMENT:COMPLETE:THANKYOU", "PAYMENT",
				"event17,event31");
	}
	
	public void trackPaymentSuccessComplete() 
	{
		sendCustomLinkTrackingInfo("ANDROID:PAYMENT:COMPLETE:THANKYOU", "PAYMENT",
				"Payment_Complete", "event17,event31");
	}
	
	/* Track when the user lands on the Payment Confirmation Page */
	public void trackPaymentConfirmPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:PAYMENT:CONFIRM");
		sendTrackingWithAccountInfo("ANDROID:PAYMENT:CONFIRM", "PAYMENT",
				"event17,event30");
	}
	
	public void trackPaymentConfirmSubmit() 
	{
		sendCustomLinkTrackingInfo("ANDROID:PAYMENT:CONFIRM", "PAYMENT",
				"Payment_Confirm", "event30");
	}

	
	public void trackPaymentConfirmCancel() 
	{
		sendCustomLinkTrackingInfo("Payment Verification", "PAYMENT",
				"Cancel_Payment_Confirm", "event33");
	}

	/* Track when the user lands on the Select Payment Type Page */
	public void trackSelectPaymentPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:PAYMENT:START");

		sendTrackingWithAccountInfo("ANDROID:PAYMENT:START", "PAYMENT",
				"event17,event29");
	}
	
	/* Track when the user lands on the Select Payment Account Page */
	public void trackSelectPaymentActivityPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:PAYMENT:ACTIVITY");

		sendTrackingWithAccountInfo("ANDROID:PAYMENT:ACTIVITY", "PAYMENT",
				"event17");
	}
	
	/* Track when the user lands on the Schedule Date page for payments */
	public void trackScheduleDatePage() 
	{
		admsMeasurement.setProp(10, "ANDROID:PAYMENT:SCHEDULEDATE");

		sendTrackingWithAccountInfo("ANDROID:PAYMENT:SCHEDULEDATE", "PAYMENT",
				"event17");
	}
	/*Track when Calendar is selected - Payment-calendar*/
	public void trackCalendarSelected()
	{
		sendTrackingWithAccountInfo("Payment Calendar Select", "Payment",
				"event12");
	}

	//Payment Type and Amount Selected
	public void trackSelectPaymentValues(String paymentTypeSelected, Double paymentAmount) {
		// The amount matters only when the translated type is an Other payment; the hit carries
		// event31 and event17 together.
		sendCustomLinkTrackingForPayments("ANDROID:PAYMENT:COMPLETE:THANKYOU", "PAYMENT",
				translatePaymentType(paymentTypeSelected), paymentAmount, "event31,event17");

	}
	
	// Helper method for making the string more friendly for Adobe.
	private String translatePaymentType(final String paymentTypeSelected){

		// Substring checks run in the order MINIMUM, FULL, FIXED, so a type containing both
		// MINIMUM and FULL maps to Minimum Payment; a type matching none yields null, and
		// paymentTypeSelected itself must be non-null.
		String output = (paymentTypeSelected.contains("MINIMUM")? "Minimum Payment" :
				paymentTypeSelected.contains("FULL") ? "Statement Balance" :
					paymentTypeSelected.contains("FIXED") ? "Other Payment Amount" : null);
		return output;
	}

	/**
	 * Sends the payment-choice link hit: eVar27 gets the translated type and, only for Other types
	 * with an amount, eVar28 gets the amount's range. paymentTypeSelected must be non-null because
	 * contains() is called on it.
	 */
	private void sendCustomLinkTrackingForPayments(String pageName, String channel, String paymentTypeSelected, Double paymentAmount, String events){

		admsMeasurement.setAppState(pageName);
		admsMeasurement.setChannel(channel);
		admsMeasurement.setProp(11, null);
		admsMeasurement.setEvar(12, null);
		admsMeasurement.setProp(26, currentAppVersion);
		admsMeasurement.setEvar(26, currentAppVersion);
		admsMeasurement.setEvents(events);

		// For example, Other Payment Amount with 1250.0 sends eVar28 = $1001-$1500, while Minimum
		// Payment sends no eVar28 even if an amount is given.
		if (paymentTypeSelected.contains("Other") && paymentAmount != null){
			String paymentAmt = paymentRangeCalculator(paymentAmount);
			admsMeasurement.setEvar(28, paymentAmt);
		}
		admsMeasurement.setEvar(27, paymentTypeSelected);
		admsMeasurement.trackLink(null, "o",
				null, null, null);

		resetVariables();

	}

	public void trackMakeAPaymentButton()
	{
		sendCustomLinkTrackingInfo("ANDROID::PAYMENT:START", "PAYMENT",
				null, "event29");
	}

	/**
	 * A scheduled payment sends an extra account-bound page hit before the link hit and changes
	 * the eVar34 value; both paths end with the Payment_Start link carrying event29.
	 */
	public void trackReviewAndVerifyPressed(boolean isScheduled){
		String value = "Current Payment Date";
		if (isScheduled){
			value = "FuturePaymentDate";
			sendTrackingWithAccountInfo("Payment Future Payment Requested", "Payment", "event11");
		}
		
		sendCustomLinkTrackingInfo("Payment Amount Select", "Payment", "Payment_Start", 
				value, "event29");
	}
	public void trackSelectPaymentCancel() 
	{
		sendCustomLinkTrackingInfo("ANDROID:PAYMENT:START", "Payment",
				"Cancel Payment Start", "event32");
	}
																					 				
	/* Track when the user lands on the Transactions Page */
	public void trackTransactionsPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:TRANSACTION:SUMMARY");
		sendTrackingWithAccountInfo("ANDROID:ACCOUNT:SUMMARY", "ACCOUNT",
				"event17");
	}

	/* Track when the user lands on the Temporary Transactions Tab */
	public void trackTempTransactions() 
	{
		sendCustomLinkTrackingInfo("Transactions Main Screen", "Transactions",
				"Temporary_authorizations", "event22");
	}
	
	/* Track when the user lands on the Posted Transactions Tab */
	public void trackPostedTransactions() 
	{
		sendCustomLinkTrackingInfo("Transactions Main Screen", "Transactions",
				"Posted_Transactions", "event23");
	}
	/* Track when the user lands on the Statements Page */
	public void trackStatementsPage() {
		sendTrackingWithAccountInfo("Statements Main Screen", "Statements", "event17");
	}

	/* Track when the user lands on the Display Statement Page */
	public void trackStatementSelect() {
		admsMeasurement.setProp(10, "ANDROID:TRANSACTION:STATEMENTSELECT");

		sendTrackingWithAccountInfo("ANDROID:TRANSACTION:STATEMENTSELECT",
				"TRANSACTION", "event17");
	}

	/* Track when the Statements by date selection happens */
	public void trackStatementsByDateSelection() 
	{
		// With null page and link names, this hit carries only event26 plus the app version.
		sendCustomLinkTrackingInfo(null, null,null, "event26");
	}

	/* Track when a statement is clicked for viewing */
	public void trackViewStatementClick() 
	{
		sendCustomLinkTrackingInfo(null, null,null, "event24");
	}

	/* Track when the Transaction Statement Page comes up */
	public void trackTransactionStatementPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:TRANSACTION:STATEMENTDETAILS");
		sendTrackingWithAccountInfo("ANDROID:TRANSACTION:STATEMENTDETAILS",
				"TRANSACTION", "event17");
	}

	/* Track when the Transaction Details Page comes up */
	public void trackTransactionDetailsPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:TRANSACTION:TRANSACTIONDETAILS");
		sendTrackingWithAccountInfo("ANDROID:TRANSACTION:TRANSACTIONDETAILS",
				"TRANSACTION", "event17");
	}

	/* Track when user lands on the Menu */
	public void trackMenuPage() {
		sendTrackingWithAccountInfo("Menu", "Menu", "event17");
	}

	public void trackMorePage() {
		sendTrackingWithAccountInfo("More Home", "More", "event17");
	}

	public void trackMoreDetailsPage(String pageTitle) {
	}

	/* Contact Us tracked */
	public void trackMoreContactUs() {
		trackWithClientProductCode("Contact Us", "More", "event17");
	}
	/**
	 * Track an FAQ page when it is opened
	 * 
	 * @param faqName
	 */
	public void trackFAQPage(String faqName){
		// A null name sends nothing; otherwise the name is prefixed with FAQ_PREFIX before
		// tracking.
		if (faqName != null) {
		sendFAQTrack(FAQ_PREFIX + faqName);
		}
	}

	// acts as page track for FAQ's
	private void sendFAQTrack(String faqName) {

		// Only prop10 and eVar10 are set here, so the hit has no app state or channel of its own.
		admsMeasurement.setProp(10, faqName);
		admsMeasurement.setEvar(10, faqName);
		admsMeasurement.track();

		resetVariables();
	}

	/** Track when user has selected the exit link on the Login No Password page */
	public void trackLoginNoPasswordExitLinkButtonPressed() 
	{
		sendNonPageTrackingInfo("Login No Password Exit Link to BCUS", "event7");
	}

	/* Track Contact US for Login*/
	public void trackLoginContactUsCallButtonPressed() {
		sendNonPageTrackingInfo("Login Contact Us Click to Call BCUS", "event8");
	}

	/* Track Click to Call for Partner Page*/
	public void trackPartnerContactUsPage() {
		sendTrackingWithAccountInfo("Call to Partner", "Extras", "event17");
	}


	/* Track page displayed for storefront*/
	public void trackStorefrontPage() {
		// Each step of the chain is checked for null before use; the hit is skipped unless the
		// extras response, its value object and the geo-location copy all exist, and that copy is
		// appended to the Storefront: page name.
		PartnerExtrasResult partnerExtraResponse = BarclayCardApplication.getApplication().getExtrasResponse();
		if ( partnerExtraResponse != null && partnerExtraResponse.getPartnerExtrasVO() != null && 
				partnerExtraResponse.getPartnerExtrasVO().getGeoLocationCopy() != null){
			String geoLocationCopy = partnerExtraResponse.getPartnerExtrasVO().getGeoLocationCopy();
			sendTrackingWithAccountInfo("Storefront:"+geoLocationCopy, "Storefront", "event17");
		}
		
	}



	/* Track when the user lands on the TripIt Page */
	public void trackTripItPage() 
	{
		admsMeasurement.setProp(10, "ANDROID:EXTRAS:TRIPIT");
		sendTrackingWithAccountInfo("ANDROID:EXTRAS:TRIPIT", "EXTRAS", "event17");
	}
	
	/* Track when the TripIt app gets opened */
	public void trackOPenTripItApp() 
	{		
		sendCustomLinkTrackingInfo("ANDROID:EXTRAS:TRIPIT", "Extras",
				"Open Trip It App", "");
	}

	//To track "Saving Username" on Login page
	public void trackSaveUsername() {
		sendCustomLinkTrackingInfo("LOGIN:SCREEN","LOGIN", "Save User ID Selected", "event21");
	}

	// method to return the payment range to pass it to Adobe
	public static String paymentRangeCalculator(final Double amount) {

		// Rounds to the nearest whole amount and walks 500-wide buckets. Examples: 250 gives
		// $0-$500, 750.4 rounds to 750 and gives $501-$1000, 3500 gives $3001-$3500, and 4000
		// gives $3501-more. A null amount throws NullPointerException when unboxed.
		Long roundedAmount = Math.round(amount);
		String range = "";
		int left=0;
		int right=500;

		// Zero and negative amounts return $0 without entering the loop.
		if (amount <= 0) {
			range = "$0";
		} else {
			// The loop runs while the lower edge is at most 3500, so the last bucket tried is 3500
			// to 4000. An amount above 0 but below 0.5 rounds to 0, matches no bucket and returns
			// the empty string.
			while (left<=3500){
				if (roundedAmount > left && roundedAmount <= right){
					// Buckets after the first report their lower edge plus one, so labels do not
					// overlap: 500 lands in $0-$500 and 501 in $501-$1000.
					if (left != 0)
						left = left +1;

					range = "$" + left + "-$" + right;
					break;
				}

				left = right;
				right= right+500;
			}
			// Anything that rounds above 3500 is reported as $3501-more, replacing a $3501-$4000
			// label the loop may already have chosen.
			if (roundedAmount > 3500)
				range = "$3501-more";
		}
		return range;
	}
	
	/**
	 * Reset all the evars and prop variables
	 */
    public void resetVariables() 
    {
    	// Clears page state, channel, products, props 4, 5, 6, 9, 10, 11, 22 and 23, a fixed list
    	// of eVars, the events and both link-track lists. prop26 and eVar26 are not in the list,
    	// so the app version stays set between hits.
    	admsMeasurement.setAppState(null);
		admsMeasurement.setChannel(null);
		
		admsMeasurement.setProducts(null);
					
		//props
		admsMeasurement.setProp(4, null);
		admsMeasurement.setProp(5, null);
		admsMeasurement.setProp(6, null);
		admsMeasurement.setProp(9, null);
		
		admsMeasurement.setProp(10, null);
		admsMeasurement.setProp(11, null);
		admsMeasurement.setProp(22, null);
		admsMeasurement.setProp(23, null);
		
		//eVars   
		admsMeasurement.setEvar(9, null);
		admsMeasurement.setEvar(10,null);
		admsMeasurement.setEvar(11,null);
		admsMeasurement.setEvar(12,null); 
		admsMeasurement.setEvar(13,null);
		admsMeasurement.setEvar(14, null);
		admsMeasurement.setEvar(15, null);
		admsMeasurement.setEvar(16, null);
		admsMeasurement.setEvar(17, null);
		admsMeasurement.setEvar(18, null);
		admsMeasurement.setEvar(20, null);
		admsMeasurement.setEvar(22,null); 
		admsMeasurement.setEvar(23,null);
		admsMeasurement.setEvar(27, null);
		admsMeasurement.setEvar(28, null);
		admsMeasurement.setEvar(29,null);
		admsMeasurement.setEvar(31, null);
		admsMeasurement.setEvar(32, null);						
		admsMeasurement.setEvar(33, null);
		admsMeasurement.setEvar(34, null);
		
		admsMeasurement.setEvents(null);
		
		admsMeasurement.setLinkTrackVars(null);
		admsMeasurement.setLinkTrackEvents(null);

    }
    
    // Peek at Balance

	// 1. Successful Peek at Balance login track Page for events 17 and 8
	public void trackPeekPage(){

		// eVar33 is preset to YES so it goes out on the account-bound page hit sent next.
		admsMeasurement.setEvar(33, "YES");
		admsMeasurement.setProp(10, "PEEK:SCREEN");

		sendTrackingWithAccountInfo("PEEK:SCREEN", "LOGIN", "event8,event17");

	} 

	// 2. Peek at Balance info icon track for event 6
	public void  trackPeekMinInteraction(){

		sendTrackingInfo("LOGIN:SCREEN", "LOGIN", null, null, "event6");

	} 

	// 3. Peek at Balance Enable & Disable switch track for event 9 & event 41
	public void trackPeekSwitch(boolean isEnabled){

		// The switch state picks both the eVar33 flag and the event: enabling sends event9 and
		// disabling sends event41, with null page name and channel.
		admsMeasurement.setEvar(33, isEnabled ? "YES" : "NO");

		sendTrackingWithAccountInfo(null, null, isEnabled ? "event9" : "event41");

	}

	// 4. Peek at Balance Learn More link track for event 7
	public void trackLearnMore(){

		sendTrackingWithAccountInfo(null, null, "event7");

	} 

	/**
	 * Track nav menu entries
	 * @param menuTitle
	 */
	public void trackNavMenu(String menuTitle) {
		// menuTitle is concatenated, so a null title yields NAVIGATION:null; the channel is null
		// for this hit.
		admsMeasurement.setProp(10, "NAVIGATION:" + menuTitle);
		sendTrackingWithAccountInfo("NAVIGATION:" + menuTitle, null, "event17");
	}
	/**
	 * Track click to call BCUS
	 * @param onMenu 
	 */
	public void trackContactUsCallBcus (boolean onMenu) {
		// As in sendExitLinkTrackingInfo, the link-track lists limit this custom-link hit to the
		// events variable and the single event chosen by onMenu: event55 from the menu, event53
		// otherwise.
		admsMeasurement.setLinkTrackVars("events");
		if(onMenu){
			admsMeasurement.setLinkTrackEvents("event55");	//event55			
			admsMeasurement.setEvents("event55");
		}else{
			admsMeasurement.setLinkTrackEvents("event53");	//event53
			admsMeasurement.setEvents("event53");
		}	
		admsMeasurement.trackLink(null, "o", "Call to BCUS", null, null);
		resetVariables();
	}
	/**
	 * track contact information page
	 */
	public void trackContactInformation () {
		admsMeasurement.setProp(10, "ANDROID:INFO:CONTACTUS");
		sendTrackingWithAccountInfo("ANDROID:INFO:CONTACTUS", "INFO",
				"event17");		
	}
	
	/**
	 * Loads the current account from the auth result and caches its product code, customer ID,
	 * account ID and product description. The stored index is treated as one-based, so index 1
	 * selects the first account.
	 */
	public boolean getAccountDetails()
	{
		try
		{
			if(BarclayCardApplication.getApplication() != null && BarclayCardApplication.getApplication().getAuthResult()!= null)
			{
				// An index of 0 or past the end of the list throws IndexOutOfBoundsException, and
				// a null list or ID throws NullPointerException; the catch swallows either and the
				// method returns false, keeping any fields already assigned before the failure.
				mCurrentAccount = BarclayCardApplication.getApplication().getAuthResult().getAccounts().get(BarclayCardApplication.getApplication().getCurrentIndexNumber()-1);
				cpc = mCurrentAccount.getClientProductCode();
				partyId = BarclayCardApplication.getApplication().getAuthResult().getCustomerId().toString();
				accountId = mCurrentAccount.getAccountId().toString();
				cpcDescription = mCurrentAccount.getCpcDescription();
				return true;
			}
	    }
		catch(Exception e)
		{
    	}
		// Reached when the application or its auth result is null, or when any step above threw.
		return false;
	}
	
	/**
	 * Both abandonment methods send event47; this one passes an empty string for eVar18.
	 */
	public void trackRegIdentityScreenAbandonment()
	{
		sendScreenAbandonInfo("REGISTRATION:VERIFYIDENTITY:STEP1", "REGISTRATION", "event47", "");
	}

	public void trackRegCredentialsScreenAbandonment(final String
														 formAbandonementValues)
	{
		sendScreenAbandonInfo("REGISTRATION:CREATECREDENTIALS:STEP2", "REGISTRATION",
				"event47", formAbandonementValues);
	}

	public void trackRegIdentityScreenFormErrors(final String formErrorAsList)
	{
		sendListTrackingInfo("REGISTRATION:VERIFYIDENTITY:STEP1", "REGISTRATION", "event48",
				formErrorAsList);
	}

	public void trackRegCreateCredentialsScreenFormErrors(final String formErrors)
	{
		sendListTrackingInfo("REGISTRATION:CREATECREDENTIALS:STEP2", "REGISTRATION", "event48",
				formErrors);
	}

	public void trackRegIdentityScreenLoad() {
		sendTrackingInfo("REGISTRATION:VERIFYIDENTITY:STEP1", "REGISTRATION", null,
				null, "event17");
	}

	/**
	 * Sends the same page name, channel and event18 as trackRegStart.
	 */
	public void trackRegistrationStart() {
		sendTrackingInfo("REGISTRATION:VERIFYIDENTITY:STEP1", "REGISTRATION", null,
				null, "event18");
	}

	public void trackRegIdentityCancel() {
		sendTrackingInfo("REGISTRATION:VERIFYIDENTITY:STEP1", "REGISTRATION", null,
				null, "event20");
	}

	public void trackRegCreateCredentialLoad() {
		sendTrackingInfo("REGISTRATION:CREATECREDENTIALS:STEP2", "REGISTRATION", null,
				null, "event17");
	}

	public void trackRegScurityOptionsOnLoad() {
		sendTrackingInfo("REGISTRATION:SECURITYOPTIONS:STEP3", "REGISTRATION", null,
				null, "event17");
	}

	public void trackRegImgSelectOnLoad() {
		sendTrackingInfo("REGISTRATION:IMAGESELECT", "REGISTRATION", null, null,
				"event17");
	}

	public void trackRegSecQuestionsOnLoad() {
		sendTrackingInfo("REGISTRATION:SECURITYQUESTIONS:STEP4", "REGISTRATION", null,
				null, "event17");
	}

	public void trackRegStart() {
		sendTrackingInfo("REGISTRATION:VERIFYIDENTITY:STEP1", "REGISTRATION", null,
				null, "event18");
	}

	public void trackRegReviewScreenLoad() {
		sendTrackingInfo("REGISTRATION:REVIEW:STEP6", "REGISTRATION", null, null,
				"event17");
	}


	public void trackRegEmailSetupLoad() {
		sendTrackingInfo("REGISTRATION:EMAILSETUP:STEP5", "REGISTRATION", null, null,
				"event17");
	}

	/**
	 * Unlike the other registration screen loads, this passes the page name as prop11 as well.
	 */
	public void trackRegPaperlessPopup() {
		sendTrackingInfo("REGISTRATION:PAPERLESS", "REGISTRATION",
				"REGISTRATION:PAPERLESS", null, "event17");
	}

	public void trackRegEmailPaperlessOptIn() {
		// eVar11 is preset before the page hit; the US-mail opt-in below also sends NO, and only
		// event51 versus event44 tells those two hits apart.
		admsMeasurement.setEvar(11, "YES");
		sendTrackingInfo("REGISTRATION:COMPLETE", "REGISTRATION", null, null,
				"event43");
	}

	public void trackRegEmailPaperlessOptOut() {
		admsMeasurement.setEvar(11, "NO");
		sendTrackingInfo("REGISTRATION:COMPLETE", "REGISTRATION", null, null,
				"event44");
	}
	
	public void trackRegEmailUsMailOptIn() {
		admsMeasurement.setEvar(11, "NO");
		sendTrackingInfo("REGISTRATION:COMPLETE", "REGISTRATION", null, null,
				"event51");
	}

	public void trackRegEnrollComplete() {

		sendTrackingInfo("REGISTRATION:COMPLETE", "REGISTRATION", null, null, "event19");

	}

	public void trackRSAQuestion() {
		sendTrackingWithAccountInfo("PAYMENT:RSA:AUTHENTICATION", "PAYMENT",
				"event17");
	}

	public void trackRSAErrorMsg() {
		sendTrackingWithAccountInfo("PAYMENT:RSA:ERROR", "PAYMENT",
				"event17");
	}

	public void trackOptInPaperlessLoad() {
		sendTrackingWithAccountInfo("PAPERLESS:OPTIN:STEP1", "PAPERLESS",
				"event17");
	}

	public void trackOptInAfterRegistration() {
		// eVar14 carries the opt-in choice on the account-bound hit and is cleared by the reset
		// inside it.
		admsMeasurement.setEvar(14, "YES");

		sendTrackingWithAccountInfo(
				"PAPERLESS:OPTIN:COMPLETE:STEP2", "PAPERLESS", "event43");
	}

	public void trackOptInConfirmation() {
		sendTrackingWithAccountInfo("PAPERLESS:OPTIN:COMPLETE:STEP2",
				"PAPERLESS", "event17");
	}

	public void trackOptOutPaperlessLoad() {
		sendTrackingWithAccountInfo("PAPERLESS:PREVENROLLED", "PAPERLESS",
				"event17");
	}

	public void trackOptOutPopUp() {
		sendTrackingWithAccountInfo("PAPERLESS:OPTOUT:STEP1", "PAPERLESS",
				"event17");
	}

	public void trackOptOutConfirmationLoad() {
		sendTrackingWithAccountInfo("PAPERLESS:OPTOUT:COMPLETE:STEP2",
				"PAPERLESS", "event17");
	}

	public void trackOptOutAfterRegistration() {
		admsMeasurement.setEvar(14, "NO");

		sendTrackingWithAccountInfo(
				"PAPERLESS:OPTOUT:COMPLETE:STEP2", "PAPERLESS", "event44");
	}

	public void trackZeroPaymentError(String paymentTypeSelected, String paymentAmount) {
		// paymentAmount is parsed before bucketing, so a null or non-numeric string throws; eVar27
		// and eVar28 are preset, sent with the custom link hit, and cleared by that hit's reset.
		String amountLimit = paymentRangeCalculator(Double.parseDouble(paymentAmount));
		admsMeasurement.setEvar(28, amountLimit);
		admsMeasurement.setEvar(27, paymentTypeSelected);
		sendCustomLinkTrackingInfo("ANDROID:PAYMENT:COMPLETE:THANKYOU", "PAYMENT", "Payment_Complete", "event28");
	}

	/**
	 * The start and complete steps add event15 or event16 to event17, so each of those hits
	 * carries two comma-separated events.
	 */
	public void trackTravelStart() {
		sendTrackingWithAccountInfo("TRAVEL:START:STEP1",
				"TRAVEL", "event17,event15");
	}

	public void trackTravelWhere() {
		sendTrackingWithAccountInfo("TRAVEL:WHERE:STEP2",
				"TRAVEL", "event17");
	}

	public void trackTravelWhen() {
		sendTrackingWithAccountInfo("TRAVEL:WHEN:STEP3",
				"TRAVEL", "event17");
	}

	public void trackTravelReview() {
		sendTrackingWithAccountInfo("TRAVEL:REVIEW:STEP4",
				"TRAVEL", "event17");
	}

	public void trackTravelComplete() {
		sendTrackingWithAccountInfo("TRAVEL:COMPLETE:STEP5",
				"TRAVEL", "event17,event16");
	}

	public void trackMyTravelPage() {
		sendTrackingWithAccountInfo("TRAVEL:MYTRAVEL", "TRAVEL",
				"event17");
	}

	public void trackCancelTravelPage() {
		sendTrackingWithAccountInfo("TRAVEL:CANCEL", "TRAVEL",
				"event17");
	}

	public void trackFicoAcceptEnrollLoad() {
		sendTrackingWithAccountInfo("FICO:ENROLL", "FICO",
				"event17");
	}

	public void trackFicoEnrollSuccess() {
		// eVar13 records YES here and NO on unenroll; the page name is null, so only the channel
		// and event identify the hit.
		admsMeasurement.setEvar(13, "YES");
		sendTrackingWithAccountInfo(null, "FICO",
				"event45");
	}

	public void trackFicoCurrentScoreLoad() {
		sendTrackingWithAccountInfo("FICO:CURRENTSCORE",
				"FICO", "event17");
	}

	public void trackFicoScoreHistoryLoad() {
		sendTrackingWithAccountInfo("FICO:SCOREHISTORY",
				"FICO", "event17");
	}

	public void trackFicoCancelLoad() {
		sendTrackingWithAccountInfo("FICO:CANCEL", "FICO",
				"event17");
	}

	public void trackFicoUnEnrollSuccess() {
		admsMeasurement.setEvar(13, "NO");
		sendTrackingWithAccountInfo(null, "FICO",
				"event46");
	}

	public void trackFicoErrorScreenLoad() {
		sendTrackingWithAccountInfo("FICO:ERRORSCREEN",
				"FICO", "event17");
	}

	public void trackPurchasePlannerOverview() {
		// eVar20 marks the planner stage, START here and COMPLETE in trackPurchasePlannerComplete,
		// and goes out with the account-bound hit that follows.
		admsMeasurement.setEvar(20, "START");
		sendTrackingWithAccountInfo("PURCHASEPLANNER:OVERVIEW",
				"PURCHASEPLANNER", "event17,event49");
	}

	public void trackPurchasePlannerEntryLoad() {
		sendTrackingWithAccountInfo("PURCHASEPLANNER:START:STEP1",
				"PURCHASEPLANNER", "event17");
	}

	public void trackPurchasePlannerGraphLoad() {
		sendTrackingWithAccountInfo("PURCHASEPLANNER:COMPLETE:STEP2",
				"PURCHASEPLANNER", "event17");
	}

	public void trackPurchasePlannerComplete() {
		admsMeasurement.setEvar(20, "COMPLETE");
		sendTrackingWithAccountInfo("PURCHASEPLANNER:COMPLETE:STEP2",
				"PURCHASEPLANNER", "event50");
	}


	public void trackRewardsHomeScreenLoad() {
		sendTrackingWithAccountInfo("REWARDS:REWARDS HUB",
				"REWARDS", "event17");
	}

	/**
	 * Shares the hub page name with the screen load above; only event22 sets this hit apart.
	 */
	public void trackRewardsRedemptionInitiation() {
		sendTrackingWithAccountInfo("REWARDS:REWARDS HUB",
				"REWARDS", "event22");
	}

	public void trackRewardsActivityScreenLoad() {
		sendTrackingWithAccountInfo("REWARDS:WELCOME:REWARDS ACTIVITY",
				"REWARDS", "event17");
	}

	public void trackRewardsCashbackScreenLoad() {
		sendTrackingWithAccountInfo("REWARDS:CASH BACK",
				"REWARDS", "event17");
	}

	public void trackRewardsCashbackValueScreenLoad() {
		sendTrackingWithAccountInfo("REWARDS:CASH BACK:REWARDS VALUE",
				"REWARDS", "event17");
	}

	public void trackRewardsCashBackSLM() {
		sendTrackingWithAccountInfo("REWARDS:CASH BACK:STUDENT ACCOUNTS",
				"REWARDS", "event17");
	}

	public void trackRewardsRedemptionTypeScreenLoad() {
		sendTrackingWithAccountInfo("REWARDS:CASH BACK:REDEMPTION TYPE SELECTOR",
				"REWARDS", "event17");
	}

	public void trackRewardsDeliveryInfoLoad() {
		sendTrackingWithAccountInfo("REWARDS:SALLIE MAE DELIVERY INFO",
				"REWARDS", "event17");
	}

	public void trackRewardsLoanInfoLoad() {
		sendTrackingWithAccountInfo("REWARDS:SALLIE MAE LOAN INFO",
				"REWARDS", "event17");
	}

	public void trackRewardsUPromiseDeliveryInfoLoad() {
		sendTrackingWithAccountInfo("REWARDS:UPROMISE DELIVERY INFO",
				"REWARDS", "event17");
	}

	public void trackRewardsUPromiseInfoLoad() {
		sendTrackingWithAccountInfo("REWARDS:UPROMISE LOAN INFO",
				"REWARDS", "event17");
	}

	public void trackRewardFunPointsCalculatorLoad() {
		sendTrackingWithAccountInfo("REWARDS:FUNPOINTS CALCULATOR",
				"REWARDS", "event17");
	}

	public void trackRewardFunPointsRedemptionTypeLoad() {
		sendTrackingWithAccountInfo("REWARDS:FUNPOINTS:REDEMPT TYPE SELCTION",
				"REWARDS", "event17");
	}

	public void trackRewardFunPointsPurchaseAmountLoad() {
		sendTrackingWithAccountInfo("REWARDS:FUNPOINTS:PURCHASE AMOUNT",
				"REWARDS", "event17");
	}

	public void trackRewardPYBDetailLoad() {
		sendTrackingWithAccountInfo("REWARDS:PAY YOURSELF BACK:REDEMPTION DETAIL",
				"REWARDS", "event17");
	}

	public void trackRewardsPYBLoad() {
		sendTrackingWithAccountInfo("REWARDS:PAY YOURSELF BACK:REDEMPTION LIST",
				"REWARDS", "event17");
	}

	/**
	 * From the cart screen on, the rewards flow reports under the CART channel instead of REWARDS.
	 */
	public void trackRewardsCartScreenLoad() {
		sendTrackingWithAccountInfo("REWARDS:CART  SCREEN",
				"CART", "event17");
	}

	public void trackRewardsCheckoutScreenLoad() {
		sendTrackingWithAccountInfo("REWARDS:CHECKOUT",
				"CART", "event17");
	}

	public void trackRewardsAuthenticationScreenLoad() {
		sendTrackingWithAccountInfo("REWARDS:AUTHENTICATION  SCREEN",
				"CART", "event17");
	}

	public void trackRewardsConfirmationScreenLoad() {
		sendTrackingWithAccountInfo("REWARDS:ORDER CONFIRMATION",
				"CART", "event17");
	}

	/**
	 * Same page name as the confirmation screen load; event23 marks the completed redemption.
	 */
	public void trackRewardsRedemptionCompletion() {
		sendTrackingWithAccountInfo("REWARDS:ORDER CONFIRMATION",
				"CART", "event23");
	}

	public void trackRewardsWebClick() {
		// Sent as an exit link: the URL is the address passed here, and the long selection text
		// serves as both app state and link name.
		sendCustomExitLinkTrackingInfo("Selected:View All Redemption Options on cardservices.example",
				"REWARDS", "www.cardservices.example", "event17");
	}

	//BT

	public void trackBalanceTransferSelectOfferScreenLoad() {
		sendTrackingWithAccountInfo("BT:OFFERDESCRIPTION",
				"BALANCETRANSFER", "event17");
	}

	/**
	 * Same page name as the offer screen load; event68 marks the start of a transfer.
	 */
	public void trackBalanceTransferStart() {
		sendTrackingWithAccountInfo("BT:OFFERDESCRIPTION",
				"BALANCETRANSFER", "event68");
	}

	public void trackBalanceTransferMakeTransferLoad() {

		sendTrackingWithAccountInfo("BT:MAKEATRANSFER",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferSelectTRansferTypeLoad() {
		sendTrackingWithAccountInfo("BT:SELECTTRANSFERTYPE",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferCreditCardScreenLoad() {
		sendTrackingWithAccountInfo("BT:CC:ENTERCREDITCARD",
				"BALANCETRANSFER", "event17");
	}


	public void trackBalanceTransferMultipleMatchesLoad() {
		sendTrackingWithAccountInfo("BT:CC:MULTIPLEMATCH",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferNoMatchScreenLoad() {
		sendTrackingWithAccountInfo("BT:CC:NOMATCH",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferAmountScreenLoad() {
		sendTrackingWithAccountInfo("BT:ENTERTRANSFERAMOUNT",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferReviewScreenLoad() {
		sendTrackingWithAccountInfo("BT:REVIEWTRANSFERS",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferTermsConditionsLoad() {
		sendTrackingWithAccountInfo("BT:TERMSANDCONDITIONS",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferVerIdLoad() {
		sendTrackingWithAccountInfo("BT:IDENTITY:VERIDQUESTIONS",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferRSALoad() {
		sendTrackingWithAccountInfo("BT:IDENTITY:RSASECURITYQUESTIONS",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferSuccessLoad() {
		sendTrackingWithAccountInfo("BT:CONFIRMATION:SUCCESS",
				"BALANCETRANSFER", "event17");
		// A second account-bound hit with event69 follows the page hit;
		// trackBalanceTransferComplete uses the success page name, so partial and incomplete
		// screens also send that name on their second hit.
		trackBalanceTransferComplete();
	}

	public void trackBalanceTransferPartialSuccessLoad() {
		sendTrackingWithAccountInfo("BT:CONFIRMATION:PARTIALSUCCESS",
				"BALANCETRANSFER", "event17");
		trackBalanceTransferComplete();
	}

	public void trackBalanceTransferIncompleteScreenLoad() {
		sendTrackingWithAccountInfo("BT:CONFIRMATION:INCOMPLETE",
				"BALANCETRANSFER", "event17");
		trackBalanceTransferComplete();
	}
	/**
	 * Public, so it can be called on its own; each call is a separate track() hit.
	 */
	public void trackBalanceTransferComplete(){
		sendTrackingWithAccountInfo("BT:CONFIRMATION:SUCCESS",
				"BALANCETRANSFER", "event69");
	}
	public void trackBalanceTransferConfirmationIncompleteLoad() {
		sendTrackingWithAccountInfo("BT:CONFIRMATION:INCOMPLETE",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferHistoryLoad() {
		sendTrackingWithAccountInfo("BT:HISTORY",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferHistoryDetailsLoad() {
		sendTrackingWithAccountInfo("BT:TRANSFERDETAILS",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferEditTransferLoad() {
		sendTrackingWithAccountInfo("BT:EDITTRANSFER",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferEnterLoanDetailsLoad() {
		sendTrackingWithAccountInfo("BT:LOAN:ENTERLOANDETAILS",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferACHDetailsLoad() {
		sendTrackingWithAccountInfo("BT:ACH:ENTERBANKDETAILS",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferNonActivatedAccount() {
		sendTrackingWithAccountInfo("BT:NONACTIVATEDACCOUNT",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferClosedAccount() {
		sendTrackingWithAccountInfo("BT:CLOSEDACCOUNT",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferHighRiskAccount() {
		sendTrackingWithAccountInfo("BT:HIGHRISKACCOUNT",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferLessthan5Days() {
		sendTrackingWithAccountInfo("BT:ACCOUNTLESSTHAN5DAYS",
				"BALANCETRANSFER", "event17");
	}

	public void trackBalanceTransferRequestCannotComplete() {
		sendTrackingWithAccountInfo("BT:REQUESTCANNOTBECOMPLETED",
				"BALANCETRANSFER", "event17");
	}
}
