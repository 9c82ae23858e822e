/*
 * Drives a sign-in screen. It shows a saved, encrypted username in masked form, checks what was
 * typed, and passes the credentials to a LoginViewHandler, which reports back through the
 * LoginListener callbacks. onCreate wires the views and loads the saved name through validateText.
 * onResume depends on that, because it uses the fields validateText sets. Each onResume registers
 * the listener, reads the launching intent's extras to pick which dialogs to show, and builds the
 * sliding peek panel when a stored flag reads "YES". Boolean fields carry one-shot dialog guards
 * and the panel's expansion choice across repeated resumes; onPause undoes the listener
 * registration.
 */
package com.selralin.login;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selralin.BCActivity;
import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.SessionManager;
import com.selralin.SimpleCrypto;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;
import com.selralin.peek.PeekFragment;
import com.selralin.peek.Security;
import com.selralin.peek.SlidingUpPanelViewGroup;
import com.selralin.registration.RegistrationMainActivity;
import com.selralin.services.ServiceException;
import com.selralin.ui.DialogManager;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.StringUtils;
import com.selralin.widgets.CustomViewFlipperView;
import com.facebook.AppEventsLogger;

import java.net.SocketTimeoutException;

public class LoginActivity extends BCActivity implements LoginViewHandler.LoginListener {

	/**
	 * Request code for the forgot-password screen; onActivityResult matches it to keep the peek
	 * panel collapsed when the user comes back.
	 */
	private final static int FORGOT_PASSWORD_ACTIVITY = 1;
	/** Saved username preferences name */
	private static final String PREFS_NAME = "USERNAME";
	/**
	 * Preferences file that stores the user's in-app survey answer under SHOW_INAPP_SURVEY;
	 * onResume reads it after a logout to decide whether the survey dialog appears.
	 */
	private static final String PREFS_NAME_INAPP = "INAPP_SURVEY";
	private static final String SHOW_INAPP_SURVEY = "SHOW_INAPP_SURVEY";
	
	/**
	 * Intent extra key; when it is present, onResume shows a general error dialog unless another
	 * registration dialog has already been shown.
	 */
	public static final String REGISTRATION_LOGIN_FAILURE = "REGISTRATION_FAILURE";
	private LoginViewHandler loginService = null;
	private TextView textView_Registration;
	private Button loginButton;
	private EditText usernameField;
	/**
	 * Decrypted saved username. login() sends this instead of the masked text in the field when
	 * the user has not edited the name.
	 */
	private String userEnteredName = null;
	private EditText passwordField;
	private ToggleButton saveUserNameToggle;
	private TextView forgotUsernamePassword;
	/**
	 * One-shot guards, kept per activity instance, so the timeout dialog, the minimise-and-notify
	 * step and the survey run at most once however often onResume is called.
	 */
	private boolean showedTimeoutMessage = false;
	private boolean showedNotification = false; 
	private boolean showedInAppSurveyAfterLogout = false;
	/**
	 * Set by the username TextWatcher only while the field has focus; resetPassword clears it
	 * again.
	 */
	private boolean userChangedName = false;
	private SlidingUpPanelViewGroup slidingLayout;
	private CustomViewFlipperView handle;
	private PeekFragment peekFrag;
	/**
	 * Defaults to true and is reset to true in every onPause. It is false only after a logout
	 * extra or a return from forgot-password, so in those cases the panel is not auto-expanded.
	 */
	private boolean expandPeekSlider = true;
	/**
	 * Read from the intent on each resume; setUpPeekDrawer collapses the panel when it is true,
	 * even if the panel was just expanded.
	 */
	boolean timeoutOccurred = false;	private SharedPreferences inAppSettings;

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and removing in onPause means login callbacks reach the activity only
		// while it is in the foreground.
		loginService.registerLoginListener(this);
		inAppSettings = getSharedPreferences(PREFS_NAME_INAPP, MODE_PRIVATE);
		if (getIntent().getExtras() != null) {

			boolean fromNotification = getIntent().getExtras()
					.getBoolean("FromNotification");
			// if this was called from the notification itself, then
			// minimize
			// application
			if (fromNotification) {
				if (!showedNotification) {
					// A resume started from the notification sends the whole task to the
					// background once, then posts a notification saying the app was minimised.
					moveTaskToBack(true);
					// give notification to user that the application was
					// minimized
					SessionManager.getInstance().setUpNotification();
					showedNotification = true;
				}
			}
		} else {

			// no extras were passed, so cancel the timeout notification
			cancelTimeOutNotification();
		}

		// Application-wide state is cleared on every resume of the login screen, so nothing from
		// an earlier session survives.
		BarclayCardApplication.getApplication().clearAppState();

		// The password is wiped on every resume, so a returning user must always type it again.
		passwordField.setText(null);
		slidingLayout = (SlidingUpPanelViewGroup) findViewById(R.id.sliding_layout);

		if (getIntent() != null && getIntent().getExtras() != null) {

			// The three registration extras are tested in this order and only the first match
			// shows a dialog. Once showRegistrationError is set, it also suppresses the Lockout
			// and failure dialogs below for the rest of this instance's life.
			if (getIntent().getExtras().getString("ALREADY_ENROLLED") != null && !showRegistrationError) {
				String unameIfAlreadyReg = getIntent().getExtras().getString("ALREADY_ENROLLED");
				usernameField.setText(unameIfAlreadyReg);
				DialogManager
				.getInstance()
				.setupSingleButtonDismissDialog(
						getString(R.string.acc_exists_header),
						getString(R.string.acc_already_exists_err_msg),
						LoginActivity.this, "Ok");
				showRegistrationError = true;
			}else if (getIntent().getExtras().getBoolean("INVALID_ATTEMPTS") && !showRegistrationError) {
				DialogManager
				.getInstance()
				.setupSingleButtonDismissDialog(
						"Error",
						getString(R.string.invalid_info_3_times),
						LoginActivity.this, "Ok");
				showRegistrationError = true;
			}else if(getIntent().getExtras().getBoolean("REGISTRATION_ACC_CIF_LOCKED") && !showRegistrationError){
				String acc_cif_locked = getResources().getString(R.string.acc_sif_locked);
				View.OnClickListener callCustomerCare = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogManager.getInstance().closeDialog();
						// Dashes are stripped from the support number before it is placed in a
						// tel: URI for the dialer.
						Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:"+getString(R.string.acc_locked_number)
										.replace("-", "")));
						startActivity(callIntent);
					}
				};
				
				DialogManager
				.getInstance()
				.setupTwoButtonDialogVertical(
						callCustomerCare,
						getResources().getString(R.string.paswd_lock_header),
						acc_cif_locked,
						LoginActivity.this,
						getString(R.string.call_customer_service),
						getString(R.string.dismiss));
				showRegistrationError = true;
			}
			
			
			timeoutOccurred = getIntent().getExtras().getBoolean("com.selralin.login.sessionTimeoutOccurred");

			if (timeoutOccurred) {
				if(!showedTimeoutMessage){
				userSessionTimedOut();
				// Writing false back into the intent, together with showedTimeoutMessage, keeps a
				// later resume with the same intent from showing the timeout dialog again.
				getIntent().putExtra(
						"com.selralin.login.sessionTimeoutOccurred", false);
				showedTimeoutMessage = true;
				}
			}else {
				cancelTimeOutNotification();
			}
			// The Lockout and registration-failure branches are reached only when the intent has
			// no Logout key. A logout always ends the session and stops the peek panel from
			// auto-expanding on this resume.
			if (getIntent().getExtras().containsKey("Logout")) {
				expandPeekSlider = false;
				SessionManager.getInstance().endSession();
				// for survey
				// if the timeout occurred don't show survey
				if (!timeoutOccurred && !showedInAppSurveyAfterLogout) {
					// check if user showed interest in survey
					if (inAppSettings.getString(SHOW_INAPP_SURVEY, "")
							.equalsIgnoreCase("")
							|| (inAppSettings.getString(SHOW_INAPP_SURVEY, "")
									.equalsIgnoreCase("YES")
									&& CalendarUtils
											.calculateDaysLeft_InAppSurvey(this) >= 90)) {

						// The survey appears when no answer is stored, or when the answer is YES
						// and CalendarUtils reports at least 90 days. For example, a stored YES
						// with 89 days shows nothing. It is never shown after a timeout.
						DialogManager.getInstance().inAppSurveyDialog(this);
						showedInAppSurveyAfterLogout = true;
					}

				}
			} else if (getIntent().getExtras().containsKey("Lockout") && !showRegistrationError) {
				DialogManager.getInstance().showLockoutDialog(this);
				showRegistrationError = true;
			} else if(getIntent().getExtras().containsKey(REGISTRATION_LOGIN_FAILURE) && !showRegistrationError){
				DialogManager
				.getInstance()
				.setupSingleButtonDismissDialog(
						getResources().getString(R.string.error_title),
						getResources().getString(R.string.error_general),
						LoginActivity.this, "Ok");				
				showRegistrationError = true;
			}

		}
		
		// Any value other than "YES" hides the peek view and zeroes the scroll view's margins, so
		// the login form fills the panel area.
		String enabled = Security.loadValueFromSharedPreference(getSharedPreferences("TOKEN", MODE_PRIVATE), "PEEK_STATUS");

		if(enabled.equals("YES")){
			setUpPeekDrawer();
		}else{
			((LinearLayout)findViewById(R.id.peek_view)).setVisibility(View.GONE);
			
			ScrollView mainView = (ScrollView)findViewById(R.id.login_scrollView);
			SlidingUpPanelViewGroup.LayoutParams lp = (SlidingUpPanelViewGroup.LayoutParams) mainView.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			mainView.setLayoutParams(lp);
		}
		
		// The peek page is tracked only when the panel is expanded and auto-expansion was allowed.
		// Otherwise the login page is tracked, together with whether the peek feature is on.
		if(slidingLayout.isExpanded() && expandPeekSlider)
			AnalyticsManager.getInstance().trackPeekPage();
		else
			AnalyticsManager.getInstance().trackLoginPage(enabled.equals("YES"));

		//Set timeout status as false
		BarclayCardApplication.getApplication().setTimeoutInProgress(false);
	
		AppEventsLogger.activateApp(getApplicationContext(), getResources().getString(R.string.facebook_app_id));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_screen);
		
		// Created here, before onResume runs, so registerLoginListener always has a handler to
		// call.
		loginService = new LoginViewHandler(this);
		
		saveUserNameToggle = (ToggleButton) findViewById(R.id.saveUname_switch);
		
		forgotUsernamePassword = (TextView) findViewById(R.id.TextViewFgtUnamePwd);
		forgotUsernamePassword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
                        ForgotPasswordActivity.class);
				AnalyticsManager.getInstance().trackLoginForgotUsernamePassword();
				startActivityForResult(intent, FORGOT_PASSWORD_ACTIVITY);
			}
				
		});

		// Flag to enable/disable registration
		
		boolean enableRegistration = getResources().getBoolean(
				R.bool.REGISTRATION);
		textView_Registration = (TextView) findViewById(R.id.textView_Registration);
		
		// The resource flag only hides the registration link; the click listener is still attached
		// below.
		if (!enableRegistration) {
			textView_Registration.setVisibility(View.GONE);
		}
		
		textView_Registration.setOnClickListener((new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegistrationMainActivity.class);
				startActivity(intent);

			}
		}));

		// This must run in onCreate because it assigns usernameField, passwordField and
		// loginButton, which onResume, dismissKeyboard and the timeout path all use.
		validateText();
		
		findViewById(R.id.tv_privacyPolicy).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(getString(R.string.PRIVACY_POLICY_URL)));
				startActivity(i);
				
			}
		});
		
		
	}

	/**
	 * Hide Keyboard on event
	 */
	public void dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the username field's window token, so this needs setUserName to have assigned
		// usernameField first.
		imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
	}

	private void setUpPeekDrawer(){
		FragmentManager fragManager = getSupportFragmentManager();
		FragmentTransaction fragTransaction = fragManager
				.beginTransaction();
		// One PeekFragment is kept and swapped back into the container on each resume instead of
		// creating a new one every time.
		if (peekFrag == null) {
			peekFrag = new PeekFragment();
		}
		fragTransaction.replace(R.id.peek_layout, peekFrag).commit();
		
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		  
		slidingLayout.startAnimation(fadeInAnimation);
		  
		handle = (CustomViewFlipperView) findViewById(R.id.handle);
		
		handle.setInAnimation(fadeInAnimation);
		handle.setOutAnimation(fadeOutAnimation);
		
		handle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(slidingLayout.isExpanded()){
					slidingLayout.collapsePane();
				}else{
					slidingLayout.expandPane();
				}
			}
		});
		
		slidingLayout.setPanelSlideListener(new SlidingUpPanelViewGroup.PanelSlideListener() {
			// Both callbacks resize the handle through this one LayoutParams object captured at
			// creation: 50 dp when expanded and 110 dp when collapsed, converted with the display
			// density. For example, 50 dp at density 2.0 gives 100 px.
			android.widget.LinearLayout.LayoutParams lParams = ((android.widget.LinearLayout.LayoutParams) handle.getLayoutParams());
			  
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				
			}

			@Override
			public void onPanelExpanded(View panel) {
                
				AnalyticsManager.getInstance().trackPeekPage();
				
				lParams.height =  (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
				// The handle flipper shows child 1 while the panel is expanded and child 0 while
				// it is collapsed.
				handle.setDisplayedChild(1);
				dismissKeyboard();
				handle.setContentDescription(getString(R.string.accessibility_peek_screen_opened));
				handle.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
			}
			@Override
			public void onPanelCollapsed(View panel) {
			 lParams.height =  (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics()));
				handle.setDisplayedChild(0);
				AnalyticsManager.getInstance().trackLoginPage(true);
				handle.setContentDescription(getString(R.string.accessibility_peek_screen_closed));
				handle.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
			}			  
		});
		
		slidingLayout.setVisibility(View.VISIBLE);
		// Applies the same child and 50 dp height that onPanelExpanded sets, at the moment the
		// panel is expanded on resume.
		if(expandPeekSlider){
			handle.setDisplayedChild(1);
			slidingLayout.expandPane();
			((android.widget.LinearLayout.LayoutParams) handle.getLayoutParams()).height =  (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
		}
		if (timeoutOccurred)
			slidingLayout.collapsePane();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onPause() {
		
        // Restores the default, so the next resume expands the panel again unless a logout or a
        // return from forgot-password turns it off.
        expandPeekSlider = true;
		// Remove listener
		loginService.removeLoginListener();
		
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (FORGOT_PASSWORD_ACTIVITY == requestCode) {
			// In the activity lifecycle this runs before onResume, so the false value is already
			// set when setUpPeekDrawer checks it.
			expandPeekSlider = false;
		}
	}    
    private void validateText() {
    	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // The saved name is stored encrypted under LoginViewHandler.MASTER_KEY; an empty
            // string means no name was saved.
            String uName = settings.getString("userName", "");
            String username = uName;
            if (uName.length() > 0) {
                      // The save-username switch is shown as on whenever an encrypted name exists,
                      // even when decryption then fails.
                      saveUserNameToggle.setChecked(true);
                      // If decryption throws, no name is offered and the user types it.
                      try {
                            username = SimpleCrypto.decrypt(
                                        LoginViewHandler.MASTER_KEY, uName);
                      } catch (Exception e) {
                                  e.printStackTrace();
                                  username = "";
                      }
            }
          
          userEnteredName = username;
          
          // A non-empty name is shown masked by StringUtils.maskUsername. login() recognises that
          // masked form by its "********" run and its first three characters.
          if (username.length() > 0)
              setUserName(StringUtils.maskUsername(username));
          else
              setUserName(username);
          
     loginButton = (Button) findViewById(R.id.btnLogin);
     // TYPE_NULL on the button keeps it from bringing up a soft keyboard.
     loginButton.setInputType(InputType.TYPE_NULL);
     passwordField = (EditText) findViewById(R.id.EditPassword);
     passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
    // The password variation, the transformation method and a monospace typeface together hide the
    // typed characters with evenly spaced dots.
    passwordField.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
     passwordField.setTypeface(Typeface.MONOSPACE);
     
     TextWatcher inputTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus count as user changes. Text set from
                // code while the field is unfocused leaves the masked name eligible for
                // substitution.
                if (usernameField.hasFocus())
                    userChangedName = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
            }
};
     loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!StringUtils.isNullOrEmpty(passwordField.getText()
                            .toString(), usernameField.getText().toString())) {

                      // Both fields need more than one character. For example, username "a" with
                      // password "secret" fails the first three tests (1 is not greater than 1,
                      // and not less than 1) and falls through to the generic error.
                      if (usernameField.getText().toString().length() > 1 && passwordField.getText().toString().length()>1) {
                            login();
                            // The button stays disabled after a login attempt until loginFailure,
                            // logout or the timeout path enables it again.
                            loginButton.setEnabled(false);
                      }else if(passwordField.getText().toString().length()>1 && usernameField.getText().toString().length()<1) {
                            validateUserCredentials(getString(R.string.username_notentered_error));

                      }else if(usernameField.getText().toString().length()>1 && passwordField.getText().toString().length()<1) {
                            validateUserCredentials(getString(R.string.password_notentered_error));

                      }else {
                            validateUserCredentials(getString(R.string.user_pass_notentered_error));

                      }

                }
                    

            }

  });
      
     usernameField.addTextChangedListener(inputTextWatcher);
    }
    
    private void validateUserCredentials(String desc) {
          
          DialogManager.getInstance()
           .setupSingleButtonDismissDialog(
             null, desc,
             this, "Ok");
      }
    private void setUserName(String username)
    {
        // The first call is what assigns usernameField; later code relies on this lookup having
        // happened.
        usernameField = (EditText) findViewById(R.id.EditUsername);
        usernameField.setText(username);
    
    }
    

	/**
	 * Login flow
	 */
	private void login() {
		
		//Hide keyboard
		dismissKeyboard();
		
		// This local variable shadows the field of the same name but looks up the same view id.
		EditText passwordField = (EditText) findViewById(R.id.EditPassword);
		
		if (StringUtils.isNullOrEmpty(usernameField.getText().toString(),
				passwordField.getText().toString())) {
			
			DialogManager
					.getInstance()
					.setupSingleButtonDismissDialog(
							getString(R.string.error_title),
							getString(R.string.error_empty_login),
							LoginActivity.this, "Ok");
		} else {
			String username = usernameField.getText().toString();
			// a masked, unchanged saved username is replaced by the stored one
			if(usernameField.getText().toString().contains("********") && !userChangedName
					&& (usernameField.getText().toString().substring(0, 3).equalsIgnoreCase(userEnteredName.substring(0, 3)))){
					// Substitution needs three things: the mask run is present, the user has not
					// edited the field, and the first three characters match the stored name,
					// ignoring case.
					username = userEnteredName;
			}
			
			
			
			
			// The name is stored application-wide before the request is made, so other code can
			// read it while login is in progress.
			BarclayCardApplication.getApplication().setUserName(username);
			// The switch state is passed along, so the handler decides whether to keep the
			// username for next time.
			loginService.login(username, passwordField
					.getText().toString(),saveUserNameToggle.isChecked());
			
		}
	}
	

	/**
	 * Cancels the session timeout notification
	 */
	private void cancelTimeOutNotification() {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Cancels the timeout notification by its shared id; if no such notification is showing,
		// the call does nothing.
		mNotificationManager.cancel(Constants.TIME_OUT_NOTIFICATION_ID);		
	}
	
	private void userSessionTimedOut() {
		// Any open dialog is closed first, so the timeout message does not stack on top of another
		// dialog.
		DialogManager.getInstance().closeDialog();
		DialogManager.getInstance().setupSingleButtonDismissDialog(
				"Session Ended", getString(R.string.error_session_timeout), this,
				"Ok");
		// resetPassword reruns validateText, which reloads and re-masks the saved name for the
		// next attempt.
		resetPassword();
		loginButton.setEnabled(true);
	}

	@Override
	public void onBackPressed() {
        // Back first collapses an open peek panel and only closes the screen on a second press.
        if (slidingLayout != null && slidingLayout.isExpanded()) { 
        	    slidingLayout.collapsePane();          
        } else {
        	finish();
        }
	}

	/**
	 * Clears the password and reloads the saved username
	 */
	private void resetPassword() {
	    passwordField.setText(null);
	    userChangedName = false;
	    validateText();
	    usernameField.clearFocus();
		passwordField.clearFocus();
	}

	@Override
	public boolean onSearchRequested() {
		// Returning false blocks the search UI from opening on this screen.
		return false;
	}

	private boolean showRegistrationError = false;
	/**
	 * With logout, the session is ended, the typed name and saved preference are cleared and the
	 * switch is turned off. In every case the password is reset and the saved name reloaded.
	 */
	private void showErrorAndLogout(boolean logout) {
			if(logout){
			SessionManager.getInstance().endSessionAndLogout();
			usernameField.setText(null);
			loginService.clearPreference();
			saveUserNameToggle.setChecked(false);
            loginButton.setEnabled(true);
			}
		resetPassword();
	}

	
	@Override
	public void loginStarted() {
		
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void loginFailure(ServiceException ex,boolean logout) {
		
		    // A non-null exception re-enables the button and resets the password only when it has
		    // no cause. A null exception is handled as a possible logout through
		    // showErrorAndLogout.
		    if(ex!=null){
			if (ex.getCause() == null
					&& !(ex.getCause() instanceof SocketTimeoutException)) {
				resetPassword();
			}
			loginButton.setEnabled(true);
		    }
            else{
            	
            	showErrorAndLogout(logout);
            	
            }
		
	}

}
