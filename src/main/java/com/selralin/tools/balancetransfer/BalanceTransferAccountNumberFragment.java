package com.selralin.tools.balancetransfer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.helpers.GetCreditCardBankDetailsService;
import com.selralin.services.model.ExternalBankAccount;
import com.selralin.services.model.GetCreditCardBankDetailsResult;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

import java.util.List;

/**
 * Credit Card Number screen
 */
public class BalanceTransferAccountNumberFragment extends BalanceTransferFragment implements View.OnClickListener {


    EditText mCreditCardNumber;
    ImageView closeButton;
    Button doneBtn;
    /**
     * Read from the arguments, so a restored fragment keeps it. It is passed on to the callbacks
     * whenever this screen hands off to the next one.
     */
    public boolean isEditFlow = false;

    /**
     * Static constructor is used to initialize fragment
     */
    public static BalanceTransferAccountNumberFragment getInstance(boolean isEdit) {

        BalanceTransferAccountNumberFragment fragment = new BalanceTransferAccountNumberFragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditFlow", isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isEditFlow = getArguments().getBoolean("isEditFlow");
        View view = inflater.inflate(R.layout.balance_transfer_account_number_layout, container, false);


        mCreditCardNumber = (EditText) view.findViewById(R.id.et_cc_number);

        LinearLayout addressLayout = (LinearLayout) view.findViewById(R.id.address_layout);
        // The shared layout contains an address block that this screen hides because it asks only
        // for the card number.
        addressLayout.setVisibility(View.GONE);

        // Used to deal with back press on GUI scenarios when number is already entered on forward prog
        if (BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail() != null && BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail().getCreditCardNumber() != null) {
            mCreditCardNumber.setText(String.valueOf(BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail().getCreditCardNumber()));
        }

        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        doneBtn = (Button) view.findViewById(R.id.btn_done);
        doneBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:   // Check if editNumber is correct and call Service
                hideKeyboard();
                checkCCNValidAndMakeServiceCall();
                break;
            case R.id.btn_close:
                AppUtils.hideKeyboard(v, getActivity());
                getFragmentManager().popBackStack();
                break;

        }
    }

    /**
     * Check if entered Credit Card Information is valid and make service call
     */
    private void checkCCNValidAndMakeServiceCall() {
        // When the host activity does not implement the callbacks, Done does nothing and shows no
        // error.
        if (getActivity() instanceof IBalanceTransferCallbacks) {
            if (validateCreditCardNumber()) {
                getBankDetailsService();
            } else {
                mCreditCardNumber.setError(getString(R.string.bt_credit_card_number_err));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().trackBalanceTransferCreditCardScreenLoad();
        mCreditCardNumber.requestFocus();


        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open each time the screen resumes. onPause hides it again so it does
        // not stay open over the next screen.
        mgr.showSoftInput(mCreditCardNumber, InputMethodManager.SHOW_FORCED);

    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Validates credit card number entered
     */
    public boolean validateCreditCardNumber() {
        return StringUtils.isValidCreditCardNumber(mCreditCardNumber.getText().toString());
    }

    /**
     * Get credit card number and make service call to get bank account detail
     */
    public void getBankDetailsService() {
        // Clears an error left over from an earlier invalid attempt before the request goes out.
        if (mCreditCardNumber.getError() != null)
            mCreditCardNumber.setError(null);

        // The result comes back through serviceRequestCompleted, with this fragment as the
        // listener.
        GetCreditCardBankDetailsService.getCreditCardBankDetails(mCreditCardNumber.getText().toString(), this);


    }

    @Override
    public void serviceRequestCompleted(Object obj) {
        // The spinner is dismissed for every result. Anything other than
        // GetCreditCardBankDetailsResult is then ignored.
        DialogManager.getInstance().dismissProgressSpinner();
        if (obj instanceof GetCreditCardBankDetailsResult) {
            GetCreditCardBankDetailsResult balanceTransferAccountDetails = (GetCreditCardBankDetailsResult) obj;

            // Checks run in order, so isBankInfoRequired wins over isNotTransferable, which wins
            // over validity. Only the last branch is reached with a non-null account list.
            if (balanceTransferAccountDetails.isBankInfoRequired()) {    // if more Bank details are required to be entered.
                showBankDetailsView();
            } else if (balanceTransferAccountDetails.isNotTransferable()) { // if account is not transferable.
                showBarclayBinErrorView();
            } else if (!balanceTransferAccountDetails.isValidCreditCard() || balanceTransferAccountDetails.getBankAccount() == null) {      // if credit card is not valid or has no matching bank accounts
                showNotTransferrableView();

            } else {                                                                    //should show FI selection dialog with list of FI
                showMultipleMatchesView(balanceTransferAccountDetails.getBankAccount());
            }


        }

    }

    /**
     * Shows the list of bank accounts matching the entered credit card number
     */
    private void showMultipleMatchesView(List<ExternalBankAccount> matchingBankAccounts) {
        ((IBalanceTransferCallbacks) getActivity()).showMatchingBankDetails(matchingBankAccounts, isEditFlow, mCreditCardNumber.getText().toString());
    }

    private void showNotTransferrableView() {
        DialogManager.getInstance().setupSingleButtonDismissDialog(getString(R.string.error_title), getString(R.string.acc_not_transferable_bt), getActivity(), "Ok");
    }

    private void showBarclayBinErrorView() {
        DialogManager.getInstance().setupSingleButtonDismissDialog("Error", "We are unable to process your request with the account number provided. Please call customer service for assistance", getActivity(), "Ok");
    }

    /**
     * Passes the typed card number and the edit flag to the host.
     */
    private void showBankDetailsView() {
        ((IBalanceTransferCallbacks) getActivity()).showFinancialInstitutionDetails(mCreditCardNumber.getText().toString(), isEditFlow);
    }


}
