/*
 * Runs the registration wizard. The seven step fragments are created once and kept in an array,
 * and the current step is found by looking up the container's fragment in that array. Every back
 * stack change re-titles the screen and calls the step's onFragmentDisplay. The next button
 * validates the step, then either moves on directly or calls a service with this activity as
 * listener: register or re-register from credentials, and passmark enrollment from review.
 * serviceRequestCompleted then picks the next step, an error dialog or a return to login from the
 * response's status code.
 */
package com.selralin.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selralin.BCActivity;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.login.LoginActivity;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.EnrollInPassmarkService;
import com.selralin.services.helpers.ReRegisterCustomerService;
import com.selralin.services.helpers.RegisterCustomerService;
import com.selralin.services.model.EnrollInPassmarkResponse;
import com.selralin.services.model.VerifyIdentityResult;
import com.selralin.ui.DialogManager;

import java.util.Arrays;

/**
 * Registration for online access: one step at a time, in the order verify identity, create
 * credentials, security options, security questions, email, review and complete. Leaving it ends
 * on the login screen, with the extras that tell it why.
 */
public class RegistrationMainActivity extends BCActivity implements BarclayServiceListener {

	/**
	 * Indices into steps. They must match the array order in onCreate and the order of the step
	 * titles array. Steps 3 and 4 have no constant and are reached only through step + 1.
	 */
	private static final int STEP_VERIFY_IDENTITY = 0;
	private static final int STEP_CREDENTIALS = 1;
	private static final int STEP_SECURITY_OPTIONS = 2;
	private static final int STEP_REVIEW = 5;
	private static final int STEP_COMPLETE = 6;

	private final RegistrationDataManager registrationDataManager = new RegistrationDataManager();
	/**
	 * The same instances are reused when moving back and forth, so their fields, such as the
	 * security code flag, last for the whole registration.
	 */
	private Fragment[] steps;
	private Button nextButton;
	// the card holder already has a login, so the credentials step re-registers it
	private boolean reRegistration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_main);
		steps = new Fragment[] {new RegistrationVerifyIdentityFragment(), new RegistrationCreateCredentialsFragment(),
				new RegistrationSecurityOptionsFragment(), new RegistrationSecurityQuestionsFragment(),
				new RegistrationEmailFragment(), new RegistrationReviewFragment(), new RegistrationCompleteFragment()};
		nextButton = (Button) findViewById(R.id.btn_registration_next);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextClicked();
			}
		});
		FragmentManager fm = getSupportFragmentManager();
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				stepDisplayed();
			}
		});
		// The first step is added without a back stack entry, so pressing back from it leaves the
		// activity through super.onBackPressed.
		fm.beginTransaction().add(R.id.registration_container, steps[STEP_VERIFY_IDENTITY]).commit();
		// Runs the add now so that findFragmentById already returns the first step when
		// stepDisplayed below looks up its index.
		fm.executePendingTransactions();
		AnalyticsManager.getInstance().trackRegistrationStart();
		stepDisplayed();
	}

	public RegistrationDataManager getRegistrationDataManager() {
		return registrationDataManager;
	}

	private int currentStep() {
		// Returns -1 if the container holds a fragment that is not in the array, which would break
		// the array lookups that use this index.
		return Arrays.asList(steps).indexOf(getSupportFragmentManager().findFragmentById(R.id.registration_container));
	}

	private void stepDisplayed() {
		int step = currentStep();
		((TextView) findViewById(R.id.tv_registration_step)).setText(
				getResources().getStringArray(R.array.registration_step_titles)[step]);
		// Review shows submit, complete shows login, and every other step shows next.
		nextButton.setText(step == STEP_REVIEW ? R.string.reg_submit
				: step == STEP_COMPLETE ? R.string.reg_login : R.string.reg_next);
		((IRegistrationFragments) steps[step]).onFragmentDisplay();
	}

	private void showStep(int step) {
		// Each move is added to the back stack, so back returns to the previous step and the
		// listener then runs stepDisplayed for it.
		getSupportFragmentManager().beginTransaction().replace(R.id.registration_container, steps[step])
				.addToBackStack(null).commit();
	}

	private void nextClicked() {
		int step = currentStep();
		if (!((IRegistrationFragments) steps[step]).validateAllFields()) {
			return;
		}
		// The credentials step does not advance on its own; the service reply decides the next
		// screen. For example, REGISTRATION_VALID jumps to security options.
		if (step == STEP_CREDENTIALS && reRegistration) {
			ReRegisterCustomerService.reRegisterCustomer(
					ReRegisterCustomerService.postParameters(registrationDataManager), false, this);
		} else if (step == STEP_CREDENTIALS) {
			RegisterCustomerService.registerCustomer(
					RegisterCustomerService.postParameters(registrationDataManager), false, this);
		} else if (step == STEP_REVIEW) {
			EnrollInPassmarkService.enrollInPassMark(
					EnrollInPassmarkService.getParameters(registrationDataManager), false, this);
		} else if (step == STEP_COMPLETE) {
			finish();
		} else {
			// Verify identity, security options, security questions and email advance with no
			// service call.
			showStep(step + 1);
		}
	}

	@Override
	public void onBackPressed() {
		int step = currentStep();
		// Back on the complete step leaves the activity instead of popping to the review step.
		if (step == STEP_COMPLETE) {
			finish();
			return;
		}
		if (step == STEP_VERIFY_IDENTITY) {
			AnalyticsManager.getInstance().trackRegIdentityScreenAbandonment();
			AnalyticsManager.getInstance().trackRegIdentityCancel();
		}
		// On any other step this pops to the previous step; on the first step it finishes the
		// activity.
		super.onBackPressed();
	}

	@Override
	public void serviceRequestStarted() {
		DialogManager.getInstance().showProgressSpinner(this);
	}

	@Override
	public void serviceRequestCompleted(Object response) {
		DialogManager.getInstance().dismissProgressSpinner();
		// Any enrollment reply, with no status check, moves to the complete step.
		if (response instanceof EnrollInPassmarkResponse) {
			showStep(STEP_COMPLETE);
			return;
		}
		// Every other reply is taken to be a VerifyIdentityResult from the register or re-register
		// call.
		VerifyIdentityResult result = (VerifyIdentityResult) response;
		String code = result.getStatusInfo().getStatusCode();
		ValidRegistrationStatusCodeEnum status = null;
		// The search has no break, so if two constants shared a code the last one would win.
		for (ValidRegistrationStatusCodeEnum s : ValidRegistrationStatusCodeEnum.values()) {
			if (s.getStatusCode().equals(code)) {
				status = s;
			}
		}
		// An unknown code ends registration at login with the failure extra.
		if (status == null) {
			backToLogin(new Intent().putExtra(LoginActivity.REGISTRATION_LOGIN_FAILURE, true));
			return;
		}
		switch (status) {
			case REGISTRATION_VALID:
				// The customer id from the reply is kept in the cache for the services called
				// later.
				registrationDataManager.addToRegistrationCache(RegistrationDataManager.RegistrationKey.CUSTOMER_ID,
						result.getCustomerId());
				showStep(STEP_SECURITY_OPTIONS);
				break;
			case USER_RSA_VERIFIED:
				// These extra keys are plain strings that tell the login screen why registration
				// ended.
				backToLogin(new Intent().putExtra("ALREADY_ENROLLED", result.getUserName()));
				break;
			case REGISTRATION_VALIDATION_TOO_MANY_ATTEMPTS:
				backToLogin(new Intent().putExtra("INVALID_ATTEMPTS", true));
				break;
			case REGISTRATION_ACCOUNT_LOCKED:
				backToLogin(new Intent().putExtra("REGISTRATION_ACC_CIF_LOCKED", true));
				break;
			case USER_RSA_LOCKED:
			case USER_RSA_DELETED:
			case USER_RSA_UNVERIFIED:
			case USER_RSA_UNLOCKED:
			case USER_RSA_NOT_ENROLLED:
				// a login exists: it is made again, with the card's security code
				reRegistration = true;
				registrationDataManager.addToRegistrationCache(RegistrationDataManager.RegistrationKey.ACCOUNT_LOCKED_FLAG,
						String.valueOf(status == ValidRegistrationStatusCodeEnum.USER_RSA_LOCKED));
				((RegistrationCreateCredentialsFragment) steps[STEP_CREDENTIALS]).showSecurityCode();
				showError(R.string.reg_error_reregistration);
				break;
			case REGISTRATION_VALIDATION_INVALID:
			case REGISTRATION_VALIDATION_INVALID_ONE_ATTEMPT_LEFT:
				// Pops the credentials step, so the user is back on verify identity to re-enter
				// their details.
				getSupportFragmentManager().popBackStack();
				showError(status == ValidRegistrationStatusCodeEnum.REGISTRATION_VALIDATION_INVALID
						? R.string.reg_error_identity : R.string.reg_error_identity_last_attempt);
				break;
			case REGISTRATION_USERID_EXISTS:
				// The user stays on the credentials step to change the name; the two password
				// cases below do the same.
				showError(R.string.reg_error_user_name_taken);
				break;
			case REGISTRATION_PWD_STRENGTH:
				showError(R.string.reg_error_password_strength);
				break;
			case REGISTRATION_PWD_REUSED:
				showError(R.string.reg_error_password_reused);
				break;
			default:
				// Covers any constant not listed above.
				backToLogin(new Intent().putExtra(LoginActivity.REGISTRATION_LOGIN_FAILURE, true));
				break;
		}
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		DialogManager.getInstance().dismissProgressSpinner();
		// Any service failure, including one from enrollment, ends registration at login.
		backToLogin(new Intent().putExtra(LoginActivity.REGISTRATION_LOGIN_FAILURE, true));
	}

	private void showError(int message) {
		DialogManager.getInstance().setupSingleButtonDismissDialog(getString(R.string.error_title),
				getString(message), this, getString(R.string.reg_ok));
	}

	private void backToLogin(Intent intent) {
		intent.setClass(this, LoginActivity.class);
		// CLEAR_TOP returns to an existing login activity in the task instead of adding another,
		// and finish then removes this activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
