/*
 * Shows the screen where a bank account is the source of a balance transfer, filling it from the
 * current detail held by the shared BalanceTransferDataManager singleton. Next adds that detail to
 * the manager's transfer list, clears the current detail, then asks the activity for the confirm
 * step. All navigation goes through IBalanceTransferCallbacks, and most handlers call it only if
 * the host activity implements that interface. The isEditFlow argument picks between two button
 * and header layouts, and onCreateView must bind the views before any handler or display method
 * uses them.
 */
package com.selralin.tools.balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

/**
 * BalanceTransferMakeTransferBankAccountFragment
 * renders screen that lets user enter bank account data to start balance transfer request
 */
public class BalanceTransferMakeTransferBankAccountFragment extends BalanceTransferFragment {

    /**
     * private member variables
     */
    private View view;
    /**
     * Detail and summary text fields; each keeps its layout text until setBankAccountDetails finds
     * a non-empty value for it.
     */
    private TextView bankNameTextView ,bankAccountDetailHeaderTextView
            ,acNumberTextView,primaryAddress1TextView,primaryAddress2TextView,
            bankNameSummaryTextView,transferFeeTextView, transferAmountTextView,
            totalAmountTextView, titleTextView;
    Button nextButton;
    LinearLayout accountNumberLayout;
    LinearLayout enterAmountLayout, finishBtnLayout;
    /**
     * is edit flow
     */
    private boolean isEditFlow;
    ImageView closeButton;
    private ImageView editBackButton;
    private Button finishButton;
    private View bankAccountDetailsLayout;
    private LinearLayout pending_transfer_layout;
    private TextView transferCountTextView;
    private TextView balanceTransferTypeTextView;
    private TextView changeTypeLbl;
    LinearLayout changeType;
    private TextView bankACHeaderTextView;

    /**
     * inflates fragment from xml
     *
     * @param inflater           inflater
     * @param container          view-group
     * @param savedInstanceState data-bundle
     * @return View view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments bundle from getInstance; a fragment created without arguments would
        // fail here.
        isEditFlow = getArguments().getBoolean("isEditFlow");
        view = inflater.inflate(R.layout.v4_fragment_balance_transfer_make_bankaccount, container, false);
        // initUI must run first, because every listener and display method after it dereferences
        // the fields it assigns.
        initUI(view);
        onClickCloseButton();
        onClickEditBackButton();
        onClickEnterCreditCardNumber();
        onClickEnterAmount();
        onClickNextButton();
        onClickFinishEditButton();
        // Runs after the listeners are bound; in the non-edit flow it also attaches the
        // change-type handler.
        showEditView();
        setBankAccountDetails();
        // Needs isEditFlow, which was read from the arguments above.
        initPendingTransferLayout();
        return view;
    }

    private void initUI(View view) {
        closeButton = (ImageView) view.findViewById(R.id.iv_backChevron);
        editBackButton = (ImageView) view.findViewById(R.id.iv_editBackChevron);
        accountNumberLayout = (LinearLayout) view.findViewById(R.id.bank_detail_prompt_layout);
        enterAmountLayout = (LinearLayout) view.findViewById(R.id.transfer_amount_layout);
        nextButton = (Button) view.findViewById(R.id.next);
        finishBtnLayout = (LinearLayout) view.findViewById(R.id.ll_btn_edit_finish);
        finishButton = (Button) view.findViewById(R.id.btn_edit_finish);
        titleTextView = (TextView) view.findViewById(R.id.title);
        bankACHeaderTextView = (TextView) view.findViewById(R.id.bank_account_header_tv);
        acNumberTextView = (TextView) view.findViewById(R.id.tv_bank_acc_number);
        bankNameTextView = (TextView) view.findViewById(R.id.tv_bank_acc_name);
        primaryAddress1TextView = (TextView) view.findViewById(R.id.tv_transfer_primary_addr1);
        primaryAddress2TextView = (TextView) view.findViewById(R.id.tv_transfer_primary_addr2);
        bankAccountDetailsLayout =  view.findViewById(R.id.bank_account_detail_layout);
        bankAccountDetailHeaderTextView = (TextView) view.findViewById(R.id.bank_account_detail_header);
        bankNameSummaryTextView = (TextView) view.findViewById(R.id.tv_bank_name);
        transferFeeTextView = (TextView) view.findViewById(R.id.tv_transfer_fee);
        totalAmountTextView = (TextView) view.findViewById(R.id.tv_total);
        transferAmountTextView = (TextView) view.findViewById(R.id.tv_transfer_amt);
        balanceTransferTypeTextView = (TextView)view.findViewById(R.id.transferBalanceFromTV);
        changeType = (LinearLayout)view.findViewById(R.id.changeTransferType);
        changeTypeLbl = (TextView) view.findViewById(R.id.changeTransferTypeLbl);
        pending_transfer_layout = (LinearLayout) view.findViewById(R.id.pending_transfer);
        transferCountTextView = (TextView) view.findViewById(R.id.transfer_count);

    }

    /**
     * The view parameter is not read; the handler is attached to the changeType field bound in
     * initUI.
     */
    private void changeTypeClickListener(View view) {
        changeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes BANK_ACCOUNT as text so the type-selection step knows which type is
                // active.
                if (getActivity() instanceof IBalanceTransferCallbacks) {
                    ((IBalanceTransferCallbacks) getActivity()).switchToSelectBalanceTransferType(BalanceTransferType.BANK_ACCOUNT.toString());
                }
            }
        });
    }

    /**
     * clears out data manager and leaves activity process
     */
    private void clearDataAndFinishActivity() {
        // Both the current detail and the accumulated list are cleared before the activity
        // finishes, so no partial transfer remains in the singleton.
        BalanceTransferDataManager.getInstance().clearData();
        BalanceTransferDataManager.getInstance().clearList();
        getActivity().finish();
    }

    /**
     * In edit flow the type cannot be changed: the type label is fixed to bank account, Finish
     * replaces Next and the edit-back chevron replaces close. Only the non-edit branch attaches
     * the change-type click handler.
     */
    private void showEditView() {
        if(isEditFlow) {
            changeTypeLbl.setVisibility(View.GONE);
            changeType.setVisibility(View.GONE);
            balanceTransferTypeTextView.setText(getString(R.string.bank_account));
            titleTextView.setText(getString(R.string.bt_edit_transfer));
            nextButton.setVisibility(View.GONE);
            finishBtnLayout.setVisibility(View.VISIBLE);
            editBackButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            setBankAccountDetails();
        }else {
            editBackButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            finishBtnLayout.setVisibility(View.GONE);
            titleTextView.setText(getString(R.string.balance_transfer_make_transfer));
            changeTypeClickListener(view);
        }
    }
    /**
     * ok button click listener clears out data manager and leaves activity process
     */
    private View.OnClickListener okBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Called only from the OK button of the cancel dialog built in onClickCloseButton.
            clearDataAndFinishActivity();
        }
    };
    @Override
    public void onResume(){
        super.onResume();
        // Tracks a load on every resume, not only on first creation, so returning from a later
        // step counts again.
        AnalyticsManager.getInstance().trackBalanceTransferMakeTransferLoad();
        if (AppUtils.isAccessibilityOn(getActivity())) {
            // When accessibility is on, a short toast announces which screen has opened.
            Toast.makeText(getActivity(), getResources().getString(R.string.make_transfer_screen), Toast.LENGTH_SHORT).show();
        }
    }

    private void onClickNextButton() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is set before the detail is added, so the list entry is marked as a
                // bank account transfer.
                BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail().setType(BalanceTransferType.BANK_ACCOUNT);
                BalanceTransferDataManager.getInstance().getBalTransferDetailList().add(BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail());
                // clearData runs only after the add, because the add reads the current detail
                // through the same getter.
                BalanceTransferDataManager.getInstance().clearData();
                if (getActivity() instanceof IBalanceTransferCallbacks) {
                    ((IBalanceTransferCallbacks) getActivity()).switchToConfirmTransfers();
                }
            }
        });
    }

    private void onClickFinishEditButton() {
        finishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // popToRootFragment runs before switchToConfirmTransfersFromEdit; the edit-back
                // chevron calls only the second of the two.
                if (getActivity() instanceof IBalanceTransferCallbacks) {
                    ((IBalanceTransferCallbacks) getActivity()).popToRootFragment();
                    ((IBalanceTransferCallbacks) getActivity()).switchToConfirmTransfersFromEdit();
                }
            }
        });
    }

    private void onClickCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                // Nothing is cleared until the user taps OK, which runs okBtnClickListener; the
                // cancel button only closes the dialog.
                DialogManager.getInstance().setupTwoButtonDialog(okBtnClickListener,
                        "", "Are you sure you want to cancel the balance transfer request?",
                        getActivity(), "Ok", Constants.CANCEL_BTN_TXT);
                                           }});
    }

    private void onClickEditBackButton() {
        editBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the confirm step without popping the back stack, unlike Finish.
                if(getActivity() instanceof IBalanceTransferCallbacks){
                    ((IBalanceTransferCallbacks)getActivity()).switchToConfirmTransfersFromEdit();
                }
            }});
    }

    /**
     * click listener for enter amount button
     */
    private void onClickEnterAmount() {
        enterAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof IBalanceTransferCallbacks) {
                    ((IBalanceTransferCallbacks) getActivity()).enterTransferAmountButtonPressed(isEditFlow,BalanceTransferType.BANK_ACCOUNT);
                }
            }
        });
    }

    /**
     * click listener for enter bank account details layouts
     */
    private void onClickEnterCreditCardNumber() {
       // One handler serves both the empty prompt and the filled detail layout, so tapping either
       // one opens the same entry step with the current isEditFlow.
       View.OnClickListener enterBankACDetailsClickHandler = new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (getActivity() instanceof IBalanceTransferCallbacks) {
                   ((IBalanceTransferCallbacks) getActivity()).enterBankAccountDetailsButtonPressed(isEditFlow,BalanceTransferType.BANK_ACCOUNT);
               }
           }
       };
        accountNumberLayout.setOnClickListener(enterBankACDetailsClickHandler);
        bankAccountDetailsLayout.setOnClickListener(enterBankACDetailsClickHandler);
    }

    /**
     * updates view for screen
     */
    public void setBankAccountDetails() {
        // setBankACDetailsLayout takes the detail before the null check because it handles null
        // itself and then shows the prompt.
        BalanceTransferDetail currentBankAcDetails = BalanceTransferDataManager.getInstance().getBalanceTransferCreditCardDetail();
        setBankACDetailsLayout(currentBankAcDetails);
        if(currentBankAcDetails != null) {
            // Fields are filled and Next is re-evaluated only for a bank account detail; for a
            // null detail or another type, Next keeps whatever state it already has.
            if(currentBankAcDetails.getType() == BalanceTransferType.BANK_ACCOUNT) {
                setBankACNameNumber(currentBankAcDetails);
                setAddress(currentBankAcDetails);
                setBalanceTransferFee(currentBankAcDetails);
                enableAddBtn(currentBankAcDetails);
            }
        }
    }

    private void setBalanceTransferFee(BalanceTransferDetail currentBankAcDetails) {
        // Fee and total are formatted as currency, while the transfer amount below is shown as
        // stored. An empty or null value leaves that view's previous text in place.
        if(!StringUtils.isNullOrEmpty(currentBankAcDetails.getTransferFee())) {
            transferFeeTextView.setText(StringUtils.formatStringToCurrency(currentBankAcDetails.getTransferFee()));
        }
        if(!StringUtils.isNullOrEmpty(currentBankAcDetails.getTotal())) {
            totalAmountTextView.setText(StringUtils.formatStringToCurrency(currentBankAcDetails.getTotal()));
        }
        if(!StringUtils.isNullOrEmpty(currentBankAcDetails.getTransferAmount())) {
            transferAmountTextView.setText(currentBankAcDetails.getTransferAmount());
        }
    }

    private void setAddress(BalanceTransferDetail currentBankAcDetails) {
        if(!StringUtils.isNullOrEmpty(currentBankAcDetails.getAddress())) {
            primaryAddress1TextView.setText(currentBankAcDetails.getAddress());
        }
        // The second address line is written only when city, state and zip are all non-empty; for
        // Austin, TX, 78701 it reads "Austin TX,  78701" with two spaces before the zip.
        if(!StringUtils.isNullOrEmpty(currentBankAcDetails.getCity()) && !StringUtils.isNullOrEmpty(currentBankAcDetails.getState())
                && !StringUtils.isNullOrEmpty(currentBankAcDetails.getZipCode())) {
            primaryAddress2TextView.setText( String.format("%s %s,  %s",currentBankAcDetails.getCity(),
                    currentBankAcDetails.getState(),currentBankAcDetails.getZipCode()));
        }
    }

    private void setBankACNameNumber(BalanceTransferDetail currentBankAcDetails) {
        // Only null is checked here, and the number is turned into text with String.valueOf.
        if( currentBankAcDetails.getAccNumber() != null) {
            acNumberTextView.setText(String.valueOf(currentBankAcDetails.getAccNumber()));
        }
        // The bank name fills both the detail row and the summary row.
        if(!StringUtils.isNullOrEmpty(currentBankAcDetails.getBankName()) ) {
            bankNameTextView.setText(currentBankAcDetails.getBankName());
            bankNameSummaryTextView.setText(currentBankAcDetails.getBankName());
        }
    }

    /***
     * shows either the enter bank account prompt or the bank account details
     * @param currentBankAcDetails current transfer details
     */
    private void setBankACDetailsLayout(BalanceTransferDetail currentBankAcDetails) {
        // A non-null account number alone decides which layout shows: the detail layout when
        // present, the entry prompt otherwise. In both branches the last call hides the header.
        if(currentBankAcDetails != null && (currentBankAcDetails.getAccNumber() != null)) {
            accountNumberLayout.setVisibility(View.GONE);
            bankAccountDetailsLayout.setVisibility(View.VISIBLE);
            bankAccountDetailHeaderTextView.setVisibility(View.VISIBLE);
            accountNumberLayout.setVisibility(View.GONE);
            bankAccountDetailHeaderTextView.setVisibility(View.GONE);
        } else {
            bankAccountDetailHeaderTextView.setVisibility(View.VISIBLE);
            accountNumberLayout.setVisibility(View.VISIBLE);
            bankAccountDetailsLayout.setVisibility(View.GONE);
            bankAccountDetailHeaderTextView.setVisibility(View.GONE);

        }
    }

    /**
     * Next is enabled only with an account number, a non-empty transfer amount and fewer than 3
     * transfers already listed.
     */
    private void enableAddBtn(BalanceTransferDetail currentBankAcDetails) {
        // Enabled only when the account number is non-null, the transfer amount is non-empty and
        // fewer than 3 transfers are listed. With 2 listed, 2 < 3 enables Next, so pressing it
        // adds a third entry; with 3 listed, Next is disabled.
        nextButton.setEnabled(((currentBankAcDetails != null && currentBankAcDetails.getAccNumber() != null) &&
                (!StringUtils.isNullOrEmpty(currentBankAcDetails.getTransferAmount()))) &&
                (BalanceTransferDataManager.getInstance().getBalTransferDetailList().size() < 3));
    }

    /**
     * isEditFlow is kept in the arguments here, so a restored fragment stays in its flow.
     */
    public static BalanceTransferMakeTransferBankAccountFragment getInstance(boolean isEditFlow) {
        // The "isEditFlow" key here must match the key read in onCreateView.
        final BalanceTransferMakeTransferBankAccountFragment fragment = new BalanceTransferMakeTransferBankAccountFragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditFlow", isEditFlow);
        fragment.setArguments(args);
        return fragment;
    }

    public void initPendingTransferLayout() {
        // The pending-transfer badge appears only outside edit flow and only when the list has at
        // least one entry; with two entries it shows "2". Nothing here hides it when those
        // conditions fail.
        if (BalanceTransferDataManager.getInstance().getBalTransferDetailList() != null && !BalanceTransferDataManager.getInstance().getBalTransferDetailList().isEmpty() &&
                BalanceTransferDataManager.getInstance().getBalTransferDetailList().size() > 0 && !isEditFlow) {
            pending_transfer_layout.setVisibility(View.VISIBLE);
            transferCountTextView.setText(Integer.toString(BalanceTransferDataManager.getInstance().getBalTransferDetailList().size()));
        }
        // The click handler is attached whether or not the badge was made visible. Unlike the
        // other handlers, it casts the activity without first checking for the interface.
        pending_transfer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((IBalanceTransferCallbacks) getActivity()).switchToConfirmTransfers();
            }
        });
    }
}
