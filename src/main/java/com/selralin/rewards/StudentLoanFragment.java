/*
 * Shows a dialog form where the user types a student loan value and a loan number, each twice, and
 * hands the two values back to the fragment that opened it. onCreateView gives every field two
 * listeners. A text watcher clears that field's error once it is valid and re-evaluates whether
 * Save may be enabled. A focus listener shows or clears the error when the field loses focus and
 * scrolls the form when it gains focus. Format checks go through StringUtils, confirm fields must
 * match their primary field exactly, and Save passes the primary values to the target
 * CashBackRewardsFragment and dismisses the dialog.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.ui.BCDialogFragment;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

public class StudentLoanFragment extends BCDialogFragment {
    private View                view;
    private EditText            et_studentLoan;
    private EditText            et_confirmStudentLoan;
    private EditText            et_loanNumber;
    private EditText            et_confirmLoanNumber;
    /**
     * Target fragment captured in onCreateView; it receives the entered values when Save is
     * pressed.
     */
    private CashBackRewardsFragment mCashBackRewardsFragment;
    private ScrollView          sv_studentLoanForm;
    /**
     * Type strings handed to LoanInformationFragment.getInstance by the two info labels, one per
     * label.
     */
    private final String studentLoanaccType = "StudentLoan";
    private final String loanAccType = "LoanNumber";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The opener must set a CashBackRewardsFragment as target fragment: any other type makes
        // this cast throw, and Save later calls a method on this field.
        mCashBackRewardsFragment = (CashBackRewardsFragment) getTargetFragment();

        // Inflating with a null root means the layout's root element gets no layout attributes
        // from a parent; the views below are all looked up in this inflated tree.
        view = inflater.inflate(R.layout.fragment_studentloanform, null);
        sv_studentLoanForm = (ScrollView) view.findViewById(R.id.sv_studentloan);

        final Button btn_save = (Button) view.findViewById(R.id.btn_save);
        // Save starts disabled; only the text watchers below turn it on, once ValidAllFields
        // returns true.
        btn_save.setEnabled(false);

        ImageView btn_back = (ImageView) view.findViewById(R.id.iv_backChevron);

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back hides the soft keyboard and closes the dialog without passing anything to
                // the target fragment.
                AppUtils.hideKeyboard(view, getActivity());
                getDialog().dismiss();
            }
        });

        TextView tv_loan_number = (TextView) view.findViewById(R.id.tv_loan_number_info);

        tv_loan_number.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Both info labels open LoanInformationFragment under the same tag,
                // "InformationDialog", differing only in the type string.
                LoanInformationFragment.getInstance(loanAccType).show(ft, "InformationDialog" );
            }
        });

        TextView tv_student_loan = (TextView) view.findViewById(R.id.tv_student_loanInfo);

        tv_student_loan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                LoanInformationFragment.getInstance(studentLoanaccType).show(ft, "InformationDialog" );
            }
        });

        et_studentLoan = (EditText) view.findViewById(R.id.et_student_loan);
        et_studentLoan.addTextChangedListener(new android.text.TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // The watcher detaches itself while it reads the text and updates the error, then
                // re-attaches at the end, so no text change made during this handler calls it
                // again.
                et_studentLoan.removeTextChangedListener(this);
                String loanTxt = et_studentLoan.getText().toString();
                // Typing only clears the error once the value becomes valid; an invalid value is
                // flagged only when focus leaves the field, so no message appears mid-typing.
                if (isValidStudentLoanf(loanTxt)) {
                    et_studentLoan.setError(null);
                }
                // Every keystroke in any of the four fields re-runs the full check, so Save turns
                // off again as soon as any field becomes invalid or a confirm value stops
                // matching.
                btn_save.setEnabled(ValidAllFields());
                et_studentLoan.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et_studentLoan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the error is set or cleared from the current text; this is the
                // only place the message is set.
                if(!hasFocus){
                    String loanTxt = et_studentLoan.getText().toString();
                    if(!isValidStudentLoanf(loanTxt)){
                        et_studentLoan.setError(getString(R.string.error_student_loan));

                    }else {
                        et_studentLoan.setError(null);
                    }
                }else{

                    // On focus gain the scroll view's vertical offset is set to this field's
                    // bottom edge in its parent's coordinates; a field whose bottom is at 600 px
                    // scrolls the form to y = 600.
                    sv_studentLoanForm.scrollTo(0, v.getBottom());



                }
            }
        });

        et_confirmStudentLoan = (EditText) view.findViewById(R.id.et_confirm_student_loan);

        et_confirmStudentLoan.addTextChangedListener(new android.text.TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                et_confirmStudentLoan.removeTextChangedListener(this);
                // The confirm value is compared with the primary field's current text; editing the
                // primary field later refreshes the Save state but not this field's error.
                if (validateConfirmFields(et_studentLoan.getText().toString(),
                        et_confirmStudentLoan.getText().toString())) {
                    et_confirmStudentLoan.setError(null);
                }
                btn_save.setEnabled(ValidAllFields());
                et_confirmStudentLoan.addTextChangedListener(this);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_confirmStudentLoan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    boolean validFlag = validateConfirmFields(et_studentLoan.getText().toString(),
                            et_confirmStudentLoan.getText().toString());
                    if (!validFlag) {
                        et_confirmStudentLoan.setError(getString(R.string.error_confirm_student_loan));

                    } else {
                        et_confirmStudentLoan.setError(null);
                    }
                }else{


                    sv_studentLoanForm.scrollTo(0, v.getBottom());



                }
            }



        });

        et_loanNumber = (EditText) view.findViewById(R.id.et_loan_number);

        et_loanNumber.addTextChangedListener(new android.text.TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                et_loanNumber.removeTextChangedListener(this);
                String loanTxt = et_loanNumber.getText().toString();
                // Same pattern as the student loan field, with the loan number format rule from
                // StringUtils.
                if (isValidLoanNumber(loanTxt)) {
                    et_loanNumber.setError(null);
                }
                btn_save.setEnabled(ValidAllFields());
                et_loanNumber.addTextChangedListener(this);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_loanNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String loanTxt = et_loanNumber.getText().toString();
                    if (!isValidLoanNumber(loanTxt)) {
                        et_loanNumber.setError(getString(R.string.error_loan_number));
                    } else {
                        et_loanNumber.setError(null);
                    }
                }else{

                    sv_studentLoanForm.scrollTo(0, v.getBottom());



                }
            }


        });

        et_confirmLoanNumber = (EditText) view.findViewById(R.id.et_confirm_loan_number);

        et_confirmLoanNumber.addTextChangedListener(new android.text.TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                et_confirmLoanNumber.removeTextChangedListener(this);
                // Compares against the loan number field; each confirm field pairs with the
                // primary field above it.
                if (validateConfirmFields(et_loanNumber.getText().toString(),
                        et_confirmLoanNumber.getText().toString())) {
                    et_confirmLoanNumber.setError(null);
                }
                btn_save.setEnabled(ValidAllFields());
                et_confirmLoanNumber.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et_confirmLoanNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    boolean validFlag = validateConfirmFields(et_loanNumber.getText().toString(),
                            et_confirmLoanNumber.getText().toString());
                    if (!validFlag) {
                        et_confirmLoanNumber.setError(getString(R.string.error_confirm_loan_number));

                    }else {
                        et_confirmLoanNumber.setError(null);
                    }
                }else{

                    sv_studentLoanForm.scrollTo(0, v.getBottom());

                }

            }


        });



        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the primary values are passed; Save is enabled only while ValidAllFields
                // holds, so the confirm copies equal them at this point.
                mCashBackRewardsFragment.setStudentLoanNumber(et_studentLoan.getText().toString(),
                        et_loanNumber.getText().toString());
                AppUtils.hideKeyboard(view, getActivity());
                getDialog().dismiss();
            }
        });

        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first display, so returning to the dialog logs the
        // load event again.
        AnalyticsManager.getInstance().trackRewardsDeliveryInfoLoad();
    }

    private boolean isValidStudentLoanf(String studentLoan) {

        // Delegates the format rule to StringUtils; the fragment adds no rule of its own.
        return StringUtils.isValidStudentLoanNumber(studentLoan);
    }

    private boolean isValidLoanNumber(String loanNumber) {

        return StringUtils.isValidLoanNumber(loanNumber);
    }

    /**
     * Needs both formats valid and both confirm pairs equal, and the && chain stops at the first
     * failure. For example, student loan "123" with confirm "123", plus a valid loan number whose
     * confirm differs by one digit, returns false and Save stays disabled.
     */
    private boolean ValidAllFields() {
        String studentLoan = et_studentLoan.getText().toString();
        String loanNumber = et_loanNumber.getText().toString();
        return (isValidStudentLoanf(studentLoan) && isValidLoanNumber(loanNumber)
                && validateConfirmFields(studentLoan, et_confirmStudentLoan
                .getText().toString()) && validateConfirmFields(
                loanNumber, et_confirmLoanNumber
                        .getText().toString()));
    }

    private boolean validateConfirmFields(String text, String confirmText) {
        // contentEquals compares character by character, so case, spaces and length all count:
        // "ab12" and "AB12" differ, and two empty fields match.
        return text.contentEquals(confirmText);
    }
}
