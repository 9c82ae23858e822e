/*
 * Shows the terms for the balance-transfer offer held in BalanceTransferDataManager, and lets the
 * user submit the transfer only after ticking the agreement box. The offer type text picks one of
 * four layouts and its matching setUp method, which fills the term lines from the offer's rate,
 * dates and fee values. Pressing Complete starts a chain of service calls, and every result comes
 * back to this fragment through serviceRequestStarted, serviceRequestCompleted or
 * serviceRequestFailed. serviceRequestCompleted routes each result by its runtime class: the
 * verification-method lookup leads to a direct submit, an RSA status check that may add challenge
 * questions, or a VerID dialog. Each successful path ends in makeBalanceTransferService, whose
 * response is stored in the data manager before the host activity is asked to show the thank-you
 * screen.
 */
package com.selralin.tools.balancetransfer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;
import com.selralin.rewards.RewardsRSAFragment;
import com.selralin.rsa.VeridDialogFragment;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.GetChallengeQuestionsService;
import com.selralin.services.helpers.GetCustomerVerificationMethodService;
import com.selralin.services.helpers.GetRSAStatusService;
import com.selralin.services.helpers.SubmitBalanceTransferService;
import com.selralin.services.model.ChallengeQuestion;
import com.selralin.services.model.ChallengeQuestionsResponse;
import com.selralin.services.model.GetCustomerVerificationMethodResponse;
import com.selralin.services.model.GetRSAStatusResponse;
import com.selralin.services.model.OfferInstanceList;
import com.selralin.services.model.SubmitBalanceTransferResponse;
import com.selralin.ui.DialogManager;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.StringUtils;

import java.util.ArrayList;

public class BalanceTransferTermsAndConditionsFragment extends BalanceTransferFragment implements BarclayServiceListener {

    /**
     * Set first in onCreateView, before any setUp method runs, because every setUp method reads
     * the offer's dates and fee minimum from it.
     */
    private OfferInstanceList item;
    /**
     * Compared exactly and case-sensitively against "Introductory", "Promotional", "contract" and
     * "TLP"; the intro and promo texts also insert it into their sentences.
     */
    private String offerType;
    /**
     * Each of these three is the offer value passed through
     * StringUtils.removeDecimalSeparatorFromWholeNumber with Constants.PERCENTILE appended, ready
     * to drop into the term sentences.
     */
    private String rate;
    private String goToRate;
    private String feePercent;
    /**
     * Holds the last submit result; showThankYouScreen also hands it to the data manager for the
     * next screen.
     */
    private SubmitBalanceTransferResponse response;

    /**
     * tv_terms2 is looked up only in the promo, TLP and intro setUp methods; the contract setUp
     * never assigns it.
     */
    TextView tv_terms1, tv_terms2, tv_terms3, tv_terms4, tv_agreement;
    CheckBox termsCheckbox;
    /**
     * Stays null until showCompleteButton runs; the checkbox listener uses it, so
     * showCompleteButton is called before onClickTermsCheckbox.
     */
    Button complete = null;
    ImageView closeButton;

    /**
     * Root of the inflated layout; initFields and every setUp method search it, so it is assigned
     * just before they run.
     */
    private View view;

    public BalanceTransferTermsAndConditionsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The offer comes from the shared data manager, so it is read again each time the view is
        // rebuilt.
        item = BalanceTransferDataManager.getInstance().getOfferInstance();
        offerType = BalanceTransferDataManager.getInstance().getOfferType(item);
        rate = StringUtils.removeDecimalSeparatorFromWholeNumber(item.getOffer().getRate()) + Constants.PERCENTILE;
        goToRate = StringUtils.removeDecimalSeparatorFromWholeNumber(item.getOffer().getGoToRate()) + Constants.PERCENTILE;
        feePercent = StringUtils.removeDecimalSeparatorFromWholeNumber(item.getOffer().getFeePercent()) + Constants.PERCENTILE;

        // Each branch inflates its layout and then calls its setUp method, in that order, because
        // the setUp methods find their widgets in view.
        if (offerType.equals("Introductory")) {
            view = inflater.inflate(R.layout.v4_fragment_balance_transfer_terms_and_conditions_intro, container, false);
            setUpIntroTerms();
        } else if (offerType.equals("Promotional")) {
            view = inflater.inflate(R.layout.v4_fragment_balance_transfer_terms_and_conditions_promotional, container, false);
            setUpPromoTerms();
        } else if (offerType.equals("contract")) {
            view = inflater.inflate(R.layout.v4_fragment_balance_transfer_terms_and_conditions_contract, container, false);
            setUpContractTerms();
        } else if (offerType.equals("TLP")) {
            view = inflater.inflate(R.layout.v4_fragment_balance_transfer_terms_and_conditions_tlp, container, false);
            setUpTLPTerms();
        }
        // These calls use closeButton and termsCheckbox, which initFields found inside the chosen
        // setUp method, so they run after the branch above.
        onClickCloseButton();
        showCompleteButton(view);
        onClickTermsCheckbox();

        // Every layout has this date line, so it is filled here rather than in each setUp method.
        // The date shown is today's date in the device's zone.
        tv_terms4.setText("The standard APR for balance transfers noted above is current as of " + CalendarUtils.stringFromDate(CalendarUtils.getTodayDate()) + ". "
                + "Balance transfers are subject to the terms of your Cardmember Agreement (as may be amended) with us.");
        return view;
    }

    /**
     * Finds the widgets that all four layouts share; each setUp method calls this first, so these
     * ids are present in every one of those layouts.
     */
    public void initFields() {
        tv_terms1 = (TextView) view.findViewById(R.id.bt_terms1_tv);
        tv_terms3 = (TextView) view.findViewById(R.id.bt_terms3_tv);
        tv_terms4 = (TextView) view.findViewById(R.id.bt_terms_date_tv);

        closeButton = (ImageView) view.findViewById(R.id.iv_backChevron);
        termsCheckbox = (CheckBox) view.findViewById(R.id.agreeCheckbox);

        tv_agreement = (TextView) view.findViewById(R.id.agree_to_terms);
        // The agreement string resource is parsed as HTML, so any markup in it is shown styled
        // rather than as raw tags.
        tv_agreement.setText(Html.fromHtml(getString(R.string.agree_to_terms)));
    }

    /**
     * Hides the exclusions row and fills three lines: the offer's expiration date and post-by date
     * go through CalendarUtils.stringSlashFormat, and the fee line uses the offer's minimum and
     * feePercent.
     */
    public void setUpPromoTerms() {
        initFields();

        tv_terms2 = (TextView) view.findViewById(R.id.bt_terms2_tv);
        TableRow tableRow = (TableRow) view.findViewById(R.id.exclusions_promo_table_row);
        tableRow.setVisibility(View.GONE);

        tv_terms1.setText("0% (APR through the last day of your billing cycle that ends on or after " + CalendarUtils.stringSlashFormat(item.getOffer().getExpirationDate()) + "). After the promotional period ends, you will be charged the standard APR for balance transfers, currently 14.99%. This APR will vary with the market based on the Prime Rate.");
        tv_terms2.setText("Your balance transfer must post to your account by " + CalendarUtils.stringSlashFormat(item.getOffer().getPostByDate()) + " for the " + offerType + " APR offer to apply. If the balance transfer posts to your account after that date, you will not receive the " + offerType + " APR. Instead, the standard APR for balance transfers will apply.");
        // Gives the fee as the greater of a dollar minimum (the offer's fee minimum through
        // StringUtils.formatRewards) and the percentage in feePercent.
        tv_terms3.setText("Either $" + StringUtils.formatRewards(item.getOffer().getFeeMin(), true) + " or " + feePercent + " of the amount of each transaction, whichever is greater.");
    }

    /**
     * Most of the TLP wording is fixed text; only the fee minimum and feePercent come from the
     * offer, and rate and goToRate are not used here.
     */
    public void setUpTLPTerms() {
        initFields();

        tv_terms2 = (TextView) view.findViewById(R.id.bt_terms2_tv);

        tv_terms1.setText("0% (Introductory APR for 1 billing cycles following each balance transfer that posts to the " +
                "account within 45 days of account opening). After the introductory period ends, you will be charged the standard APR" +
                " for balance transfers, currently 13.24%. This APR will vary with the market based on the Prime Rate.");

        tv_terms2.setText("Your balance transfer must post within 45 days of the date your account is opened for the introductory APR offer to apply. " +
                "If the balance transfer is completed after that date, the standard APR for balance transfers will apply.");
        tv_terms3.setText("Either $" + StringUtils.formatRewards(item.getOffer().getFeeMin(), true) + " or " + feePercent + " of the amount of each transaction, whichever is greater, for transactions that post within 45 days of account opening.");

    }

    /**
     * Uses rate for the offer APR and goToRate for the APR that follows, and shows the expiration
     * date twice: as the end of the offer and as the start of the standard rate.
     */
    public void setUpIntroTerms() {
        initFields();

        tv_terms2 = (TextView) view.findViewById(R.id.bt_terms2_tv);

        tv_terms1.setText(rate + " (" + offerType + " APR through " + CalendarUtils.stringSlashFormat(item.getOffer().getExpirationDate()) + "). " +
                "After " + CalendarUtils.stringSlashFormat(item.getOffer().getExpirationDate()) + ", you will be charged the standard APR for balance transfers, currently " + goToRate + ". " +
                "This APR will vary with the market based on the Prime Rate.");

        tv_terms2.setText("Your balance transfer must post to your account by " + CalendarUtils.stringSlashFormat(item.getOffer().getPostByDate()) +
                " for the " + offerType + " APR offer to apply. If the balance transfer posts to your account after that date, you will not receive the " + offerType + " APR. Instead, the standard APR for balance transfers will apply.");

        tv_terms3.setText("Either $" + StringUtils.formatRewards(item.getOffer().getFeeMin(), true) + " or " + feePercent + " of the amount of each transaction, whichever is greater.");

    }

    /**
     * Tracks a page load on every resume, so coming back to this screen from elsewhere is counted
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().trackBalanceTransferTermsConditionsLoad();
    }

    /**
     * The contract layout has no second term line, so only the rate line and the fee line are
     * filled.
     */
    public void setUpContractTerms() {
        initFields();

        tv_terms1.setText(rate + " (Standard APR for balance transfers). This APR will vary with the market based on the Prime Rate.");
        tv_terms3.setText("Either $" + StringUtils.formatRewards(item.getOffer().getFeeMin(), true) + " or " + feePercent + " of the amount of each transaction, whichever is greater.");
    }

    /**
     * On click close button pop back stack to previous fragment
     */
    private void onClickCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Enable/Disable complete button on term condition check box
     */
    private void onClickTermsCheckbox() {
        termsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                complete.setEnabled(termsCheckbox.isChecked());
            }
        });
    }

    private void showCompleteButton(View view) {

        complete = (Button) view.findViewById(R.id.btn_complete_transfer);
        // Starts disabled, so Complete cannot be pressed until the agreement box has been ticked.
        complete.setEnabled(false);
        complete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                findHighRiskTransactionVerificationMethodName();
            }
        });
    }

    /**
     * First step of the verification chain; its result comes back to serviceRequestCompleted as a
     * GetCustomerVerificationMethodResponse.
     */
    private void findHighRiskTransactionVerificationMethodName() {
        GetCustomerVerificationMethodService.getCustomerVerificationMethod(this);
    }

    /**
     * Its result arrives as a GetRSAStatusResponse and is passed to handleRSAStatusResponse.
     */
    public void getRSAStatus() {
        GetRSAStatusService.getRSAAuthStatus(this);
    }

    /**
     * A locked account shows the locked dialog. A non-empty question list opens the challenge
     * dialog. With a null or empty list and no lock, no further step runs.
     */
    public void handleChallengeQuestionsResponse(ChallengeQuestionsResponse obj) {

        ArrayList<ChallengeQuestion> challengeQuestions = obj.getChallengeQuestions();
        if (obj.isAccountLocked()) {
            DialogManager.getInstance().showErrorDialog(getActivity(), getResources().getString(R.string.acc_locked_text), getResources().getString(R.string.acc_locked_msg));

        } else if (challengeQuestions != null && challengeQuestions.size() > 0) {

            AnalyticsManager.getInstance().trackBalanceTransferRSALoad();
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Only the first question in the list is shown to the user.
            RewardsRSAFragment rsaFragment = RewardsRSAFragment.newInstance(challengeQuestions.get(0));
            rsaFragment.setValidationListener(new RewardsRSAFragment.IValidationListener() {

                @Override
                public void onValidation(boolean didValidate) {
                    // A passed challenge submits the transfer. A failed one removes the challenge
                    // dialog by the same "rewards_rsa" tag used to add it.
                    if (didValidate) {
                        makeBalanceTransferService();
                    } else {
                        Fragment prev = getFragmentManager().findFragmentByTag("rewards_rsa");
                        if (prev != null) {
                            getFragmentManager().beginTransaction().remove(prev).commitAllowingStateLoss();
                        }
                    }
                }

                @Override
                public void onFailureResponse(ServiceException e) {
                    serviceRequestFailed(e);
                }
            });

            // Added with only a tag and no container id, which is how the failure branch above
            // finds it again; commitAllowingStateLoss lets the commit go through even after the
            // activity has saved its state.
            ft.add(rsaFragment, "rewards_rsa").commitAllowingStateLoss();
        }
    }

    /**
     * The checks run in order, so a response that asks for RSA goes to the challenge step even if
     * it also reports a lock; the challenge response then checks the lock itself. If none of the
     * four flags is set, nothing happens.
     */
    public void handleRSAStatusResponse(GetRSAStatusResponse obj) {
        if (obj.rsaRequired()) {
            challengeUser();
        } else if (obj.isAccountLocked()) {
            DialogManager.getInstance().dismissProgressSpinner();
            DialogManager.getInstance().showErrorDialog(getActivity(), getString(R.string.acc_locked_text), getString(R.string.acc_locked_msg));
        } else if (obj.userDisabled()) {
            DialogManager.getInstance().dismissProgressSpinner();
            DialogManager.getInstance().showErrorDialog(getActivity(), "", getString(R.string.rsa_user_disabled));
        } else if (obj.rsaAuthSuccess()) {
            makeBalanceTransferService();
        }
    }

    private void challengeUser() {

        // Challenge questions are requested for the user name held by the application object.
        GetChallengeQuestionsService.getChallengeQuestions(GetChallengeQuestionsService.getParameters(BarclayCardApplication.getApplication().getUserName()), false, this);
    }

    private void makeBalanceTransferService() {
        // The result arrives as a SubmitBalanceTransferResponse and leads to showThankYouScreen.
        SubmitBalanceTransferService.submitBalanceTransfer(this);
    }

    @Override
    public void serviceRequestStarted() {

        // Runs at the start of each service call this fragment listens to; serviceRequestCompleted
        // hides the spinner again.
        DialogManager.getInstance().showProgressSpinner(getActivity());
    }

    @Override
    public void serviceRequestCompleted(Object obj) {
        // The spinner is hidden before routing, so any following dialog or screen is not covered
        // by it. Results of any other class are dropped after this.
        DialogManager.getInstance().dismissProgressSpinner();

        if (obj instanceof GetRSAStatusResponse) {
            GetRSAStatusResponse response = (GetRSAStatusResponse) obj;
            handleRSAStatusResponse(response);
        } else if (obj instanceof ChallengeQuestionsResponse) {
            DialogManager.getInstance().dismissProgressSpinner();
            ChallengeQuestionsResponse response = (ChallengeQuestionsResponse) obj;
            handleChallengeQuestionsResponse(response);
        } else if (obj instanceof SubmitBalanceTransferResponse) {
            showThankYouScreen(obj);
        } else if (obj instanceof GetCustomerVerificationMethodResponse) {
            customerVerificationMethodResponse(obj);
        }
    }

    /**
     * A locked account stops at the error dialog, and an already verified user submits at once.
     * Otherwise only the first listed method decides the next step: VERID opens the VerID dialog,
     * while MMN, RSA and any other value go through the RSA status check.
     */
    private void customerVerificationMethodResponse(Object obj) {
        GetCustomerVerificationMethodResponse custVerificationResponse = (GetCustomerVerificationMethodResponse) obj;
        if (custVerificationResponse.isAccountLocked()) {
            DialogManager.getInstance().showErrorDialog(getActivity(), getString(R.string.acc_locked_text), getString(R.string.acc_locked_msg));
        } else {
            if (custVerificationResponse.isUserVerified()) {
                makeBalanceTransferService();
            } else {
                GetCustomerVerificationMethodResponse.CustomerVerificationMethodEnum verificationMethod =
                        custVerificationResponse.getVerificationMethodEnum().get(0);
                switch (verificationMethod) {
                    case MMN:
                        getRSAStatus();
                        break;
                    case RSA:
                        getRSAStatus();
                        break;
                    case VERID:
                        showVeridScreen();
                        break;
                    default:
                        getRSAStatus();
                        break;
                }

            }
        }
    }

    /**
     * Removes any earlier "verid" dialog in the same transaction that adds the new one, so only
     * one VerID dialog is on screen at a time.
     */
    public void showVeridScreen() {
        AnalyticsManager.getInstance().trackBalanceTransferVerIdLoad();
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("verid");
        VeridDialogFragment veridFragment = VeridDialogFragment.getInstance(Constants.BALANCE_TRANSFER_EVENT_TYPE);
        if (prev != null) {
            ft.remove(prev);
        }
        veridFragment.setVeridResponseListener(new VeridDialogFragment.VeridResponseListener() {

            @Override
            public void onSuccessResponse(boolean isChallengeSuccessful) {
                // A passed VerID check submits the transfer; a failed one removes the dialog and
                // shows the failure message.
                if (isChallengeSuccessful) {
                    makeBalanceTransferService();
                } else {
                    Fragment prev = getFragmentManager().findFragmentByTag("verid");
                    if (prev != null) {
                        getFragmentManager().beginTransaction().remove(prev).commitAllowingStateLoss();
                    }
                    // SHOW Error verId failed.
                    showVerIdFailedErrorMsg();
                }
            }

            @Override
            public void onFailureResponse(ServiceException e) {
                serviceRequestFailed(e);

            }
        });

        ft.add(veridFragment, "verid").commitAllowingStateLoss();
    }


    /**
     * The single OK button clears the transfer data and finishes the activity, which ends the
     * whole flow; the message reuses the rsa_user_disabled string.
     */
    private void showVerIdFailedErrorMsg() {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BalanceTransferDataManager.getInstance().clear();
                getActivity().finish();
            }
        };
        DialogManager.getInstance().setupSingleButtonDialog("", getString(R.string.rsa_user_disabled), getActivity(), "OK", onClickListener);
    }

    /**
     * The response goes into the data manager before showThankYou is called, because the thank-you
     * fragment reads it from there when it is created. A host that does not implement
     * IBalanceTransferCallbacks still gets the data stored, but the screen does not change.
     */
    private void showThankYouScreen(Object obj) {
        response = (SubmitBalanceTransferResponse) obj;
        BalanceTransferDataManager.getInstance().setSubmitBalanceTransferResponse(response);
        if (getActivity() instanceof IBalanceTransferCallbacks) {
            ((IBalanceTransferCallbacks) getActivity()).showThankYou();
        }
    }

    /**
     * Sends every failure from the service chain, including those passed on by the RSA and VerID
     * listeners, to the base class handling.
     */
    @Override
    public void serviceRequestFailed(ServiceException e) {
        super.serviceRequestFailed(e);
    }
}
