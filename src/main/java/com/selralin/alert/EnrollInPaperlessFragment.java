/*
 * Shows the paperless statement screen for the current account, as either an enrollment form or
 * the enrolled address with an unenroll button. On its first resume it requests the enrollment
 * status, unless it was created for the one-time alert, whose status arrives through
 * hideCutTheClutterTextViewAndContinueEnrollment instead. serviceRequestCompleted routes each
 * service reply. A status reply picks which view to show, and an enroll or unenroll reply opens
 * the confirmation screen. The form has two email fields and two checkboxes, and validateFields
 * decides whether the enroll button is enabled after every text edit, checkbox change and focus
 * loss. Unenrolling goes through a yes/no dialog, and a status request that times out before any
 * email is known shows a try-again panel.
 */
package com.selralin.alert;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.registration.ViewDisclosuresActivity;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.EnrollInPaperlessService;
import com.selralin.services.helpers.GetPaperlessEnrollmentStatusService;
import com.selralin.services.helpers.UnEnrollPaperlessService;
import com.selralin.services.model.EnrollPaperlessResponse;
import com.selralin.services.model.PaperlessDetailResponse;
import com.selralin.services.model.UnenrollPaperlessResponse;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.DialogManager;
import com.selralin.ui.NavigationMenuSection;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

import java.net.SocketTimeoutException;
import java.util.Locale;

import common.EnrollmentType;

/**
 * The paperless page, showing the enrollment form if the account is not enrolled
 * and the unenroll option if it is.
 */
public class EnrollInPaperlessFragment extends BarclayCardBaseFragment implements View.OnClickListener,BarclayServiceListener, TextWatcher, View.OnFocusChangeListener{

	private EditText emailET;
	private EditText confirmEmailET;
	private Button btnEnroll;
	private CheckBox paperlessEnroll;
	private CheckBox paperlessDisclosures;
	private TextView paperlessEnrolledEmailTv;
	private TextView emailLabelTv;

	private View notEnrolledView;
	private View enrolledView;
	private View mView;
	/**
	 * Last known paperless address. It stays null until a status reply or an enroll attempt sets
	 * it, and that null decides which field gets focus and whether a timeout offers a retry.
	 */
	private String paperlessEmail;
	/**
	 * Account index read from the application on every resume and passed to all three services.
	 */
	private int currIndexNumber;
	/**
	 * Set as soon as the status request is sent, not when it succeeds, so later resumes never
	 * resend it; only the try-again button does.
	 */
	private boolean hasRequestedStatus = false;
	/**
	 * Until the confirm field has gained or lost focus once, a mismatch between the two emails is
	 * not counted; the flag is never reset.
	 */
	private boolean confirmFieldFocused = false;  

	/**
	 * The one-time alert hands over the status it already has, so no status is requested.
	 */
	public static EnrollInPaperlessFragment createInstance(EnrollmentType enrollmentType) {
		EnrollInPaperlessFragment fragment = new EnrollInPaperlessFragment();
		fragment.hasRequestedStatus = enrollmentType == EnrollmentType.ONE_TIME_ALERT;
		return fragment;
	}

	/**
	 * Called once the view exists: hides the paperless pitch the user has just answered and shows
	 * the form or the enrolled view for the given status.
	 */
	public void hideCutTheClutterTextViewAndContinueEnrollment(PaperlessDetailResponse paperlessDetailResponse) {
		mView.findViewById(R.id.tv_cutTheClutter).setVisibility(View.GONE);
		// Goes through serviceRequestCompleted so the handed-over status gets the same form
		// clearing and view choice as a fetched one.
		serviceRequestCompleted(paperlessDetailResponse);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		mView =  inflater.inflate(R.layout.v4_fragment_paperless_enrollment,null);

		enrolledView = mView.findViewById(R.id.enrolled);
		mView.findViewById(R.id.btnUnenroll).setOnClickListener(this);
		mView.findViewById(R.id.view_disclosures).setOnClickListener(this);
		notEnrolledView = mView.findViewById(R.id.not_enrolled);
		
		mView.findViewById(R.id.btn_Done).setVisibility(View.GONE);

		mView.findViewById(R.id.confirm_paperless_legal).setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
		
		emailLabelTv = ((TextView)mView.findViewById(R.id.email_label));
		emailLabelTv.setContentDescription(getString(R.string.empty_content_description));
		emailET = (EditText) mView.findViewById(R.id.email);
		confirmEmailET = (EditText) mView.findViewById(R.id.confirm_email);

		confirmEmailET.addTextChangedListener(this);
		confirmEmailET.setOnFocusChangeListener(this);
		emailET.addTextChangedListener(this);
		emailET.setOnFocusChangeListener(this);

		btnEnroll = (Button) mView.findViewById(R.id.btnEnroll);
		btnEnroll.setOnClickListener(this);
		mView.findViewById(R.id.disclosures).setOnClickListener(this);


		// Either checkbox re-runs validation without showing field errors and only enables or
		// disables the enroll button.
		CompoundButton.OnCheckedChangeListener checkChanged = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				btnEnroll.setEnabled(validateFields(false));
			}
		};

		paperlessEnroll = (CheckBox) mView.findViewById(R.id.cb_yes);
		paperlessDisclosures = (CheckBox) mView.findViewById(R.id.cb_disclosures);
		paperlessEnroll.setOnCheckedChangeListener(checkChanged);
		paperlessDisclosures.setOnCheckedChangeListener(checkChanged);

		return mView;
	}

	@Override
	public void onResume(){
		super.onResume();

		if(AppUtils.isAccessibilityOn(getActivity()))
			Toast.makeText(getMainActivity(), getString(R.string.paperless_screen_name), Toast.LENGTH_SHORT).show();

		activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.PAPERLESS);

		// Reread on each resume so that requests go to whichever account is selected at that
		// moment.
		currIndexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();

		if(!hasRequestedStatus){
			GetPaperlessEnrollmentStatusService.getPaperlessStatus(currIndexNumber, false, this);
			hasRequestedStatus = true;
		}
	}

	@Override
	public void onPause(){
		super.onPause();
	}

	private void setupEnrolledView(){
		AnalyticsManager.getInstance().trackOptOutPaperlessLoad();
		notEnrolledView.setVisibility(View.GONE);
		enrolledView.setVisibility(View.VISIBLE);

		paperlessEnrolledEmailTv = (TextView)mView.findViewById(R.id.paperless_email);
		
		((TextView)mView.findViewById(R.id.emaillabel)).setContentDescription(paperlessEmail+" is enrolled in paperless.");
		paperlessEnrolledEmailTv.setText(paperlessEmail);
		paperlessEnrolledEmailTv.setContentDescription(paperlessEmail + " is enrolled in paperless");
	}

	private void setupNotEnrolledView() {
		AnalyticsManager.getInstance().trackOptInPaperlessLoad();
		enrolledView.setVisibility(View.GONE);
		notEnrolledView.setVisibility(View.VISIBLE);
		// With accessibility on, hints are removed and spoken content descriptions are set
		// instead, so the field text is not announced twice.
		if(AppUtils.isAccessibilityOn(getActivity())){

			emailET.setHint(null);
			confirmEmailET.setHint(null);
			if(!StringUtils.isNullOrEmpty(paperlessEmail))
				emailET.setContentDescription("email address for paperless statement delivery "+paperlessEmail);
			else
				emailET.setContentDescription("Please enter a valid email on which you would like to receive paperless statements." +
				"This is a mandatory field to enroll in paperless.");
			confirmEmailET.setContentDescription("Re-enter your email address for paperless statement delivery.");

		}

		// A null address means the status reply gave none, so the user starts in the empty email
		// field; otherwise the address is prefilled and focus moves to the confirm field for
		// retyping.
		if(paperlessEmail == null){
			emailET.requestFocus();
		} 
		else{
			emailET.setText(paperlessEmail);
			confirmEmailET.requestFocus();
		}
	}

	private boolean validateFields(boolean showError) {

		String emailError = null;
		String confirmEmailError = null;
		boolean hasAcceptedRules = true;

		if( !StringUtils.isValidEmail(emailET.getText().toString() ) )
			emailError = getActivity().getString( R.string.email_warning );
		else if( !emailET.getText().toString().toLowerCase(Locale.US).equals(confirmEmailET.getText().toString().toLowerCase(Locale.US)) 
				&& confirmFieldFocused )
			confirmEmailError = getActivity().getString( R.string.email_must_match );

		if(!paperlessDisclosures.isChecked() || !paperlessEnroll.isChecked()) {
			hasAcceptedRules = false;
		}

		if( showError ) {
			emailET.setError( emailError );
			confirmEmailET.setError( confirmEmailError );
		}

		if (emailError == null) emailET.setError(null);
		if (confirmEmailError == null) confirmEmailET.setError(null);

		// For example, two matching valid emails with the disclosures box unchecked return false
		// while no field shows an error.
		return emailError == null && confirmEmailError == null && hasAcceptedRules;
	}

	private void enroll() {
		
		// Saved before the request; a status reply later replaces it with the server's address.
		paperlessEmail = emailET.getText().toString();
		EnrollInPaperlessService.enrollInPaperless(
				currIndexNumber, 
				EnrollInPaperlessService.getParameters(paperlessEmail), 
				false, 
				this);
	}

	private void unenroll() {

		// The positive button closes the dialog before sending the unenroll request; the negative
		// button gets no listener here.
		View.OnClickListener positiveClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogManager.getInstance().closeDialog();
				    UnEnrollPaperlessService.unEnrollInPaperless(
							currIndexNumber,
							false, 
							EnrollInPaperlessFragment.this);
			}
		};


		AnalyticsManager.getInstance().trackOptOutPopUp();
		
		DialogManager.getInstance().setupTwoButtonDialog(
	    			positiveClick, 
	    			getActivity().getString(R.string.title_unenroll_warning),
	    			getActivity().getString(R.string.message_unenroll_warning),
	    			getActivity(),
	    			getActivity().getString(R.string.yes),
	    			getActivity().getString(R.string.no));
	}

	@Override
	public void onClick(View v) {
		// Both disclosure links open the same activity. Enroll is validated with errors shown and
		// is sent only if validation passes.
		switch (v.getId()) {
		case R.id.disclosures:
		case R.id.view_disclosures:
			Intent intent = new Intent(getActivity(),ViewDisclosuresActivity.class);
			startActivity(intent);
			break;
		case R.id.btnUnenroll:
			unenroll();
			break;
		case R.id.btnEnroll:
			if( validateFields( true ) ) 
				enroll();
			break;
		default:
			break;
		}
	}

	@Override
	public void serviceRequestStarted() {
		super.serviceRequestStarted();
		// Hides the FAQ and the soft keyboard for as long as the request runs, after the base
		// class has started its own handling.
		getMainActivity().showFAQ(false);
		AppUtils.hideKeyboard(mView,getActivity());
	}
	
	/**
	 * The null check covers calls made before onCreateView has found the fields. Each setText
	 * fires afterTextChanged, which can set errors again from the text watcher, so errors are
	 * cleared after the text.
	 */
	private void clearFields() {
		if (emailET != null) {
			emailET.setText( "" );
			confirmEmailET.setText( "" );
			confirmEmailET.setError( null );
			emailET.setError( null );
			paperlessDisclosures.setChecked(false);
			paperlessEnroll.setChecked(false);
			btnEnroll.setEnabled(false);
		}
	}
	
	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		// A nonblank typed email is kept before the form is cleared.
		if(!"".equals(emailET.getText().toString().trim()))
			paperlessEmail = emailET.getText().toString();

		clearFields();
		
		// Any other reply type gets only the base class handling.
		if(obj instanceof PaperlessDetailResponse) {
			PaperlessDetailResponse detailResponse = (PaperlessDetailResponse) obj;
			paperlessEmail = detailResponse.getPrimaryEmailAddr();
			if (detailResponse.isUserEnrolledInPaperless()){
				setupEnrolledView();
			}else{
				setupNotEnrolledView();
			}
		} else if(obj instanceof EnrollPaperlessResponse) {
    		AnalyticsManager.getInstance().trackOptInAfterRegistration();
			getMainActivity().pushFragment(EnrollConfirmationFragment.createInstance(true));
		} else if(obj instanceof UnenrollPaperlessResponse) {
	    	AnalyticsManager.getInstance().trackOptOutAfterRegistration();
			getMainActivity().pushFragment(EnrollConfirmationFragment.createInstance(false));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// One watcher serves both fields, so the email field's spoken description is updated
		// whichever one changed: empty, then error, then differing from the known address.
		if(emailET.getText().toString().length()<1){
			emailET.setContentDescription("Enter the email address for paperless statement delivery");
		}else if(emailET.getError()!=null){
			emailET.setContentDescription(getString(R.string.email_warning));
		}else if(!emailET.getText().toString().equals(paperlessEmail)){
			emailET.setContentDescription("Email address for paperless statement delivery " +emailET.getText().toString());
		}
        // Errors are shown only if either field already shows one, so they update while typing but
        // do not appear on the first keystroke.
        boolean showErrors = emailET.getError() != null || confirmEmailET.getError() != null;
        btnEnroll.setEnabled(validateFields(showErrors));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
    
    @Override
    public void serviceRequestFailed(ServiceException e) {
    	// Only a timeout while no address is known, meaning the status never loaded, offers a
    	// retry. The retry resends the status request and hides the panel. The base class handles
    	// every failure afterwards.
    	if(e.getCause()!=null && e.getCause() instanceof SocketTimeoutException 
    			&& paperlessEmail == null){
    		
    		mView.findViewById(R.id.try_again).setVisibility(View.VISIBLE);
    		mView.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				GetPaperlessEnrollmentStatusService.getPaperlessStatus(currIndexNumber, false, EnrollInPaperlessFragment.this);
    				mView.findViewById(R.id.try_again).setVisibility(View.GONE);
    			}
    		});
    	}
    	super.serviceRequestFailed(e);
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus on either email field runs validation with errors shown.
		if (!v.hasFocus()) {
			validateFields(true);
		}

		if (v.getId() == R.id.confirm_email) 
			confirmFieldFocused = true;
	}
}
