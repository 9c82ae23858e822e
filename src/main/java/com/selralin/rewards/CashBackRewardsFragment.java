/*
 * Runs the cash-back redemption screen. onResume asks the rates service about the account's whole
 * points balance, and serviceRequestCompleted either fills the screen through setPoints or shows
 * an error dialog. When the response offers more than one delivery option, the user picks one in
 * CashbackDeliveryTypeFragment, which calls back setRedemptionType. The two loan options then open
 * a further dialog that calls back setStudentLoanNumber or setUPromiseLoanNumber. The add-to-cart
 * button stays disabled until a usable option, and for loans its numbers, is set. On click it
 * hands the stored response, value, points, option and numbers to RewardsDataManager.
 */
package com.selralin.rewards;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.helpers.GetCashBackRatesService;
import com.selralin.services.model.CashBackDeliveryOption;
import com.selralin.services.model.GetCashBackRatesResponse;
import com.selralin.services.model.RewardItem;
import com.selralin.ui.DialogManager;
import com.selralin.utils.StringUtils;

import java.math.BigDecimal;

public class CashBackRewardsFragment extends RewardsBaseFragment {

    /**
     * Matched against each RewardItem type to find the item whose detailed description this screen
     * shows.
     */
    private static final String CASHBACK = "CASHBACK";
    private Button btn_AddToCart;
    private LinearLayout cashBackOnlyLayout;
    private TextView tv_cashonly;
    private TextView tv_dollar_amount;
    private TextView tv_points;
    private TextView Tv_RedemptionType;
    private TextView tv_student_loan;
    private LinearLayout ll_loanNumber;
    private LinearLayout ll_studentLoan;
    private LinearLayout ll_cash_back_detail;
    private TextView tv_loan_number;
    private GetCashBackRatesResponse mCashBackRatesResponse;
    /**
     * Formatted display text, not a number; set by setPoints and passed as-is to the cart.
     */
    private String cashBackValue;
    /**
     * Either the single offered option, auto-picked in setPoints, or the one chosen through
     * setRedemptionType; the loan callbacks read its label, so they must only run after it is set.
     */
    private CashBackDeliveryOption mCashbackDelOption;
    private StudentLoanFragment studentLoanDialog;
    private UPromiseLoanFragment uPromiseLoanDialog;
    private View view;
    /**
     * Starts as "", but resetLoanAndUPromiseNumber sets it to null; only setStudentLoanNumber
     * gives it a number.
     */
    private String loanNum = "";
    private String totalRedeemedPoints;
    /**
     * Holds the student loan account number or, after setUPromiseLoanNumber, that account number;
     * null after a reset.
     */
    private String loanAccNum;
    private TextView tv_cashback_dsc;
    private LinearLayout deliveryOptions;
    private TextView tv_student_loan_number_lbl;

    /**
     * Return a new instance.
     */
    public static CashBackRewardsFragment getInstance() {
        return new CashBackRewardsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The init helpers below read views through this field, so it must be assigned before any
        // of them run.
        view = inflater.inflate(R.layout.v4_fragment_cashback, null);

        ((TextView) view.findViewById(R.id.title)).setText(RewardsDataManager.getInstance().getRedemptionTypeText());

        initCashBackDetail();
        initTotalRewardsView();
        deliveryOptions = (LinearLayout) view.findViewById(R.id.deliveryOptionsLayout);
        // Stays hidden until setPoints sees more than one delivery option.
        deliveryOptions.setVisibility(View.GONE);
        ll_studentLoan = (LinearLayout) view.findViewById(R.id.ll_student_loan);
        ll_loanNumber = (LinearLayout) view.findViewById(R.id.ll_loan_number);
        ll_cash_back_detail = (LinearLayout) view.findViewById(R.id.ll_cash_back_detail);
        tv_student_loan_number_lbl = (TextView) view.findViewById(R.id.tv_student_loan_number_lbl);
        cashBackOnlyLayout = (LinearLayout) view.findViewById(R.id.cash_back_only_layout);
        tv_cashonly = (TextView) view.findViewById(R.id.cashback_dollar_amt_tv);
        tv_dollar_amount = (TextView) view.findViewById(R.id.tv_dollar_amount);
        tv_cashback_dsc = (TextView) view.findViewById(R.id.tv_cash_back_desc);
        tv_points = (TextView) view.findViewById(R.id.tv_points);
        Tv_RedemptionType = (TextView) view.findViewById(R.id.tv_method_rewards);
        tv_student_loan = (TextView) view.findViewById(R.id.tv_student_loan);
        tv_loan_number = (TextView) view.findViewById(R.id.tv_loan_number);
        initPointsLayout();
        initRedemptionTypeLayout();
        initAddToCartBtn();
        return view;
    }

    /**
     * Populate the cash back detail description.
     */
    private void initCashBackDetail() {
        // Every item is checked, so if several have the CASHBACK type the last one's description
        // wins; with no match the layout's own text stays.
        for (RewardItem item : BarclayCardApplication.getApplication().getRewardsRedemptionTypesResponse().getRewardItem()) {
            if (item != null && item.getType() != null && item.getType().equals(CASHBACK)) {
                TextView rewardDetail = (TextView) view.findViewById(R.id.tv_cashback_detail);
                rewardDetail.setText(Html.fromHtml(item.getDetailedDesc()));
            }
        }
    }

    /**
     * Initialize the "redemption type" layout (which opens an option menu).
     */
    private void initRedemptionTypeLayout() {
        LinearLayout ll_RedemptionType = (LinearLayout) view.findViewById(R.id.ll_method_rewards);
        ll_RedemptionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                CashbackDeliveryTypeFragment redemptionTypeDialog = CashbackDeliveryTypeFragment.getInstance();
                // The dialog casts its target back to this class and calls setRedemptionType on it
                // when a row is tapped.
                redemptionTypeDialog.setTargetFragment(CashBackRewardsFragment.this, CashBackRewardsFragment.this.getId());
                redemptionTypeDialog.show(ft, "RedemptionTypeDialog");
            }
        });
    }

    /**
     * Initialize the layout that opens the points dialog.
     */
    private void initPointsLayout() {
        LinearLayout ll_PointsValue = (LinearLayout) view.findViewById(R.id.ll_points_dialog);
        ll_PointsValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = CashBackRewardsFragment.this.getFragmentManager().beginTransaction();
                CashBackPointValueDialogFragment amountDialog = CashBackPointValueDialogFragment.getInstance();
                // The points dialog reaches this fragment the same way, through its target
                // fragment.
                amountDialog.setTargetFragment(CashBackRewardsFragment.this, CashBackRewardsFragment.this.getId());
                amountDialog.show(ft, "pointsdialog");
            }
        });
    }

    /**
     * Initialize the "add to cart" button click listener.
     */
    private void initAddToCartBtn() {
        btn_AddToCart = (Button) view.findViewById(R.id.btn_add_to_cart);
        btn_AddToCart.setEnabled(false);
        btn_AddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = CashBackRewardsFragment.this.getFragmentManager().beginTransaction();
                // Any cart dialog still attached is removed in the same transaction, so only one
                // is ever shown.
                Fragment prev = CashBackRewardsFragment.this.getFragmentManager().findFragmentByTag("CartDialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                RewardsCartFragment cartDialog = RewardsCartFragment.getInstance();
                cartDialog.show(ft, "CartDialog");
                // Stores the current selection for the cart; show only schedules the transaction,
                // so the data is in place before the cart dialog is built.
                RewardsDataManager.getInstance().setCashBackItems(mCashBackRatesResponse, cashBackValue,
                        totalRedeemedPoints, mCashbackDelOption, loanAccNum, loanNum);
                getMainActivity().updateCartItems(RewardsDataManager.getInstance().getCartItemsCount());
            }
        });
    }

    /**
     * Initialize the total rewards text.
     */
    private void initTotalRewardsView() {
        TextView currentRewardsTv = (TextView) view.findViewById(R.id.current_rewards_tv);
        String rewardPoints = StringUtils.formatRewards(BarclayCardApplication.getApplication()
                .getSummaryResult().getRewardsVO().getRewardsPoints(), false);
        String rewardDesc = Html.fromHtml(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsDescription()).toString();
        String readyToSpend = getString(R.string.ready_to_spend);
        // Joins points, description and the ready-to-spend text with single spaces.
        currentRewardsTv.setText(String.format("%s %s %s", rewardPoints, rewardDesc, readyToSpend));
    }

    /**
     * Shows the points value and the cash back value and delivery options returned for it.
     *
     * @param points the points value as a String
     * @param ratesResponse the cash back rates response
     */
    public void setPoints(String points, GetCashBackRatesResponse ratesResponse) {
        // points must parse as a BigDecimal in showPoints, or a NumberFormatException is thrown
        // before any field changes.
        showPoints(points);

        cashBackValue = StringUtils.formatRewards(ratesResponse.getCashBackValue(), true);
        // With two or more options the user must choose, so the option list is shown and the
        // button is disabled until setRedemptionType enables it. With one option the cash-only row
        // shows the value, that option is auto-selected and the button is enabled. With a null or
        // empty list the value is shown but the button keeps its state.
        if (ratesResponse.getCashBackDelOptionsList() != null && ratesResponse.getCashBackDelOptionsList().size() > 1) {
            AnalyticsManager.getInstance().trackRewardsCashBackSLM();
            ll_cash_back_detail.setVisibility(View.GONE);
            deliveryOptions.setVisibility(View.VISIBLE);
            ll_studentLoan.setVisibility(View.GONE);
            ll_loanNumber.setVisibility(View.GONE);
            tv_dollar_amount.setText("$" + cashBackValue);
            tv_points.setTextColor(getResources().getColor(R.color.barclay_blue));
            btn_AddToCart.setEnabled(false);
        } else {
            AnalyticsManager.getInstance().trackRewardsCashbackScreenLoad();
            cashBackOnlyLayout.setVisibility(View.VISIBLE);
            tv_cashonly.setText("$" + cashBackValue);
            tv_cashonly.setTextColor(getResources().getColor(R.color.barclay_blue));
            if (ratesResponse.getCashBackDelOptionsList() != null && !ratesResponse.getCashBackDelOptionsList().isEmpty()) {
                mCashbackDelOption = ratesResponse.getCashBackDelOptionsList().get(0);
                btn_AddToCart.setEnabled(true);
            }
        }
        // Stored last, so add-to-cart always sends the points and response from the latest call.
        totalRedeemedPoints = points;
        mCashBackRatesResponse = ratesResponse;
    }

    private void showPoints(String points) {
        // Throws NumberFormatException for text that is not a plain decimal number.
        tv_points.setText(StringUtils.formatRewards(new BigDecimal(points), false));
        tv_points.setTextColor(getResources().getColor(R.color.barclay_blue));
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().updateCartItems(RewardsDataManager.getInstance().getCartItemsCount());
        // Runs on every resume, so the screen is refreshed each time it returns. The balance is
        // cut to a whole number by longValue, so 1234.9 points becomes "1234". The result arrives
        // in serviceRequestCompleted, with this fragment as the listener.
        GetCashBackRatesService.getCashBackRates(
                GetCashBackRatesService.getParameters(String.valueOf(BarclayCardApplication.getApplication().
                        getSummaryResult().getRewardsVO().getRewardsPoints().longValue())), this);
    }

    public void setRedemptionType(CashBackDeliveryOption selectedOption) {
        mCashbackDelOption = selectedOption;
        // Clears any numbers and rows left by the last choice before the new option is shown.
        resetLoanAndUPromiseNumber();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Delivery types other than these three only get the reset above and leave the button as
        // it was.
        switch (selectedOption.getDeliveryInfoType()) {
            case CASH_DELIV_SM_STU_LN:
                StudentLoanFragment studentLoanDialog = getStudentLoanDialog();
                studentLoanDialog.setTargetFragment(this, getId());
                studentLoanDialog.show(ft, "StudentLoanDialog");
                // Disabled until the loan dialog calls back with numbers; choosing again after a
                // loan was set therefore locks the cart again.
                btn_AddToCart.setEnabled(false);
                break;
            case CASH_DELIV_CVT2UPROM:
                UPromiseLoanFragment uPromiseDialog = getUPromiseLoanDialog();
                uPromiseDialog.setTargetFragment(this, getId());
                uPromiseDialog.show(ft, "UPromiseLoanDialog");
                btn_AddToCart.setEnabled(false);
                break;
            // Statement credit needs no extra input, so the option is shown and the button enabled
            // at once.
            case CASH_DELIV_STMT_CR:
                ll_loanNumber.setVisibility(View.GONE);
                ll_studentLoan.setVisibility(View.GONE);
                tv_student_loan_number_lbl.setText(getString(R.string.cash_back_dollar_value_details));
                Tv_RedemptionType.setText(mCashbackDelOption.getLabel());
                Tv_RedemptionType.setTextColor(getResources().getColor(R.color.barclay_blue));
                tv_cashback_dsc.setText(selectedOption.getLabel());
                ll_cash_back_detail.setVisibility(View.VISIBLE);
                btn_AddToCart.setEnabled(true);
                break;
        }
    }

    /**
     * Puts the redemption row back to its gray please-select state and hides all three detail
     * rows.
     */
    private void resetLoanAndUPromiseNumber() {
        tv_loan_number.setText("");
        tv_student_loan.setText("");
        loanAccNum = null;
        loanNum = null;
        Tv_RedemptionType.setTextColor(getResources().getColor(R.color.select_gray));
        Tv_RedemptionType.setText(R.string.please_select);
        ll_loanNumber.setVisibility(View.GONE);
        ll_studentLoan.setVisibility(View.GONE);
        ll_cash_back_detail.setVisibility(View.GONE);
        ll_cash_back_detail.setVisibility(View.GONE);
        ll_loanNumber.setVisibility(View.GONE);
        ll_studentLoan.setVisibility(View.GONE);
    }

    /**
     * Called by the student loan dialog; fails with a NullPointerException if no option has been
     * set yet. Both number rows are shown, and the shared label is switched to the student loan
     * wording.
     */
    public void setStudentLoanNumber(String loanAccNum, String loanNumber) {
        AnalyticsManager.getInstance().trackRewardsCashBackSLM();
        this.loanAccNum = loanAccNum;
        this.loanNum = loanNumber;
        Tv_RedemptionType.setText(mCashbackDelOption.getLabel());
        Tv_RedemptionType.setTextColor(getResources().getColor(R.color.barclay_blue));
        ll_loanNumber.setVisibility(View.VISIBLE);
        ll_studentLoan.setVisibility(View.VISIBLE);
        ll_cash_back_detail.setVisibility(View.VISIBLE);
        tv_cashback_dsc.setText(mCashbackDelOption.getLabel());
        tv_student_loan_number_lbl.setText(getString(R.string.student_loan_number));
        tv_student_loan.setText(loanAccNum);
        tv_loan_number.setText(loanNumber);
        btn_AddToCart.setEnabled(true);
    }

    /**
     * Stores the number in loanAccNum and leaves loanNum at its reset value. The loan-number row
     * is hidden, and the shared row is relabeled for this account.
     */
    public void setUPromiseLoanNumber(String uPromiseLoanNumber) {
        AnalyticsManager.getInstance().trackRewardsCashBackSLM();
        loanAccNum = uPromiseLoanNumber;
        Tv_RedemptionType.setText(mCashbackDelOption.getLabel());
        Tv_RedemptionType.setTextColor(getResources().getColor(R.color.barclay_blue));
        ll_cash_back_detail.setVisibility(View.VISIBLE);
        ll_loanNumber.setVisibility(View.GONE);
        ll_studentLoan.setVisibility(View.VISIBLE);
        tv_cashback_dsc.setText(mCashbackDelOption.getLabel());
        tv_student_loan_number_lbl.setText(getString(R.string.upromise_account_number));
        tv_student_loan.setText(uPromiseLoanNumber);
        btn_AddToCart.setEnabled(true);
    }

    /**
     * Created once and reused for every later selection of this option.
     */
    private StudentLoanFragment getStudentLoanDialog() {
        if (studentLoanDialog == null) {
            studentLoanDialog = new StudentLoanFragment();
        }
        return studentLoanDialog;
    }

    /**
     * Created lazily in the same way and kept for reuse.
     */
    private UPromiseLoanFragment getUPromiseLoanDialog() {
        if (uPromiseLoanDialog == null) {
            uPromiseLoanDialog = new UPromiseLoanFragment();
        }
        return uPromiseLoanDialog;
    }

    @Override
    public void serviceRequestCompleted(Object obj) {
        DialogManager.getInstance().dismissProgressSpinner();
        GetCashBackRatesResponse response = (GetCashBackRatesResponse) obj;
        if (response.getStatusInfo() != null && !StringUtils.isNullOrEmpty(response.getStatusInfo().getStatusCode()) &&
                response.getCashBackValue() != null && response.getCashBackValue().intValue() > 0) {
            setPoints(BarclayCardApplication.getApplication().
                    getSummaryResult().getRewardsVO().getRewardsPoints().toString(), response);
            // Saved so the delivery-type dialog lists the same options that setPoints just
            // counted.
            RewardsDataManager.getInstance().setDeliveryOptions(response.getCashBackDelOptionsList());
        } else {
            DialogManager.getInstance().setupSingleButtonDismissDialog(getString(R.string.error_title),
                    getString(R.string.cash_back_error), getActivity(), "Ok");
            // The balance is still shown when no usable rates came back.
            showPoints(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsPoints().toString());
        }
    }
}
