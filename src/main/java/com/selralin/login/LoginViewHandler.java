/*
 * Runs a login request for an Activity and handles the service callbacks that follow. login saves
 * or forgets the username, builds request parameters into loginParams, and sends them through
 * LoginService with this handler as the listener. The service then calls serviceRequestStarted,
 * followed by either serviceRequestCompleted or serviceRequestFailed. loginParams is kept only
 * while a retry is still possible. It is cleared on an authentication result or on a failure that
 * carries a message, but it survives a timeout so the retry dialog can resend it. A LoginListener
 * must be registered before login, because without one login only logs a message and sends
 * nothing.
 */
package com.selralin.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.SessionManager;
import com.selralin.SimpleCrypto;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.cardselector.CardSelectorMainActivity;
import com.selralin.peek.PeekManager;
import com.selralin.peek.Security;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.LoginService;
import com.selralin.services.model.Account;
import com.selralin.services.model.AuthenticationResult;
import com.selralin.ui.DialogManager;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.utils.AppUtils;
import com.selralin.utils.BCLog;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;

public class LoginViewHandler implements BarclayServiceListener{

	private static final String LOGIN_TAG = "Login Service Handler";
	/**
	 * Activity used for strings, preferences, dialogs and starting the next screen, so the handler
	 * must not outlive it.
	 */
	private Activity mContext;
	/**
	 * Parameters of the request in flight. A non-null value means retryLogin can resend the same
	 * credentials.
	 */
	private Map<String, String> loginParams;
	/**
	 * Last successful authentication result. It is also handed to the application object before
	 * navigation.
	 */
	private AuthenticationResult authResultresponse;
	private LoginListener mListener;
	
	public LoginViewHandler(Activity context) {
		mContext = context;
	}
	
	/**
	 * The username is saved or cleared before the request is sent, so the remember choice takes
	 * effect even if the login later fails.
	 */
	public void login(String username, String password, boolean rememberME) {
		if (mListener == null) {
			BCLog.d(LOGIN_TAG, mContext.getString(R.string.error_listener));
		} else {
			saveUsername(username, rememberME);
			loginParams = LoginService.getParameters(username, password,BarclayCardApplication.getAppVersion());
			sendLogin();
		}
	}
	
	/**
	 * Sends whatever loginParams holds at call time. retryLogin checks for null, but outside
	 * callers of this public method must make sure login has already set it.
	 */
	public void sendLogin(){
		 LoginService.login(loginParams, false, this);
	}
	 
	/**
	 * With rememberMe true the username is tracked and stored encrypted. Otherwise the whole
	 * USERNAME preference file is wiped.
	 */
	private void saveUsername(String username, boolean rememberMe){
		if (rememberMe) {
	          AnalyticsManager.getInstance().trackSaveUsername();
	          saveDataToPreference(username);
	     } else {
	          //Clear current saved username
	          clearPreference();
	     }
   }
     
   /**
    * editor.clear() removes every key in the file, not just userName. commit() writes
    * synchronously before returning.
    */
   public void clearPreference(){
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }
   
   public static final String MASTER_KEY = "MASTER_KEY_PLACEHOLDER";
   
   /**
    * If encryption throws, nothing is put, and the following commit leaves any previously stored
    * userName unchanged.
    */
   protected void saveDataToPreference(String data){
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        try {
			editor.putString("userName", SimpleCrypto.encrypt(MASTER_KEY, data));
		} catch (Exception e) {
			e.printStackTrace();
		}
        editor.commit();
   }
   
   /**
    * Preference file name shared by saveDataToPreference and clearPreference. Both must use it so
    * that clearing removes the saved name.
    */
   private static final String PREFS_NAME = "USERNAME";
   
	/**
	 * loginFailure receives a null exception for account problems after a successful response.
	 * logout is true only when the response holds no accounts.
	 */
	public interface LoginListener {
		void loginStarted();
		void loginSuccess();
		void loginFailure(ServiceException e, boolean logout);
	}

	public void registerLoginListener(LoginListener listener) {
		mListener = listener;
	}
	
	public void removeLoginListener() {
		mListener = null;
	}
	
	/**
	 * Called only from the timeout retry dialog. It works because the timeout branch leaves
	 * loginParams set.
	 */
	private void retryLogin() {
		if (loginParams != null) {
			sendLogin();
		}
	}
	
	
	/**
	 * The listener hears about the start before the progress spinner appears.
	 */
	@Override
	public void serviceRequestStarted() {
		if (mListener != null) {
			mListener.loginStarted();
		}
		DialogManager.getInstance().showProgressSpinner(mContext);
	}

	
	/**
	 * Results that are not an AuthenticationResult are logged and otherwise ignored, and the
	 * spinner stays up in that case.
	 */
	@Override
	public void serviceRequestCompleted(Object obj) {
		BCLog.d(LoginActivity.class.toString(), "serviceRequestCompleted: "+ obj);
		
		if(obj instanceof AuthenticationResult ){
			// Dropping the parameters means a later retry cannot resend credentials once the
			// server has answered.
			loginParams = null;
			
			authResultresponse = (AuthenticationResult)obj;
			// The HMAC token is stored before the account check, so it is set even when the
			// no-accounts path below returns.
			BarclayCardApplication.getApplication().setHmactoken(authResultresponse.getHmacToken());
			
			ArrayList<Account> authAccount = authResultresponse.getAccounts();
			
			// A null or empty account list shows an error, records analytics with TRUE and reports
			// loginFailure(null, true). No session is started.
			if(authAccount==null || authAccount.size()==0){		
				
				DialogManager.getInstance()
					.setupSingleButtonDismissDialog(mContext.getString(R.string.error_title),
							mContext.getResources().getString(R.string.error_account_unavailable), 
							mContext, 
					"Ok");
				DialogManager.getInstance().dismissProgressSpinner();
				AnalyticsManager.getInstance().trackLoginSuccessDetails(Boolean.TRUE);
				if (mListener != null) {
					mListener.loginFailure(null, true);
				}
				return;
			}
			
			String peekToken = authResultresponse.getPeekToken();
		
			// Peek status and the peek token are written before the single-account status check,
			// so they persist even if that check fails.
			PeekManager.getInstance().setPeekStatus(authAccount);
			
			SharedPreferences appPrefPeek = mContext.getSharedPreferences("TOKEN", Context.MODE_PRIVATE);
			Security.writeTokenToSharedPreference(peekToken, "token",appPrefPeek);
			
			BarclayCardApplication.getApplication().setAuthResult(authResultresponse);
			Intent intent;
			// Exactly one account goes straight to the main screen once its display status passes
			// AppUtils.isAccountStatusValid. Two or more accounts go to the card selector.
			if(authAccount.size()==1){
				
				String displayStatus = authAccount.get(0).getDisplayStatus();
				if(!AppUtils.isAccountStatusValid(displayStatus)) {
					String errMessage = mContext.getResources().getString(R.string.error_account_unavailable);
					AnalyticsManager.getInstance().trackLoginSuccessDetails(Boolean.FALSE);
					DialogManager.getInstance().showErrorDialog(mContext, mContext.getResources().getString(R.string.error_title), errMessage);
					if (mListener != null) {
						mListener.loginFailure(null, false);
					}
					DialogManager.getInstance().dismissProgressSpinner();
					return;
				}
				String clientProductCode = authResultresponse.getAccounts().get(0).getClientProductCode();
				
				// The single-account path always records card id 1.
				int indexAnalytics = 1;
				BarclayCardApplication.getApplication().setCardId(indexAnalytics);
				BarclayCardApplication.getApplication(). setClientProductCode(clientProductCode);
				BarclayCardApplication.getApplication().setCpcDescription(authAccount.get(0).getCpcDescription());
				
				intent = MainSlidingActivity.intentWithContext(mContext, authAccount.get(0), false);
				// NEW_TASK with CLEAR_TOP starts the target in a task cleared above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				AnalyticsManager.getInstance().trackLoginSuccesful();
				
			}
			else {
				intent = new Intent(mContext, CardSelectorMainActivity.class);
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            AnalyticsManager.getInstance().trackLoginSuccesful();
			}
			
			// The spinner is dismissed and the session started before the next screen launches.
			DialogManager.getInstance().dismissProgressSpinner();
			SessionManager.getInstance().startSession();
			mContext.startActivity(intent);
		}
	}

	/**
	 * Three outcomes follow. A timeout offers a retry, a failure with a message shows a mapped
	 * error, and a failure with no message shows nothing. In every case the listener is told.
	 */
	@Override
	public void serviceRequestFailed(ServiceException e) {
		String errorMessage = null;
		String error = null;
		
		DialogManager.getInstance().dismissProgressSpinner();

		error = e.getMessage();
		BCLog.d("LoginActivity", "Service Exception " + e);
		BCLog.d("LoginActivity", "Service Exception message " + error);
		
		// Only a SocketTimeoutException cause leads here, and loginParams is kept so retryLogin
		// can resend.
		if(e.getCause()!=null && e.getCause() instanceof SocketTimeoutException){
			DialogManager.getInstance().showRetryDialog(mContext,
				mContext.getResources().getString(R.string.error_title),
				mContext.getResources().getString(R.string.error_timeout_retry),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						retryLogin();
						DialogManager.getInstance().closeDialog();
					}
				});
			
		} else if(error!=null){
			// After a non-timeout failure the same parameters cannot be retried.
			loginParams = null;	
							
			// Without an error code, the text of the message alone decides between the network and
			// the general error string.
			if(e.getErrorCode() == null){
            if (error.contains("wireless"))
                 errorMessage = mContext.getResources().getString(R.string.error_no_network);
            else
                 errorMessage = mContext.getResources().getString(R.string.error_general);
			} else{
				// With an error code, the shown text comes from getErrorMessage. Analytics falls
				// back to a fixed string when the message is null.
				errorMessage = getErrorMessage(e);
				if(e.getMessage()!=null){
					AnalyticsManager.getInstance().trackLoginFailure(e.getErrorCode(),e.getMessage());
				}
				else{
	             AnalyticsManager.getInstance().trackLoginFailure(e.getErrorCode(),mContext.getResources().getString(R.string.error_no_message));
				}		                                  
			}
			
			DialogManager.getInstance().showErrorDialog(mContext, mContext.getResources().getString(R.string.error_title), errorMessage);
           
		}
		
		// Reached in every branch, including the timeout, so a listener may get loginFailure while
		// the retry dialog is still showing.
		if (mListener != null) {
			mListener.loginFailure(e, false);
		}

	}
	/**
	 * Expects a non-null error code, which serviceRequestFailed guarantees. Code "102" picks a
	 * message by case-insensitive match, so "invalid_login" maps to error_invalid_login. A "102"
	 * message that matches none of the three keeps the general error.
	 */
	public String getErrorMessage(ServiceException e) {

            String errorMessage = mContext.getResources().getString(R.string.error_general);;
            if (e.getErrorCode().equalsIgnoreCase("102")) { // wrong login/password
			
		if(e.getMessage().equalsIgnoreCase("INVALID_LOGIN")){
			errorMessage = mContext.getResources().getString(R.string.error_invalid_login);
		}else if (e.getMessage().equalsIgnoreCase("INVALID_LOGIN_LAST_CHANCE")){
			errorMessage = mContext.getResources().getString(R.string.error_invalid_login_last_chance);
		}else if (e.getMessage().equalsIgnoreCase("MAX_INVALID_LOGIN_ATTEMPTS")){
			errorMessage = mContext.getResources().getString(R.string.error_invalid_login_exceeded_max);
		}
		
            } else if (e.getErrorCode().equalsIgnoreCase("201")) {
                // invalid version
                    errorMessage = mContext.getResources().getString(R.string.error_invalid_version);
		} else {
			errorMessage = mContext.getResources().getString(R.string.error_general);
		}
            return errorMessage;
	}
}
