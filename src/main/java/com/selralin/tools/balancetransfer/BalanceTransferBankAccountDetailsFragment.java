/*
 * Collects a bank account's number, bank name, address, city, state and ZIP for a balance
 * transfer, and writes them into the shared BalanceTransferDataManager detail when Done is
 * pressed. Every text field reports changes to validateFields, which enables Done only while all
 * six checks pass, and reports focus loss to onFocusChange, which sets or clears that field's
 * error. The state spinner's first entry is hidden in its drop-down and does not count as a
 * selection. Fields are prefilled from the stored detail after the views are wired, and Done hands
 * control back to the host activity through IBalanceTransferCallbacks.
 */
package com.selralin.tools.balancetransfer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.selralin.R;
import com.selralin.constants.Constants;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

import java.util.ArrayList;

/**
 * Class represents entering a new Financial Institution Account Details along with the Mandatory Credit Card
 *
 */
public class BalanceTransferBankAccountDetailsFragment extends BalanceTransferFragment implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener, AdapterView.OnItemSelectedListener {

    private EditText bankNameET;
    private EditText accountNumberET;
    private EditText addressET;
    private EditText cityET;
    private Button doneButton;
    private EditText zipCodeET;
    private Spinner stateSpinner;
    /**
     * Built in setDataAdapter during onCreateView; setSpinner and the prefill both look up state
     * positions through it, so neither works before the view exists.
     */
    private ArrayAdapter<String> dataAdapter;
    private AdapterView.OnItemSelectedListener stateSelectedListener = this;
    /**
     * Holds the most recently created fragment until it is destroyed.
     */
    private static BalanceTransferBankAccountDetailsFragment instance;
    /**
     * Set from the arguments in onCreateView and passed on to the host when Done is pressed.
     */
    private Boolean isEditFlow = false;


    /**
     * @return - Always return a new instance everytime
     */
    public static Fragment getInstance(boolean isEditFlow) {
        // A new fragment is created on every call, and the flag is kept in that fragment's
        // arguments rather than shared statically.
        instance = new BalanceTransferBankAccountDetailsFragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditFlow", isEditFlow);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference lets the destroyed fragment be collected; a later
        // getInstance call sets it again.
        instance = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are set only by getInstance, so a fragment created another way has no
        // arguments and this line would fail.
        isEditFlow = getArguments().getBoolean("isEditFlow");
        View view = inflater.inflate(R.layout.balance_transfer_ach_detail, container, false);

        bankNameET = (EditText) view.findViewById(R.id.et_full_name);
        // Each field gets this fragment as both text watcher and focus listener, so every
        // keystroke re-runs validateFields and leaving the field shows or clears its error.
        bankNameET.addTextChangedListener(this);
        bankNameET.setOnFocusChangeListener(this);


        accountNumberET = (EditText) view.findViewById(R.id.et_account_number);
        accountNumberET.addTextChangedListener(this);
        accountNumberET.setOnFocusChangeListener(this);

        addressET = (EditText) view.findViewById(R.id.et_primary_address);
        addressET.addTextChangedListener(this);
        addressET.setOnFocusChangeListener(this);


        cityET = (EditText) view.findViewById(R.id.et_city);
        cityET.addTextChangedListener(this);
        cityET.setOnFocusChangeListener(this);

        zipCodeET = (EditText) view.findViewById(R.id.et_zip_code);
        zipCodeET.addTextChangedListener(this);
        zipCodeET.setOnFocusChangeListener(this);


        stateSpinner = (Spinner) view.findViewById(R.id.spinner_state);
        //format the state list for Spinner adapter
        setDataAdapter(stateSpinner, BalanceTransferDataManager.getInstance().getStateList());
        //set spinner selection listener
        stateSpinner.setOnItemSelectedListener(stateSelectedListener);

        doneButton = (Button) view.findViewById(R.id.btn_done);

        ImageView closeButton = (ImageView) view.findViewById(R.id.btn_close);

        closeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);


        // Disables Done for the empty form; the prefill that follows goes through setText, which
        // fires afterTextChanged and re-runs the check with the restored values.
        validateFields();

        setBalanceTransferBankAccountDetails();
        return view;
    }

    /**
     * Used to set the EditText values from existing data available.
     */
    private void setBalanceTransferBankAccountDetails() {

        // This is the same shared detail that onClickDone fills, so coming back to this screen
        // shows what was saved last.
        BalanceTransferDetail currentBankDetail = BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail();

        if (currentBankDetail != null) {

            // The account number is kept as a char array, so String.valueOf turns it back into
            // text; chars 1, 2, 3 become "123".
            if (currentBankDetail.getAccNumber() != null)
                accountNumberET.setText(String.valueOf(currentBankDetail.getAccNumber()));

            if (!StringUtils.isNullOrEmpty(currentBankDetail.getBankName()))
                bankNameET.setText(currentBankDetail.getBankName());


            if (!StringUtils.isNullOrEmpty(currentBankDetail.getAddress()))
                addressET.setText(currentBankDetail.getAddress());

            if (!StringUtils.isNullOrEmpty(currentBankDetail.getCity()))
                cityET.setText(currentBankDetail.getCity());

            if (!StringUtils.isNullOrEmpty(currentBankDetail.getZipCode()))
                zipCodeET.setText(currentBankDetail.getZipCode());

            if (!StringUtils.isNullOrEmpty(currentBankDetail.getState())) {
                // getPosition returns the state's index in the adapter list, or -1 if the saved
                // text is not in it.
                stateSpinner.setSelection(dataAdapter.getPosition(currentBankDetail.getState()));
            }
        }

    }

    /**
     * @param spinner       - Spinner to be updated
     * @param listToDisplay - Spinner data set to be displayed
     */
    private void setDataAdapter(Spinner spinner, ArrayList<String> listToDisplay) {

        // Subclassed only to change how drop-down rows are drawn; the closed spinner still shows
        // the selected entry, including the first, through the normal item layout.
        dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listToDisplay) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = null;
                // Position 0 holds the prompt entry, so its drop-down row is a zero-height, gone
                // TextView and cannot be picked from the list.
                if (position == 0) {
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    v = tv;

                } else {
                    // convertView is passed as null so a recycled hidden prompt view is never
                    // reused for a real state row; every visible row is inflated fresh.
                    v = super.getDropDownView(position, null, parent);
                }
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }

        };

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

    }

    /**
     * Used to set selected value in Spinner outside the Fragment initiation, as array adapter will be null till then
     *
     * @param value - state to be selected
     */
    public void setSpinner(String value) {
        // Must run after onCreateView, since dataAdapter and stateSpinner are null before it.
        int spinnerPosition = dataAdapter.getPosition(value);
        stateSpinner.setSelection(spinnerPosition);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_done:
                onClickDone(v);
                break;
            case R.id.btn_close:
                // Closing discards the typed values; only Done writes them to the data manager.
                hideKeyboard();
                getFragmentManager().popBackStack();
                break;

        }
    }


    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit in any of the five text fields, keeping Done in step with the
        // form.
        validateFields();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // An error appears only when focus leaves an invalid field; gaining focus, or leaving a
        // valid field, clears it.
        switch (v.getId()) {
            case R.id.et_account_number:
                if (!hasFocus && !isValidAccountNumber())
                    accountNumberET.setError(getString(R.string.bt_credit_card_number_err));
                else
                    accountNumberET.setError(null);

                break;
            case R.id.et_full_name:
                if (!hasFocus && !isValidBankName())
                    bankNameET.setError("Bank Name cannot be empty");
                else
                    bankNameET.setError(null);
                break;
            case R.id.et_primary_address:
                if (!hasFocus && !isValidAddress())
                    addressET.setError("Address cannot be empty");
                else
                    addressET.setError(null);
                break;
            case R.id.et_city:
                if (!hasFocus && !isValidCity())
                    cityET.setError("City cannot be empty");
                else
                    cityET.setError(null);
                break;
            case R.id.et_zip_code:
                if (!hasFocus && !isValidZip())
                    zipCodeET.setError(Constants.ERROR_STATE_AND_ZIP_VALIDATION_FAIL);
                else
                    zipCodeET.setError(null);
                break;
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Choosing any entry, including the prompt at position 0, re-runs the checks, so picking
        // the prompt again disables Done.
        validateFields();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Used for storing Bank details and switching to the bank account balance transfer screen
     *
     * @param view - view used to hide the keyboard
     */
    private void onClickDone(View view) {
        BalanceTransferDetail currentBankDetail = BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail();

        // With no stored detail yet, a fresh one is filled and becomes the manager's detail below.
        if (currentBankDetail == null) {
            currentBankDetail = new BalanceTransferDetail();
        }

        // The account number is stored as a char array rather than a String.
        currentBankDetail.setAccNumber(accountNumberET.getText().toString().toCharArray());
        currentBankDetail.setAddress(addressET.getText().toString());
        currentBankDetail.setBankName(bankNameET.getText().toString());
        currentBankDetail.setCity(cityET.getText().toString());
        currentBankDetail.setZipCode(zipCodeET.getText().toString());
        // Done is enabled only when isValidState passes, so a selected item is present here.
        currentBankDetail.setState(stateSpinner.getSelectedItem().toString());

        //Update the manager
        BalanceTransferDataManager.getInstance().setBalTransferDetail(currentBankDetail);

        //hide the keyboard

        AppUtils.hideKeyboard(view, getActivity());

        // The stack is popped to its root before the bank-account screen is shown, so this screen
        // is not left beneath it; if the host lacks the callbacks, nothing happens here although
        // the data is already saved.
        if (getActivity() instanceof IBalanceTransferCallbacks) {
            ((IBalanceTransferCallbacks) getActivity()).popToRootFragment();
            ((IBalanceTransferCallbacks) getActivity()).switchToBalanceTransferType(BalanceTransferType.BANK_ACCOUNT, isEditFlow);
        }


    }

    /**
     * Used for validation at different stages
     */
    private void validateFields() {
        boolean isValid = false;

        // Short-circuits at the first failing check, and each check reads the current field text,
        // so the result reflects what is on screen.
        isValid = isValidAccountNumber() && isValidBankName() && isValidAddress() && isValidCity() && isValidState() && isValidZip();

        doneButton.setEnabled(isValid);
    }

    private boolean isValidAccountNumber() {
        // The empty check runs first, so StringUtils.isValidAccountNumber only sees non-empty
        // text.
        return !StringUtils.isNullOrEmpty(accountNumberET.getText().toString()) && StringUtils.isValidAccountNumber(accountNumberET.getText().toString());
    }

    private boolean isValidAddress() {
        return !StringUtils.isNullOrEmpty(addressET.getText().toString());
    }

    private boolean isValidCity() {
        return !StringUtils.isNullOrEmpty(cityET.getText().toString());
    }

    private boolean isValidBankName() {
        return !StringUtils.isNullOrEmpty(bankNameET.getText().toString());
    }

    private boolean isValidZip() {
        // Only length is checked, from five characters up: "1234" fails, while "12345" or
        // "12345-6789" passes.
        return !StringUtils.isNullOrEmpty(zipCodeET.getText().toString()) && zipCodeET.getText().toString().length() >= 5;
    }

    private boolean isValidState() {
        // Passes only for a real state; the hidden first entry is the "Select" prompt.
        return stateSpinner.getSelectedItemPosition() > 0;
    }


}
