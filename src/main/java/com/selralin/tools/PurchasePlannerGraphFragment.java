/*
 * Lets the user enter a purchase amount, choose whether to add the card's current balance, and
 * pick a payoff term, then works out a monthly payment and a month-by-month balance list for the
 * graph view. newInstance stores the APR and balance in the arguments. onCreate reads them back
 * and derives a monthly rate, and onCreateView wires every listener. The amount watcher, the
 * balance buttons and the term buttons all end in validateAllFields, which gates the calculate
 * button. calculatePayment combines the shared fields purchaseAmount, includeCurrentBalance and
 * payoffTerm into totalCost, monthlyPayment and allPayments, which the summary labels and graph
 * read.
 */
package com.selralin.tools;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.tools.PurchasePlannerGraphView.TimeSpan;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.DialogManager;
import com.selralin.ui.NavigationMenuSection.NavigationMenuSectionItem;
import com.selralin.utils.AppUtils;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.PurchasePlannerUtils;
import com.selralin.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PurchasePlannerGraphFragment extends BarclayCardBaseFragment implements OnClickListener{

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_APR = "CURRENT_APR";
    private static final String ARG_BALANCE = "CURRENT_BALANCE";

    private TextView balanceBtnYes;
    private TextView balanceBtnNo;
    
    /**
     * NO_SPAN means no term has been picked yet; validateAllFields keeps the calculate button
     * disabled while it holds.
     */
    private PurchasePlannerGraphView.TimeSpan payoffTerm = PurchasePlannerGraphView.TimeSpan.NO_SPAN;
    private double monthlyPayment;
    /**
     * Filled by calculatePayment with the list returned by getListOfPayments and handed to the
     * graph view; it stays null until a calculation runs with an amount entered.
     */
    private List<Integer> allPayments;

    /**
     * Reset whenever the view is rebuilt and set at the end of calculatePayment, so onStop reports
     * completion only if a graph was drawn for this view.
     */
    private boolean graphSeen;

    private double mAPR;
    private double currentBalance;
    /**
     * -1 marks "no amount yet", and calculatePayment does nothing while it holds. Only positive
     * parsed amounts are stored, so clearing the field leaves the last positive value here.
     */
    private double purchaseAmount = -1;
    private boolean includeCurrentBalance;

    private EditText purchaseAmountET;

    /**
     * Derived once from the APR in onCreate and reused for every payment calculation.
     */
    private double monthlyRate;
    private LinearLayout graphTimeSpanRow;

    private LinearLayout entryTimeSpanRow;

    private Button calculateBtn;

    PurchasePlannerGraphView graphView;

    private LinearLayout plannerEntryLayout;

    /**
     * Purchase amount, plus the current balance when that option is selected; the calculate
     * handler treats a value of zero or less as a missing amount.
     */
    private double totalCost;

    private View mView;

    private TextView purchaseAprTxtView;

    /**
     * Values travel through the arguments Bundle so that onCreate can read them when the fragment
     * is recreated.
     */
    public static PurchasePlannerGraphFragment newInstance(final double apr,
                                                        final double currentBalance){
        PurchasePlannerGraphFragment graphFragment = new PurchasePlannerGraphFragment();
        Bundle args = new Bundle();
        args.putDouble(ARG_APR, apr);
        args.putDouble(ARG_BALANCE, currentBalance);
        graphFragment.setArguments(args);
        return graphFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance.
        mAPR = getArguments().getDouble(ARG_APR);
        currentBalance = getArguments().getDouble(ARG_BALANCE);
        monthlyRate = PurchasePlannerUtils.calaulateMonthlyRate(mAPR);
    }

    @Override
    public void onResume() {
        AnalyticsManager.getInstance().trackPurchasePlannerEntryLoad();

        getMainActivity().activateMenuItem(NavigationMenuSectionItem.PURCHASE_PLANNER);
        super.onResume();
    }

    @Override
    public void onStop() {
        AppUtils.hideKeyboard(mView,
                getActivity());
        if(graphSeen){
            AnalyticsManager.getInstance().trackPurchasePlannerComplete();
        }

        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        graphSeen = false;

        mView = inflater.inflate(R.layout.v4_fragment_purchase_planner_graph, null);
        plannerEntryLayout = (LinearLayout) mView.findViewById(R.id.plannerEntryLayout);
        calculateBtn = (Button) mView.findViewById(R.id.calculateBtn);
        graphView = (PurchasePlannerGraphView) mView.findViewById(R.id.purchasePlannerGraph);

        entryTimeSpanRow = (LinearLayout) mView.findViewById(R.id.entryTimeSpanRow);
        graphTimeSpanRow = (LinearLayout) mView.findViewById(R.id.graphTimeSpanRow);
        //set Disclosure text
        String aprTxt = getResources().getString(R.string.aprDisclosure);
        // The placeholder is replaced with the APR's default double text, so an APR of 20 shows as
        // "20.0".
        aprTxt = aprTxt.replace("PURCHASEAPR", mAPR+"");
        purchaseAprTxtView = (TextView) mView.findViewById(R.id.purchaseAprTxtView);
        purchaseAprTxtView.setText(aprTxt);

        purchaseAmountET = (EditText) mView.findViewById(R.id.et_purchaseAmount);

        final String bal = StringUtils.formatCurrency(currentBalance);
        balanceBtnYes = (TextView) mView.findViewById(R.id.tv_yesBtn);
        String yesButtonText = getActivity().getResources().getString(R.string.yes) + " (" + bal + ")";
        balanceBtnYes.setText(yesButtonText);
        // One listener serves both the yes and no buttons; selectCurrentBalance tells them apart
        // by view id.
        OnClickListener balListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchasePlannerGraphFragment.this.selectCurrentBalance(v);
            }
        };
        balanceBtnYes.setOnClickListener(balListener);
        balanceBtnNo = (TextView) mView.findViewById(R.id.rl_includeBalanceNo);
        balanceBtnNo.setOnClickListener(balListener);

        // Both button rows route to this fragment's onClick: btn_ ids recalculate at once, while
        // rl_ ids only record the term.
        mView.findViewById(R.id.btn_m3).setOnClickListener(this);
        mView.findViewById(R.id.btn_m6).setOnClickListener(this);
        mView.findViewById(R.id.btn_m9).setOnClickListener(this);
        mView.findViewById(R.id.btn_y1).setOnClickListener(this);
        mView.findViewById(R.id.btn_m18).setOnClickListener(this);
        mView.findViewById(R.id.btn_y2).setOnClickListener(this);

        mView.findViewById(R.id.rl_m3).setOnClickListener(this);
        mView.findViewById(R.id.rl_m6).setOnClickListener(this);
        mView.findViewById(R.id.rl_m9).setOnClickListener(this);
        mView.findViewById(R.id.rl_y1).setOnClickListener(this);
        mView.findViewById(R.id.rl_m18).setOnClickListener(this);
        mView.findViewById(R.id.rl_y2).setOnClickListener(this);
        purchaseAmountET.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is detached while it rewrites the text, so setText does not call
                // back into onTextChanged; it is reattached at the end.
                purchaseAmountET.removeTextChangedListener(this);
                // The parsed value is divided by 100, so a parse result of 1234 becomes 12.34 and
                // is shown as "$12.34" in US currency format.
                if(StringUtils.parseStringCurrency(purchaseAmountET.getText().toString())/100.0 > 0) {
                    final double value = StringUtils.parseStringCurrency(s.toString()) / 100.0;

                    final String currencyString = NumberFormat.getCurrencyInstance(Locale.US).format(value);
                    purchaseAmountET.setText(currencyString);
                    // Moves the cursor to the end of the rewritten text so further typing appends
                    // digits.
                    purchaseAmountET.setSelection(currencyString.length());
                    purchaseAmount = value;
                }

                // Runs on every edit, including ones that parse to zero, so the button disables as
                // soon as the amount is cleared.
                validateAllFields();

                purchaseAmountET.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}});
        calculateBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                calculatePayment();
                // With no amount stored, calculatePayment leaves totalCost at its previous value,
                // which is initially 0, and the error dialog is shown instead.
                if(totalCost > 0){
                    setDateAndEstMonthlyBalance();
                    showPlannerEntry(false);
                    graphView.setBalancesWithTimeSpan(allPayments, payoffTerm);
                } else {
                    DialogManager.getInstance().setupSingleButtonDismissDialog(null, getActivity().getString(R.string.purchase_amount_error), getActivity(), "OK");
                }
            }
        });

        mView.findViewById(R.id.changePlanner).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlannerEntry(true);
            }
        });

        return mView;
    }

    /**
     * Slides the entry panel in or out. Clickability and the enabled state of its child views
     * follow the same flag, so a hidden panel stops taking taps.
     */
    private void showPlannerEntry(boolean show){
        plannerEntryLayout.startAnimation(
                AnimationUtils.loadAnimation(getActivity(),
                        show ? R.anim.slide_in_from_top :
                            R.anim.slide_out_top)
        );
        plannerEntryLayout.setClickable( show);

        AppUtils.enableViewsForLayout(plannerEntryLayout, show);
    }

    /**
     * For example, a 500 purchase with a 1000 balance included gives a totalCost of 1500. The
     * payment is then computed over payoffTerm's month count at the monthly rate, and the graph,
     * labels and analytics are updated.
     */
    private void calculatePayment() {
        if(purchaseAmount != -1){
            totalCost = purchaseAmount;
            if(includeCurrentBalance){
                totalCost += currentBalance;
            }

            monthlyPayment = PurchasePlannerUtils.calculateMonthlyPayment(totalCost, payoffTerm.getNumVal(), monthlyRate);
            allPayments = PurchasePlannerUtils.getListOfPayments(new ArrayList<Integer>(), 
                payoffTerm.getNumVal(), 
                totalCost, 
                monthlyPayment, 
                monthlyRate);

            setDateAndEstMonthlyBalance();

            graphView.setBalancesWithTimeSpan(allPayments, payoffTerm);
            //track page view
            AnalyticsManager.getInstance().trackPurchasePlannerGraphLoad();
            graphSeen=true;
        }
    }

    private void validateAllFields(){
        // All three inputs must be present: a positive parsed amount, one of the balance buttons
        // selected, and a chosen term.
        boolean allValid = StringUtils.parseStringCurrency(purchaseAmountET.getText().toString())/100.0 > 0 
            && (balanceBtnYes.isSelected() || balanceBtnNo.isSelected())
            && payoffTerm != PurchasePlannerGraphView.TimeSpan.NO_SPAN;

        calculateBtn.setEnabled(allValid);
    }

    private void selectCurrentBalance(View selectedView){
        // Both buttons are cleared before the tapped one is selected, so exactly one stays
        // selected.
        balanceBtnNo.setSelected(false);
        balanceBtnYes.setSelected(false);

        selectedView.setSelected(true);
        switch(selectedView.getId()){
            case R.id.tv_yesBtn:
                includeCurrentBalance = true;
                break;
            case R.id.rl_includeBalanceNo:
                includeCurrentBalance = false;
                break;
        }

        validateAllFields();
    }

    @Override
    public void onClick(View view) {
        // Each term has two ids, one in each row, and both map to the same TimeSpan. Any other id
        // leaves payoffTerm unchanged.
        switch(view.getId()){
            case R.id.rl_m3:
            case R.id.btn_m3:
                payoffTerm = TimeSpan.THREE_MONTHS;
                break;
            case R.id.rl_m6:
            case R.id.btn_m6:
                payoffTerm = TimeSpan.SIX_MONTHS;
                break;
            case R.id.rl_m9:
            case R.id.btn_m9:
                payoffTerm = TimeSpan.NINE_MONTHS;
                break;
            case R.id.rl_y1:
            case R.id.btn_y1:
                payoffTerm = TimeSpan.ONE_YEAR;
                break;
            case R.id.rl_m18:
            case R.id.btn_m18:
                payoffTerm = TimeSpan.EIGHTEEN_MONTHS;
                break;
            case R.id.rl_y2:
            case R.id.btn_y2:
                payoffTerm = TimeSpan.TWO_YEARS;
                break;
        }
        selectTimeSpan(payoffTerm);

        // Only the graph-row btn_ ids recompute and redraw immediately; an entry-row choice waits
        // for the calculate button.
        if(view.getId() == R.id.btn_m3 ||
            view.getId() == R.id.btn_m6 ||
            view.getId() == R.id.btn_m9 ||
            view.getId() == R.id.btn_y1 ||
            view.getId() == R.id.btn_m18 ||
            view.getId() == R.id.btn_y2){

            calculatePayment();
            setDateAndEstMonthlyBalance();
            graphView.setBalancesWithTimeSpan(allPayments, payoffTerm);
        }

        validateAllFields();
    }

    private void selectTimeSpan(TimeSpan span){
        // Skips the last TimeSpan constant in declaration order. Child i of each row must match
        // constant i, so both rows need one child per remaining constant, in the same order.
        for(int i = 0 ; i < TimeSpan.values().length - 1; i++)
        {
            TimeSpan current = TimeSpan.values()[i];
            graphTimeSpanRow.getChildAt(i).setSelected(span == current);
            entryTimeSpanRow.getChildAt(i).setSelected(span == current);
        }
    }

    private void setDateAndEstMonthlyBalance() {
        // The payoff date is today plus the term's month count; for example, a six-month term
        // starting in March shows September.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, payoffTerm.getNumVal());

        ((TextView)mView.findViewById(R.id.payoffDateValue)).setText(
                CalendarUtils.formatMonthYear(cal.getTime()));
        ((TextView)mView.findViewById(R.id.purchaseAmount)).setText(StringUtils.formatCurrency(totalCost));

        // The payment is rounded up to whole dollars before formatting, so 83.21 becomes 84 and is
        // shown as "$84".
        DecimalFormat formatter = new DecimalFormat("$#,###");
        ((TextView)mView.findViewById(R.id.tv_EstimatedMonthlyPayment)).setText(formatter.format(Math.ceil(monthlyPayment)));
    }
    
}
