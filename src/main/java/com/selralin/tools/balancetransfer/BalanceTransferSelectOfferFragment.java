/*
 * Loads the balance-transfer offers for the current account and shows them as a list, or shows an
 * error panel saying why no transfer can be made. On resume, if no response is held yet, it calls
 * GetBTOffersService.getBTOffers(this), and the result comes back through serviceRequestCompleted.
 * That method stores the response both in this fragment and in BalanceTransferDataManager, then
 * builds the UI. setUpUI needs the view that onCreateView stored and a non-null response, and
 * later resumes rebuild the screen from the stored response without fetching again.
 */
package com.selralin.tools.balancetransfer;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.GetBTOffersService;
import com.selralin.services.model.GetBalanceTransferOffersResponse;
import com.selralin.services.model.OfferInstanceList;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.CustomLinkMovementMethod;
import com.selralin.widgets.BaseInflaterAdapter;

public class BalanceTransferSelectOfferFragment extends BalanceTransferContainerItemFragment {

    /**
     * Stays null until serviceRequestCompleted stores a response; onResume uses that null to
     * decide between fetching and rebuilding the UI.
     */
    private GetBalanceTransferOffersResponse balanceTransferOffersResponse = null;
    /**
     * Captured in onCreate so onCreateView can pass it to the screen-name toast; it stays null if
     * no activity was attached at that point.
     */
    private Activity mActivity;
    /**
     * The view this instance inflated, read by setUpUI.
     */
    private View mview;
    /**
     * These four views are looked up again on every setUpUI call, and the error-view setup methods
     * write to them, so those methods must run only after setUpUI has assigned them.
     */
    TextView errorDescriptionTextView;
    private TextView errorHeaderTextView;
    private Button actionButton;
    private LinearLayout errorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v4_fragment_balance_transfer_offers, null);
        AppUtils.showScreenNameToast(mActivity, "Balance Transfers screen");
        setMview(view);
        return view;
    }

    /**
     * Does nothing until onCreateView has stored a view. An eligible account gets a fresh adapter
     * holding each OfferInstanceList in response order. Otherwise the list and card line are
     * hidden and cpcSpecificErrorHandling picks the message.
     */
    public void setUpUI() {

        View view = getMview();
        if (view != null) {
            ListView list = (ListView) view.findViewById(R.id.list_view);
            errorDescriptionTextView = (TextView) view.findViewById(R.id.error_desc);
            errorHeaderTextView = (TextView) view.findViewById(R.id.error_header);
            errorDescriptionTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            TextView cardInfoTextView = (TextView) view.findViewById(R.id.cardInfoTV);
            // Joins the label string, a space and the last four account digits held by the
            // application object.
            cardInfoTextView.setText(getString(R.string.card_ending_in_bt) + " "
                    + BarclayCardApplication.getApplication().getLastFourDigitsAccNumber());
            actionButton = (Button) view.findViewById(R.id.btn_action);
            errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);

            if (balanceTransferOffersResponse.isAccountEligibleForBT()) {
                AnalyticsManager.getInstance().trackBalanceTransferSelectOfferScreenLoad();
                AnalyticsManager.getInstance().trackBalanceTransferStart();
                BaseInflaterAdapter<OfferInstanceList> adapter = new BaseInflaterAdapter<>(new BalanceTransferOfferItemInflaterView());
                for (OfferInstanceList offer : balanceTransferOffersResponse.getOfferInstanceList()) {
                    adapter.addItem(offer, false);
                }
                // A new adapter is built on every call, so each resume rebuilds the list from the
                // stored response instead of adding to an old one.
                list.setAdapter(adapter);
            } else {
                // show error message and hide offer list
                list.setVisibility(View.GONE);
                errorDescriptionTextView.setVisibility(View.VISIBLE);
                cardInfoTextView.setVisibility(View.GONE);
                cpcSpecificErrorHandling();
            }

        }
    }

    /**
     * Checks the account flags in a fixed order and shows only the first one that is set, so an
     * account that is both high-risk and past due gets the high-risk message. Each branch logs its
     * analytics event before it changes the views.
     */
    private void cpcSpecificErrorHandling() {
        if (balanceTransferOffersResponse.isAccountHighRisk()) {
            AnalyticsManager.getInstance().trackBalanceTransferHighRiskAccount();
            setupHighRiskErrorView();
        } else if (balanceTransferOffersResponse.isAccountClosedorFraud()) {
            AnalyticsManager.getInstance().trackBalanceTransferClosedAccount();
            setupCardClosedErrorView();
        } else if (balanceTransferOffersResponse.isAccountNotActivated()) {
            AnalyticsManager.getInstance().trackBalanceTransferNonActivatedAccount();
            setupCardActivationErrorView();
        } else if (balanceTransferOffersResponse.isAccountPasDue()) {
            AnalyticsManager.getInstance().trackBalanceTransferLessthan5Days();
            setupPastDueErrorView();
        } else if (balanceTransferOffersResponse.isAccountTSYSStatusInvalid()) {
            AnalyticsManager.getInstance().trackBalanceTransferRequestCannotComplete();
            setupDPOERePricingErrorView();
        } else if (!balanceTransferOffersResponse.isAccountEligibleForBT()) {
            AnalyticsManager.getInstance().trackBalanceTransferRequestCannotComplete();
            setupUnableToProcessErrorView();
        } else {
            errorLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);

        }
    }

    /**
     * Shows the same header and description as the past-due view; only the analytics event logged
     * before it differs.
     */
    private void setupDPOERePricingErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        errorHeaderTextView.setText(R.string.no_balance_transfers_this_time);
        errorDescriptionTextView.setText(getString(R.string.apologize_for_inconvinience));
        actionButton.setVisibility(View.GONE);

    }

    private void setupUnableToProcessErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        errorHeaderTextView.setText(R.string.request_cannot_completed);
        // The message ends with the partner contact number from the application object and a
        // closing period.
        errorDescriptionTextView.setText(getString(R.string.apologize_for_inconvinience_customer_care) + " "
                + BarclayCardApplication.getApplication().getPartnerContactNumber() + ".");
        actionButton.setVisibility(View.GONE);
    }


    private void setupPastDueErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        errorHeaderTextView.setText(R.string.no_balance_transfers_this_time);
        errorDescriptionTextView.setText(R.string.apologize_for_inconvinience);
        actionButton.setVisibility(View.GONE);
    }

    private void setupHighRiskErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        errorHeaderTextView.setText(R.string.request_cannot_completed);
        errorDescriptionTextView.setText(R.string.error_high_risk);
        // Left-aligns the description for this message; the change stays on the same view if
        // setUpUI runs again with another case.
        errorDescriptionTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        actionButton.setVisibility(View.GONE);
    }

    private void setupCardClosedErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        errorHeaderTextView.setText(R.string.account_colsed);
        errorDescriptionTextView.setText(R.string.not_transfer_balance_account);
        actionButton.setVisibility(View.GONE);
    }

    private void setupCardActivationErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        errorHeaderTextView.setText(R.string.no_balance_transfer_offers);
        errorDescriptionTextView.setText(R.string.error_require_activation);
        errorDescriptionTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // This is the only error view that shows the action button, and its click opens a web page
        // through AppUtils.navigateToWeb.
        actionButton.setVisibility(View.VISIBLE);

        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.navigateToWeb("http://www.cardissuer.example");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When accessibility is on, a short toast announces the screen on every resume.
        if (AppUtils.isAccessibilityOn(getActivity()))
            Toast.makeText(getMainActivity(), getResources().getString(R.string.select_offers_screen), Toast.LENGTH_SHORT).show();
        if (balanceTransferOffersResponse != null) {
            setUpUI();
        } else {
            // The service reports back through the serviceRequest callbacks below on this
            // fragment.
            GetBTOffersService.getBTOffers(this);
        }
    }

    @Override
    public void serviceRequestStarted() {
        super.serviceRequestStarted();
    }

    @Override
    public void serviceRequestFailed(ServiceException e) {
        super.serviceRequestFailed(e);
    }

    @Override
    public void serviceRequestCompleted(Object balanceTransferOffersResponseResult) {
        // The spinner is dismissed before the type check, so it closes even when the result is
        // some other type, which is then ignored.
        DialogManager.getInstance().dismissProgressSpinner();
        if (balanceTransferOffersResponseResult instanceof GetBalanceTransferOffersResponse) {
            balanceTransferOffersResponse = (GetBalanceTransferOffersResponse) balanceTransferOffersResponseResult;

            // Shares the response with the other balance-transfer screens through the data manager
            // singleton, and this happens before the status check.
            BalanceTransferDataManager.getInstance().setBtOffersResponse(balanceTransferOffersResponse);

            // An invalid status shows a service-unavailable dialog that also logs the user out,
            // and the UI is not built.
            if (balanceTransferOffersResponse == null || !balanceTransferOffersResponse.isValidStatusForBT()) {
                DialogManager.getInstance().showErrorDialogAndLogout(getActivity(), "Error", "We are sorry, but the service is currently unavailable.  Please try again at a later time.");
            } else {
                setUpUI();
            }
        }
    }

    public View getMview() {
        return mview;
    }

    public void setMview(View mview) {
        this.mview = mview;
    }

}
