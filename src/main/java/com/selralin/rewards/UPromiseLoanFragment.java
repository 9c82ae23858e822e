/*
 * Shows a dialog form for an account number entered twice and hands the number back to the
 * fragment that opened it. onCreateView inflates the layout first, because each init method looks
 * up its views in it, then sets up back, continue, the info label and the two text fields. The
 * text watchers clear a field's error once its value is valid and re-evaluate whether Continue may
 * be enabled. The focus listeners set or clear the error when a field loses focus. Continue passes
 * the primary number to the target CashBackRewardsFragment and closes the dialog.
 */
package com.selralin.rewards;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.ui.BCDialogFragment;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

public class UPromiseLoanFragment extends BCDialogFragment {
    private View                view;
    private EditText et_upromiseAcNum,et_confirmUPromiseAcNUm;
    private ImageView iv_back;
    private Button btn_continue;
    /**
     * Type string handed to LoanInformationFragment.getInstance when the info label is tapped.
     */
    private String UPromiseAccType = "UPromiseNumber";
    private CashBackRewardsFragment mCashBackRewardsFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_upromiseform, null);
        // The opener must set a CashBackRewardsFragment as target, since Continue calls into it.
        mCashBackRewardsFragment = (CashBackRewardsFragment) getTargetFragment();
        initBackBtn();
        // Continue is set up before the text fields, so btn_continue is assigned before any
        // watcher that enables it is registered.
        initContinueBtn();
        initUPromiseLbl();
        initUPromiseNumET();
        initUPromiseConfirmET();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the load event on every resume, including returns to the dialog.
        AnalyticsManager.getInstance().trackRewardsUPromiseDeliveryInfoLoad();
    }

    private void initUPromiseConfirmET() {
        et_confirmUPromiseAcNUm = (EditText) view
                .findViewById(R.id.et_confirm_upromise_ac_num);

        et_confirmUPromiseAcNUm.addTextChangedListener(new android.text.TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Detaches while handling and re-attaches at the end, so no text change made here
                // re-enters the watcher.
                et_confirmUPromiseAcNUm.removeTextChangedListener(this);

                // Only clears the mismatch error here; the message itself is set on focus loss.
                if (validateConfirmFields(et_upromiseAcNum.getText().toString(),
                        et_confirmUPromiseAcNUm.getText().toString())) {
                    et_confirmUPromiseAcNUm.setError(null);
                }

                // Re-checks both fields on every keystroke in either one, so Continue turns off as
                // soon as they stop matching or the number becomes invalid.
                btn_continue.setEnabled(ValidAllFields());

                et_confirmUPromiseAcNUm.addTextChangedListener(this);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_confirmUPromiseAcNUm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the student loan form, gaining focus does nothing here; only focus loss
                // validates.
                if (!hasFocus) {
                    if (validateConfirmFields(et_upromiseAcNum.getText().toString(), et_confirmUPromiseAcNUm.getText
                            ().toString())) {
                        et_confirmUPromiseAcNUm.setError(null);

                    } else {
                        et_confirmUPromiseAcNUm
                                .setError(getString(R.string.error_confirm_upromise_ac_num));
                    }
                }

            }
        });
    }

    private void initUPromiseNumET() {
        et_upromiseAcNum = (EditText) view.findViewById(R.id.et_upromise_ac_num);

        et_upromiseAcNum.addTextChangedListener(new android.text.TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                et_upromiseAcNum.removeTextChangedListener(this);

                String acNumTxt = et_upromiseAcNum.getText().toString();
                // The format rule comes from StringUtils; an invalid number is flagged only when
                // focus leaves the field.
                if (isValidUPromiseLoanNumber(acNumTxt)) {
                    et_upromiseAcNum.setError(null);
                }

                btn_continue.setEnabled(ValidAllFields());

                et_upromiseAcNum.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_upromiseAcNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String acNumTxt = et_upromiseAcNum.getText().toString();
                    if (!isValidUPromiseLoanNumber(acNumTxt)) {
                        et_upromiseAcNum.setError(getString(R.string.error_upromise_ac_num));
                    } else {
                        et_upromiseAcNum.setError(null);
                    }

                }

            }

        });

    }

    private void initUPromiseLbl() {
        TextView tv_upromise = (TextView) view.findViewById(R.id.tv_upromise_information);

        tv_upromise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Opens the information dialog under the tag "InformationDialog" with this form's
                // type string.
                LoanInformationFragment.getInstance(UPromiseAccType).show(ft, "InformationDialog");
            }
        });
    }

    private void initContinueBtn() {
        btn_continue = (Button) view.findViewById(R.id.btn_continue);
        // Stays disabled until ValidAllFields passes inside one of the watchers.
        btn_continue.setEnabled(false);
        btn_continue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends only the primary number; the confirm copy matches it whenever Continue is
                // enabled.
                mCashBackRewardsFragment.setUPromiseLoanNumber(et_upromiseAcNum.getText().toString
                        ());
                AppUtils.hideKeyboard(view, getActivity());
                getDialog().dismiss();
            }
        });
    }

    private void initBackBtn() {
        iv_back = (ImageView) view.findViewById(R.id.iv_backChevron);

        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back hides the keyboard and dismisses without sending anything to the target
                // fragment.
                AppUtils.hideKeyboard(view, getActivity());
                getDialog().dismiss();
            }
        });
    }

    /**
     * True only when the number passes the StringUtils format check and the confirm text equals it
     * exactly; a valid number with a confirm copy missing its last digit returns false.
     */
    private boolean ValidAllFields() {

        String loanNumber = et_upromiseAcNum.getText().toString();

        return isValidUPromiseLoanNumber(loanNumber)
                && validateConfirmFields(loanNumber, et_confirmUPromiseAcNUm
                .getText().toString());

    }

    private boolean validateConfirmFields(String text, String confirmText) {
        // contentEquals is an exact, case-sensitive comparison, so one extra space makes the two
        // differ.
        return text.contentEquals(confirmText);
    }

    private boolean isValidUPromiseLoanNumber(String loanNumber) {

        return StringUtils.isValidUPromiseAccountNumber(loanNumber);
    }
}
