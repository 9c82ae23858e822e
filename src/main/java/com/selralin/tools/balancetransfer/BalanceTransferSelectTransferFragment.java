/*
 * Lets the user choose the kind of balance transfer: credit card, loan or bank account. When the
 * view is built, the three check views show the type held in the data manager's credit card
 * detail. A pick marks only that view, clears the manager's data and stores the new type. It then
 * asks the host activity, through IBalanceTransferCallbacks, to pop to its root fragment and
 * switch to that type. The back chevron only pops this fragment off the back stack.
 */
package com.selralin.tools.balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.utils.AppUtils;

public class BalanceTransferSelectTransferFragment extends BalanceTransferFragment {
    private ImageView closeButton;
    private View chkCreditImageView;
    private View chkLoanImageView;
    private View chkACHImageView;

    /**
     * The selectedType argument is not read; the selection shown comes from the data manager in
     * onCreateView.
     */
    public static BalanceTransferSelectTransferFragment getInstance(String selectedType) {
        BalanceTransferSelectTransferFragment fragment = new BalanceTransferSelectTransferFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached, since the
        // fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.balance_transfer_select_a_transfer_layout, container, false);
        chkCreditImageView = view.findViewById(R.id.chk_credit);
        chkLoanImageView = view.findViewById(R.id.chk_loan);
        chkACHImageView = view.findViewById(R.id.chk_ach);

        // This has to run after the three views are found; a type that matches none of the cases
        // leaves all three unselected.
        setSelectedTransferType();

        onClickCreditCardType();
        onClickLoanType();
        onClickACHType();
        closeButton = (ImageView) view.findViewById(R.id.iv_backChevron);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }

    /**
     * Maps the stored type to its check view: CREDIT_CARD to the credit view, BANK_ACCOUNT to the
     * ACH view and LOANS to the loan view.
     */
    private void setSelectedTransferType() {
        switch (BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail().getType()) {
            case CREDIT_CARD:
                chkCreditImageView.setSelected(true);
                break;
            case BANK_ACCOUNT:
                chkACHImageView.setSelected(true);
                break;
            case LOANS:
                chkLoanImageView.setSelected(true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen-load event is logged on every resume, including a return from a later screen.
        AnalyticsManager.getInstance().trackBalanceTransferSelectTRansferTypeLoad();
        if (AppUtils.isAccessibilityOn(getActivity()))
            Toast.makeText(getActivity(), getResources().getString(R.string.select_type_transfer_screen), Toast.LENGTH_SHORT).show();
    }

    private void onClickLoanType() {
        chkLoanImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click does nothing, not even a selection change, unless the host activity
                // implements IBalanceTransferCallbacks.
                if (getActivity() instanceof IBalanceTransferCallbacks) {
                    chkCreditImageView.setSelected(false);
                    chkLoanImageView.setSelected(true);
                    chkACHImageView.setSelected(false);
                    // The detail is fetched again after clearData, so the type is written to
                    // whatever detail the manager holds after the reset.
                    BalanceTransferDataManager.getInstance().clearData();
                    // The activity pops to its root fragment before switching type, so the new
                    // type's flow starts from the root and not on top of this screen.
                    BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail().setType(BalanceTransferType.LOANS);
                    ((IBalanceTransferCallbacks) getActivity()).popToRootFragment();
                    ((IBalanceTransferCallbacks) getActivity()).switchToBalanceTransferType(BalanceTransferType.LOANS, false);
                }
            }
        });
    }

    private void onClickCreditCardType() {
        chkCreditImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() instanceof IBalanceTransferCallbacks) {
                    chkCreditImageView.setSelected(true);
                    chkACHImageView.setSelected(false);
                    chkLoanImageView.setSelected(false);
                    chkACHImageView.setSelected(false);
                    // This runs the same reset-then-set order as the loan handler, with
                    // CREDIT_CARD as the type.
                    BalanceTransferDataManager.getInstance().clearData();
                    BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail().setType(BalanceTransferType.CREDIT_CARD);
                    ((IBalanceTransferCallbacks) getActivity()).popToRootFragment();
                    ((IBalanceTransferCallbacks) getActivity()).switchToBalanceTransferType(BalanceTransferType.CREDIT_CARD, false);
                }
            }
        });
    }

    private void onClickACHType() {
        chkACHImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() instanceof IBalanceTransferCallbacks) {
                    chkCreditImageView.setSelected(false);
                    chkLoanImageView.setSelected(false);
                    chkACHImageView.setSelected(true);
                    BalanceTransferDataManager.getInstance().clearData();
                    // BANK_ACCOUNT is the type behind the ACH check view, matching the mapping in
                    // setSelectedTransferType.
                    BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail().setType(BalanceTransferType.BANK_ACCOUNT);
                    ((IBalanceTransferCallbacks) getActivity()).popToRootFragment();
                    ((IBalanceTransferCallbacks) getActivity()).switchToBalanceTransferType(BalanceTransferType.BANK_ACCOUNT, false);
                }
            }
        });
    }


}
