/*
 * Collects the payee details for a loan balance transfer (loan number, bank name, address, city,
 * state and zip) and checks them with two chained service calls before saving them. Text and
 * spinner listeners rerun checkIfFieldsAreEmpty, so the done button tracks the form as the user
 * types. Done first checks the loan number locally, then requests loan number validation.
 * serviceRequestCompleted tells the two responses apart by type: a transferable loan triggers the
 * state and zip request, and a valid state and zip copies the fields into the shared
 * BalanceTransferDetail and asks the activity to rebuild the loan transfer screen.
 */
package com.selralin.tools.balancetransfer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.ValidateLoanNumberForBalanceTransferService;
import com.selralin.services.helpers.ValidateStateandZipService;
import com.selralin.services.model.GetLoanNumberValidationResponse;
import com.selralin.services.model.ValidateStateandZipCodeResponse;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

import java.util.List;

/**
 * Enter Loan details for Balance Transfer
 */
public class BalanceTransferLoanDetailsFragment extends BalanceTransferFragment implements View.OnFocusChangeListener,
		TextWatcher ,View.OnClickListener,AdapterView.OnItemSelectedListener {
	ImageView closeButton;
	/**
	 * Taken from the data manager singleton when the fragment is constructed, and possibly null
	 * then. onCreate replaces null with a new instance, so the methods below can use it directly.
	 * On success this same object is handed back to the data manager.
	 */
	BalanceTransferDetail balanceTransferCreditCardDetail = BalanceTransferDataManager.getInstance()
			.getBalanceTransferCreditCardDetail();
	private Button doneButton;
	private ArrayAdapter<String> dataAdapter;
	/**
	 * Read from the arguments in onCreate. It is passed on to switchToBalanceTransferType once
	 * the state and zip check succeeds.
	 */
	private boolean isEditFlow = false;

	/**
	 * These view references stay null until onCreateView assigns them. Any method that reads them
	 * must run after the view exists.
	 */
	EditText mbankName = null;
	EditText mAddress = null;
	EditText mCity = null;
	EditText mZipCode = null;
	EditText mLoanNumber = null;
	Spinner mState = null;

	public static BalanceTransferLoanDetailsFragment getInstance(boolean isEdit) {
		BalanceTransferLoanDetailsFragment fragment = new BalanceTransferLoanDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isEditFlow", isEdit);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment has to be built through getInstance so that the arguments bundle with this
		// key exists. Without it, getArguments returns null.
		isEditFlow = getArguments().getBoolean("isEditFlow");
		ensureBalanceTransferDetail();

	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackBalanceTransferEnterLoanDetailsLoad();
		if (AppUtils.isAccessibilityOn(getActivity())) {
			Toast.makeText(getActivity(), getResources().getString(R.string.enter_loan_details_screen),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.balance_transfer_loan_bank_details, container, false);
		mbankName = (EditText) view.findViewById(R.id.et_full_name);
		mLoanNumber = (EditText) view.findViewById(R.id.et_loan_number);
		mAddress = (EditText) view.findViewById(R.id.et_primary_address);
		mCity = (EditText) view.findViewById(R.id.et_city);
		mZipCode = (EditText) view.findViewById(R.id.et_zip_code);
		mState = (Spinner) view.findViewById(R.id.spinner_state);
		// The adapter must be in place before setTextFields runs, because setSpinner looks up the
		// stored state's position in dataAdapter.
		setDataAdapter(mState,BalanceTransferDataManager.getInstance().getStateList());
		mState.setOnItemSelectedListener(stateSelectedListener);
		doneButton = (Button) view.findViewById(R.id.btn_done);

		if (balanceTransferCreditCardDetail != null) {
			setTextFields();
		}

		// Listeners are attached only after the fields are prefilled, so setText does not trigger
		// onTextChanged. The checkIfFieldsAreEmpty call below sets the starting button state
		// instead.
		setFocusChangeListenerToFields();
		setTextChangeListenerToFields();

		closeButton = (ImageView) view.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		checkIfFieldsAreEmpty();

		return view;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_done:
			onClickDone(v);
			break;
		case R.id.btn_close:
			hideKeyboard();
			// Closing pops this screen off the back stack; showLoanDetails pushes it there through
			// pushFragment.
			getFragmentManager().popBackStack();
			break;
		default:
			break;
		
		}
			
	}
	/**
	 * This anonymous listener, not the fragment's own onItemSelected, is the one attached to
	 * mState. Each state pick recomputes whether done is enabled.
	 */
	private AdapterView.OnItemSelectedListener stateSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View selectedItemView, int arg2, long arg3) {
			checkIfFieldsAreEmpty();
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			//default option
			balanceTransferCreditCardDetail.setState((String) mState.getSelectedItem());			
		}
	};
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		isAnyFieldEmpty();
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	/**
	 * The first list entry is treated as a placeholder. It is never shown as a choice in the
	 * dropdown, but it can still be the selected item shown in the closed spinner.
	 */
	private void setDataAdapter(Spinner spinner, List<String> list_items) {

        // Creating adapter for spinner
        dataAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_item, list_items) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = null;

                // If this is the initial dummy entry, make it hidden
                if (position == 0) {
                    // A zero-height, GONE view makes the position 0 row take no space in the
                    // dropdown.
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    v = tv;
                }
                else {
                    // Pass convertView as null to prevent reuse of special case views
                    v = super.getDropDownView(position, null, parent);
                }

                // Hide scroll bar because it appears sometimes unnecessarily, this does not prevent scrolling
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }

        };

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }
	
	private void onClickDone(View view) {
		AppUtils.hideKeyboard(view, getActivity());		
		// The loan number goes through the card number format check. On failure the field shows an
		// error and no service request is made.
		if (StringUtils.isValidCreditCardNumber(mLoanNumber.getText().toString())) {

			//service call for account validation
			validateLoanAccountNumberService();

		} else {
			mLoanNumber.setError(getString(R.string.bt_credit_card_number_err));
		}
	}

	/**
	 * Copies all six inputs into the shared detail and marks it as LOANS. The state is read from
	 * the spinner, so an item must be selected.
	 */
	private void setBTCreditCardDetail() {
		
		balanceTransferCreditCardDetail.setLoanAcctNumber(mLoanNumber.getText().toString());
		balanceTransferCreditCardDetail.setType(BalanceTransferType.LOANS);
		balanceTransferCreditCardDetail.setBankName(mbankName.getText().toString());
		balanceTransferCreditCardDetail.setAddress(mAddress.getText().toString());
		balanceTransferCreditCardDetail.setCity(mCity.getText().toString());
		balanceTransferCreditCardDetail.setState(mState.getSelectedItem().toString());
		balanceTransferCreditCardDetail.setZipCode(mZipCode.getText().toString());

	}

	private void setFocusChangeListenerToFields() {
		mLoanNumber.setOnFocusChangeListener(this);
		mbankName.setOnFocusChangeListener(this);
		mAddress.setOnFocusChangeListener(this);
		mCity.setOnFocusChangeListener(this);
		mZipCode.setOnFocusChangeListener(this);
	}

	private void setTextChangeListenerToFields() {
		mLoanNumber.addTextChangedListener(this);
		mbankName.addTextChangedListener(this);
		mAddress.addTextChangedListener(this);
		mCity.addTextChangedListener(this);
		mZipCode.addTextChangedListener(this);
	}

	/**
	 * Enables the done button only when a state is selected, the zip code has five characters
	 * and no text field is empty.
	 */
	private void checkIfFieldsAreEmpty() {
		// Example: with all five text fields filled, a zip of "1234" (4 characters) keeps done
		// disabled, while "12345" enables it. The spinner only needs a non-null selected item
		// here.
		if ((mState.getSelectedItem() !=null ) && (mZipCode.getText().toString().length() == 5)
				&& !isAnyFieldEmpty()){
			doneButton.setEnabled(true);
		}
		else {
			doneButton.setEnabled(false);
		}
	}

	private boolean isAnyFieldEmpty() {
		return StringUtils.isNullOrEmpty(mLoanNumber.getText().toString(),
					mbankName.getText().toString(), mAddress.getText().toString(), mCity.getText().toString(),
					mZipCode.getText().toString());
	}

	/**
	 * Restores earlier entries, for example when editing. Null values leave their field untouched.
	 */
	public void setTextFields() {

		if (balanceTransferCreditCardDetail.getLoanAcctNumber() != null) {
			mLoanNumber.setText(balanceTransferCreditCardDetail.getLoanAcctNumber());
		}
		if (balanceTransferCreditCardDetail.getBankName() != null) {
			mbankName.setText(balanceTransferCreditCardDetail.getBankName());
		}
		if (balanceTransferCreditCardDetail.getAddress() != null) {
			mAddress.setText(balanceTransferCreditCardDetail.getAddress());
		}
		if (balanceTransferCreditCardDetail.getCity() != null) {
			mCity.setText(balanceTransferCreditCardDetail.getCity());
		}
		if (balanceTransferCreditCardDetail.getZipCode() != null) {

			mZipCode.setText(balanceTransferCreditCardDetail.getZipCode().toString());
		}
		if (balanceTransferCreditCardDetail.getState() != null) {
			setSpinner(balanceTransferCreditCardDetail.getState());
		}
	}

	public void setSpinner(String value) {
		// ArrayAdapter.getPosition matches by equals, so the stored state must match a spinner
		// entry exactly. An unmatched value gives -1.
		int spinnerPosition = dataAdapter.getPosition(value);
		mState.setSelection(spinnerPosition);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only leaving the loan number field triggers a check; focus changes in the other fields
		// do nothing. Showing the error here does not affect the done button.
		if (!hasFocus && view.getId() == R.id.et_loan_number) {
			if (!StringUtils.isValidCreditCardNumber(mLoanNumber.getText().toString())) {
				mLoanNumber.setError(getString(R.string.bt_credit_card_number_err));
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every edit in any of the five text fields recomputes the done button state.
		checkIfFieldsAreEmpty();

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	
	public void validateLoanAccountNumberService() {
		// This fragment is passed as the receiver of the result, which the methods below handle.
		ValidateLoanNumberForBalanceTransferService.validateLoanNumberServiceForBalanceTransfer(mLoanNumber.getText()
				.toString(), this);
	}

	public void ensureBalanceTransferDetail() {

		if (balanceTransferCreditCardDetail == null) {
			balanceTransferCreditCardDetail = new BalanceTransferDetail();

		}
	}

	@Override
	public void serviceRequestStarted() {
		super.serviceRequestStarted();
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		// Dismisses the progress spinner before the base class reports the error.
		DialogManager.getInstance().dismissProgressSpinner();
		defaultServiceExceptionHandler(e);
		
	}

	@Override
	public void serviceRequestCompleted(final Object obj) {
		DialogManager.getInstance().dismissProgressSpinner();

		// Both chained responses arrive here: loan validation first, then state and zip
		// validation, which is requested only from the transferable branch.
		if (obj instanceof GetLoanNumberValidationResponse) {

			GetLoanNumberValidationResponse loanNumberValidationResponse = (GetLoanNumberValidationResponse)obj;
			if (loanNumberValidationResponse !=null && (loanNumberValidationResponse.isTransferable()))
			{
				// The spinner's display text is used as a key into stateMap. Its value, not the
				// display text, is sent with the zip, so the map keys must match the spinner
				// entries.
				ValidateStateandZipService.isStateAndZipValid(this, BalanceTransferDataManager.stateMap.get(mState.getSelectedItem().toString()).toString(),
						mZipCode.getText().toString());
				// Clearing the error is what lets the getError() == null test pass when the state
				// and zip response arrives.
				mLoanNumber.setError(null);
			}
			else {
				// Done stays disabled until the next text change, when onTextChanged recomputes
				// it.
				doneButton.setEnabled(false);
				mLoanNumber.setError("We are unable to process your request with the account number provided. Please call customer service for assistance");
			}

		} else if (obj instanceof ValidateStateandZipCodeResponse) {

			ValidateStateandZipCodeResponse validateZipAndStateResponse = (ValidateStateandZipCodeResponse) obj;
			if (validateZipAndStateResponse != null) {
				// All three conditions are rechecked because the user could edit fields while the
				// requests were running.
				if (validateZipAndStateResponse.isValidStateAndZipcode()&& !isAnyFieldEmpty() && (mLoanNumber.getError()==null)) {
						setBTCreditCardDetail();
						// Stores the detail, then, if the host implements the callbacks, clears
						// the back stack and replaces the content with the loan transfer screen,
						// passing isEditFlow along.
						BalanceTransferDataManager.getInstance().setBalTransferDetail(balanceTransferCreditCardDetail);
						
						// The previous screen is rebuilt for LOANS with the edit flag.
						if (getActivity() instanceof IBalanceTransferCallbacks) {
							((IBalanceTransferCallbacks)getActivity()).popToRootFragment();
							((IBalanceTransferCallbacks)getActivity()).switchToBalanceTransferType(BalanceTransferType.LOANS, isEditFlow);
						}
						
				} else {
					DialogManager.getInstance().setupSingleButtonDismissDialog("Error",
							Constants.ERROR_STATE_AND_ZIP_VALIDATION_FAIL, getActivity(), "Ok");
					// Clearing the zip forces it to be entered again. Its length drops below five,
					// so done cannot be re-enabled until a new zip is typed.
					mZipCode.setText(null);
					doneButton.setEnabled(false);
				}
			}

		}

	}
}
