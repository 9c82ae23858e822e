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

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.ValidateStateandZipService;
import com.selralin.services.model.ValidateStateandZipCodeResponse;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

import java.util.List;

/**
 * Fragment in the Balance Transfer flow where the user enters the financial
 * institution details (name, address, city, state and zip code) of a credit card.
 */
public class BalanceTransferFinancialInstitutionFragment extends
		BalanceTransferFragment implements View.OnFocusChangeListener, TextWatcher {

	/**
	 * The detail is fetched from the data manager when the fragment object is built, so this field
	 * and the manager share one object until setBTCreditCardDetail stores it back.
	 */
	BalanceTransferDetail balanceTransferCreditCardDetail = BalanceTransferDataManager
			.getInstance().getBalanceTransferCreditCardDetail();

	EditText mbankName = null;
	EditText mAddress = null;
	EditText mCity = null;
	EditText mZipCode = null;
	Spinner mState = null;

	private String creditCardNumber = null;
	private ValidateStateandZipCodeResponse response = null;

	private ArrayAdapter<String> dataAdapter;

	private Button doneButton;
    /**
     * Read from the arguments in onCreate; it is forwarded to switchToBalanceTransferType after a
     * valid state and zip.
     */
    public boolean isEditFlow = false;
	/**
	 * Returns the fragment for the given credit card number and stores whether
	 * the user is in the edit flow.
	 * 
	 * @param creditCardNumber
	 * @param isEdit
	 * @return
	 */
	public static BalanceTransferFinancialInstitutionFragment getInstance(
			String creditCardNumber,boolean isEdit) {
		BalanceTransferFinancialInstitutionFragment f = new BalanceTransferFinancialInstitutionFragment();
		Bundle args = new Bundle();

		// Kept in the arguments bundle so onCreate can read them back, including when the fragment
		// is re-created.
		args.putSerializable(Constants.CARD_NUMBER, creditCardNumber);
		args.putBoolean("isEditFlow", isEdit);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();

		if (args != null) {
			creditCardNumber = (String) args.getSerializable(Constants.CARD_NUMBER);
			isEditFlow = args.getBoolean("isEditFlow");
			// Only a non-null card number marks the shared detail as a credit card transfer;
			// otherwise its type is left unchanged.
			if (creditCardNumber != null) {
				balanceTransferCreditCardDetail
						.setType(BalanceTransferType.CREDIT_CARD);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		AnalyticsManager.getInstance().trackBalanceTransferNoMatchScreenLoad();
		AnalyticsManager.getInstance().trackBalanceTransferACHDetailsLoad();

		View view = inflater.inflate(
				R.layout.balance_transfer_credit_bank_details, container, false);

		mbankName = (EditText) view.findViewById(R.id.et_full_name);
		mAddress = (EditText) view.findViewById(R.id.et_primary_address);
		mCity = (EditText) view.findViewById(R.id.et_city);
		mZipCode = (EditText) view.findViewById(R.id.et_zip_code);
		mState = (Spinner) view.findViewById(R.id.spinner_state);

		dataAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, list_items) {

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {

				// Passing null instead of convertView inflates a fresh row every time, and the
				// drop-down list's scroll bar is switched off each time a row is built.
				View v = super.getDropDownView(position, null, parent);

				parent.setVerticalScrollBarEnabled(false);

				return v;
			}

		};

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to Spinner
		mState.setAdapter(dataAdapter);

		// setting field values if the user is in editing mode
		if (balanceTransferCreditCardDetail != null) {
			// Runs before the text watchers are attached, so prefilling the fields does not call
			// checkIfFieldsAreEmpty from onTextChanged.
			setTextFields();
		}

		mState.setOnItemSelectedListener(stateSelectedListener);

		doneButton = (Button) view.findViewById(R.id.btn_done);
		/**
		 * Check if fields are empty or not and if true, enable/disable the
		 * Done button respectively.
		 */
		setFocusChangeListenerToFields();

		setTextChangeListenerToFields();

		ImageView closeButton = (ImageView) view.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(closebtnListener);
		doneButton.setOnClickListener(doneBtnListener);

		return view;

	}

	/*
	 * List of States to choose from
	 */
	private List<String> list_items = BalanceTransferDataManager.getInstance()
			.getStateList();

	/**
	 * Calls for State and Zip code validation service
	 */
	public void validateStateAndZipService() {
		// The displayed state name is looked up in stateMap, and the mapped value is what gets
		// sent. If the lookup returns null, toString throws. This fragment is passed as the
		// listener for the result.
		ValidateStateandZipService.isStateAndZipValid(this,
				BalanceTransferDataManager.stateMap.get(
						mState.getSelectedItem().toString()).toString(),
				mZipCode.getText().toString());
	}

	/**
	 * Sets user input details to Balance Transfer Credit Card detail
	 */
	private void setBTCreditCardDetail() {
		// Runs only after the service accepts the state and zip. The state is stored as the
		// displayed name, not the mapped value, and creditCardNumber must be non-null here.
		balanceTransferCreditCardDetail.setBankName(mbankName.getText()
				.toString());
		balanceTransferCreditCardDetail.setAddress(mAddress.getText()
				.toString());
		balanceTransferCreditCardDetail
				.setCity(mCity.getText().toString());
		balanceTransferCreditCardDetail
				.setZipCode(mZipCode.getText().toString());
		balanceTransferCreditCardDetail.setState(mState.getSelectedItem().toString());

		BalanceTransferDataManager.getInstance()
		.getBalanceTransferCreditCardDetail().setCreditCardNumber(creditCardNumber.toCharArray());

		BalanceTransferDataManager.getInstance().setBalTransferDetail(
				balanceTransferCreditCardDetail);
	}

	private void setFocusChangeListenerToFields() {

		mbankName.setOnFocusChangeListener(this);
		mAddress.setOnFocusChangeListener(this);
		mCity.setOnFocusChangeListener(this);
		mZipCode.setOnFocusChangeListener(this);

	}

	private void setTextChangeListenerToFields() {

		mbankName.addTextChangedListener(this);
		mAddress.addTextChangedListener(this);
		mCity.addTextChangedListener(this);
		mZipCode.addTextChangedListener(this);

	}

	/**
	 * Done is enabled only when a state item is selected, the zip is exactly 5 characters and
	 * isAnyFieldEmpty returns false; every other case disables it.
	 */
	private void checkIfFieldsAreEmpty() {
		if (mState.getSelectedItem() != null
				&& mZipCode.getText().toString().length() == 5
				&& !isAnyFieldEmpty()) {
			doneButton.setEnabled(true);
		} else {
			doneButton.setEnabled(false);
		}
	}

	private boolean isAnyFieldEmpty() {
		return StringUtils.isNullOrEmpty(mbankName.getText().toString(),
				mAddress.getText().toString(), mCity.getText().toString(),
				mZipCode.getText().toString());
	}

	/**
	 *Listener selects the state in spinner if chosen.
	 * 
	 */
	private AdapterView.OnItemSelectedListener stateSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
        /**
         * Here on state selection making call to check if user has not chosen Select and keeping Done button disabled
         * if so.
         */
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
            // Also fires for selections made through setSpinner during prefill.
            checkIfFieldsAreEmpty();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			balanceTransferCreditCardDetail.setState((String) mState
                    .getSelectedItem());
		}

	};

	@Override
	public void serviceRequestCompleted(Object obj) {

		DialogManager.getInstance().dismissProgressSpinner();

		if (obj instanceof ValidateStateandZipCodeResponse) {
			// response is a field, so an obj of another type leaves the previous response in
			// place.
			response = (ValidateStateandZipCodeResponse) obj;
		}

		if (response != null) {
			if (response.isValidStateAndZipcode()) {
				setBTCreditCardDetail();
				// Pops to the root first and then opens the credit card screen, passing the edit
				// flag.
				if (getActivity() instanceof IBalanceTransferCallbacks) {
					((IBalanceTransferCallbacks) getActivity())
							.popToRootFragment();
					((IBalanceTransferCallbacks) getActivity())
							.switchToBalanceTransferType(
									BalanceTransferType.CREDIT_CARD, isEditFlow);
				}

			} else {

				/**
				 * State and Zip don't match show dialog box.
				 */
				DialogManager.getInstance().setupSingleButtonDismissDialog(
						getString(R.string.error_title),
						getString(R.string.state_and_zip_doesnt_match),
						getActivity(),"Ok");
				// Clearing the zip triggers onTextChanged, which keeps Done disabled until five
				// characters are entered again.
				mZipCode.setText(null);
			}
		} else {

			// A null exception always takes the generic unavailable-service branch of
			// defaultServiceExceptionHandler.
			defaultServiceExceptionHandler(null);
		}

	}

	@Override
	public void serviceRequestFailed(ServiceException e) {

		DialogManager.getInstance().dismissProgressSpinner();
		defaultServiceExceptionHandler(e);

	}

	private View.OnClickListener closebtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			AppUtils.hideKeyboard(v, getActivity());
			getFragmentManager().popBackStack();

		}
	};

	private View.OnClickListener doneBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			AppUtils.hideKeyboard(v, getActivity());
			validateStateAndZipService();
		}
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Also re-checks when a field loses focus, not just on each keystroke.
		if (!hasFocus) {
			checkIfFieldsAreEmpty();
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		checkIfFieldsAreEmpty();
	}

	/**
	 * Setting the values of detail to text fields if user is in editing mode.
	 */
	public void setTextFields() {
		// The bank name is prefilled only when a zip code is also present.
		if (balanceTransferCreditCardDetail.getBankName() != null
				&& balanceTransferCreditCardDetail.getZipCode() != null) {
			mbankName.setText(balanceTransferCreditCardDetail
					.getBankName().toString());
		}

		if (balanceTransferCreditCardDetail.getAddress() != null) {
			mAddress.setText(balanceTransferCreditCardDetail.getAddress()
					.toString());
		}

		if (balanceTransferCreditCardDetail.getCity() != null) {
			mCity.setText(balanceTransferCreditCardDetail.getCity()
					.toString());
		}

		if (balanceTransferCreditCardDetail.getZipCode() != null) {
			mZipCode.setText(balanceTransferCreditCardDetail.getZipCode()
					.toString());
		}

		if (balanceTransferCreditCardDetail.getState() != null) {
			setSpinner(balanceTransferCreditCardDetail.getState()
					.toString());
		}

	}

	public void setSpinner(String value) {
		// ArrayAdapter.getPosition returns -1 for a value that is not in the state list.
		int spinnerPosition = dataAdapter.getPosition(value);
		mState.setSelection(spinnerPosition);
	}

}
