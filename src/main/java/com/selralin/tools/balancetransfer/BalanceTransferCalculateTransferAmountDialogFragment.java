/*
 * Dialog that takes a transfer amount typed as cents, shows it formatted as US dollars, and on
 * Done computes the fee and total and stores them in the shared balance transfer detail before
 * asking the host to open the chosen transfer type's screen. getInstance must run first, since it
 * fills the static transfer type, edit flag and detail snapshot that the view setup and Done
 * handler read. Each text change is parsed and written back to the field and to amount and
 * amtEntered, with the watcher detached during the rewrite. Out-of-range amounts mark the field;
 * other rejected amounts open an error dialog.
 */
package com.selralin.tools.balancetransfer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;
import com.selralin.ui.BCDialogFragment;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

import java.text.NumberFormat;
import java.util.Locale;

public class BalanceTransferCalculateTransferAmountDialogFragment extends BCDialogFragment implements
        TextWatcher {


    /**
     * Dollar value of the last positive parse; stays 0.0 until one happens, which
     * checkValueIsInRange rejects.
     */
    private double amount;
    private EditText mAmount;
    /**
     * Formatted text of that amount, such as "$123.45"; the fee and total are derived from this
     * text, not from amount.
     */
    private String amtEntered = null;
    /**
     * Static, so these are shared by all instances and replaced by each getInstance call.
     */
    private static BalanceTransferType balanceTransferAccountType;
    public static boolean isEditFlow = false;
    static BalanceTransferDetail balanceTransferDetail;

    public static BalanceTransferCalculateTransferAmountDialogFragment getInstance(boolean isEdit, BalanceTransferType balanceTransferType) {
        isEditFlow = isEdit;
        balanceTransferAccountType = balanceTransferType;
        // The detail is captured once per getInstance call; onCreateView and the non-bank branch
        // of Done use this snapshot.
        balanceTransferDetail = BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail();
        return new BalanceTransferCalculateTransferAmountDialogFragment();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Animation and a visible soft keyboard are set on the window so typing can start as soon
        // as the dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.BalanceTransferDialogAnimation;
        dialog
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.balance_transfer_enter_transfer_amount,
                container, false);

        ImageView closeButton = (ImageView) view.findViewById(R.id.btn_close);

        mAmount = (EditText) view.findViewById(R.id.et_points_value);


        mAmount.addTextChangedListener(this);
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hideKeyboard();

                getDialog().cancel();

            }
        });

        //  initial amt set from the previously entered transfer amount

        if (!balanceTransferDetail.isTransferAmountEmpty()) {
            // Special characters are stripped from the saved formatted amount so it goes through
            // the same cents parsing as typed input.
            parseAmountEntered(StringUtils.removeSplCharacters(balanceTransferDetail.getTransferAmount()));
        }

        Button doneButton = (Button) view.findViewById(R.id.btn_done);


        // Only attaches the click listener; validation happens when Done is tapped.
        onClickDoneButton(view, doneButton);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().trackBalanceTransferAmountScreenLoad();
        AppUtils.showScreenNameToast(getActivity(), "Enter transfer amount screen");

        mAmount.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Used for storing total balance transfer amount entered and switching to the selected balance transfer type screen
     *
     * @param view
     * @param doneButton
     */
    private void onClickDoneButton(final View view, Button doneButton) {
        doneButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                validateAmountAndTransferFragment();

            }

        });
    }

    /**
     * If amount entered is valid than switch to Bank selection screen else throw error dialog
     */
    private void validateAmountAndTransferFragment() {
        // Three outcomes: a valid amount is saved and the host moves on; an amount outside 100 to
        // 20000 marks the field; an in-range amount that still fails validation gets the
        // greater-than-current-balance dialog.
        if (BalanceTransferUtils.isValidBalanceTransferAmount(amount)) {

            mAmount.setError(null);

            if (balanceTransferAccountType.equals(BalanceTransferType.BANK_ACCOUNT)) {

                // The bank-account branch re-reads the detail from the manager, since the bank
                // details screen can store a new detail object after getInstance took its
                // snapshot.
                BalanceTransferDetail balanceTransferBankAccountDetail = BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail();
                balanceTransferBankAccountDetail.setTransferAmount(amtEntered);
                // Fee comes from calculateBTTotal on the stripped amount and the current offer;
                // the total is amount plus that fee formatted to two decimals, so an amount of 100
                // with a fee of 3 gives a total of 103 with two decimals.
                balanceTransferBankAccountDetail.setTransferFee(StringUtils.calculateBTTotal(Double.valueOf(StringUtils.removeSplCharacters(amtEntered)), BalanceTransferDataManager.getInstance().getOfferInstance().getOffer()));
                balanceTransferBankAccountDetail.setTotal(StringUtils.formattedCurrencyWithTwoDecimalPoints(Double.valueOf(Double.valueOf(StringUtils.removeSplCharacters(amtEntered)) + Double.valueOf(StringUtils.calculateBTTotal(Double.valueOf(StringUtils.removeSplCharacters(amtEntered)), BalanceTransferDataManager.getInstance().getOfferInstance().getOffer())))));
                BalanceTransferDataManager.getInstance().setBalTransferDetail(balanceTransferBankAccountDetail);
            } else {
                balanceTransferDetail.setTransferAmount(amtEntered);
                balanceTransferDetail.setTransferFee(StringUtils.calculateBTTotal(Double.valueOf(StringUtils.removeSplCharacters(amtEntered)), BalanceTransferDataManager.getInstance().getOfferInstance().getOffer()));
                balanceTransferDetail.setTotal(StringUtils.formattedCurrencyWithTwoDecimalPoints(Double.valueOf(Double.valueOf(StringUtils.removeSplCharacters(amtEntered)) + Double.valueOf(StringUtils.calculateBTTotal(Double.valueOf(StringUtils.removeSplCharacters(amtEntered)), BalanceTransferDataManager.getInstance().getOfferInstance().getOffer())))));
                //Update the manager
                BalanceTransferDataManager.getInstance().setBalTransferDetail(balanceTransferDetail);
            }


            //Switching to the selected balance transfer type screen
            if (getActivity() instanceof IBalanceTransferCallbacks) {
                ((IBalanceTransferCallbacks) getActivity()).switchToBalanceTransferType(balanceTransferAccountType, isEditFlow);
            }

            // Dismissed only on success, so the user can correct a rejected amount in place.
            getDialog().dismiss();
        } else if (!checkValueIsInRange(amount)) {
            mAmount.setError(getString(R.string.bt_amount_err));
        } else // show error
            DialogManager.getInstance().setupSingleButtonDismissDialog("Error", Constants.ERROR_GREATER_THAN_CURRENT_BALANCE, getActivity(), "Ok");

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // Detaching the watcher keeps parseAmountEntered's setText from calling onTextChanged
        // again and looping.
        mAmount.removeTextChangedListener(this);
        parseAmountEntered(s.toString());
        mAmount.addTextChangedListener(this);

    }

    /**
     * Check if amount is within the range defined for transfer i.e min $100 and max $20000
     *
     * @param amount
     * @return
     */
    private boolean checkValueIsInRange(double amount) {

        // Bounds are inclusive: 100.00 and 20000.00 pass, 99.99 fails.
        if (amount >= 100.0 && amount <= 20000.0)

            return true;
        else
            return false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }


    /**
     * Used to make user input format appear as currency
     *
     * @param s - string passed is in cents raw amount - on formatting it will represent as a $ literal
     */
    private void parseAmountEntered(String s) {


        // The parsed number is treated as cents: 12345 becomes 123.45 and is shown as "$123.45". A
        // result of zero or less changes nothing, so amount and amtEntered keep their last values.
        if ((StringUtils.parseStringCurrency(s) / 100.0) > 0) {
            amount = (StringUtils.parseStringCurrency(s) / 100.0);
            String currency = NumberFormat.getCurrencyInstance(Locale.US).format(amount);
            amtEntered = currency;
            mAmount.setText(currency);
            // Keeps the cursor at the end so the next digit is appended.
            mAmount.setSelection(currency.length());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);


    }

}
