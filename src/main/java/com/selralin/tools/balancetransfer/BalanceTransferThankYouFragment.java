/*
 * Shows the outcome of a submitted balance transfer, using the submit response that the terms
 * screen left in BalanceTransferDataManager. A full failure hides the normal panels and shows the
 * failure view with the server's status description. Otherwise, when the response has a
 * per-transfer list, it lists each transfer with its status, marks a partial success, and
 * refreshes the account summary in the background. Done clears the transfer data, resets the
 * container's screen index and finishes the activity.
 */
package com.selralin.tools.balancetransfer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;
import com.selralin.services.helpers.GetAccountSummaryService;
import com.selralin.services.model.AccountSummaryResult;
import com.selralin.services.model.BalanceTransferResponse;
import com.selralin.services.model.SubmitBalanceTransferResponse;
import com.selralin.ui.DialogManager;
import com.selralin.utils.StringUtils;

/**
 * The  thank you fragment when balance transfer done.
 */
public class BalanceTransferThankYouFragment extends BalanceTransferFragment {
    private BalanceTransferRequestsListAdapter balanceTransferRequestsListAdapter;
    private TextView balanceTransferFailedStatusMessage;
    private LinearLayout requestListLayout;
    private LinearLayout statusLayout;
    private LinearLayout balanceTransferFailedView;
    private TextView failedRequestView;
    private ImageView balanceTransferStatusImage;
    private ScrollView successMessageView;
    /**
     * Read once, when the fragment object is built, so the data manager has to hold the response
     * before this fragment is created; later changes in the manager are not seen here.
     */
    private SubmitBalanceTransferResponse submitBalanceTransferResponse = BalanceTransferDataManager.getInstance().getSubmitBalanceTransferResponse();
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.balance_transfer_thank_you, container, false);

        Button done = (Button) view.findViewById(R.id.btn_done);
        failedRequestView = (TextView) view.findViewById(R.id.one_or_more_balancetransfer_failed_textview);
        balanceTransferStatusImage = (ImageView) view.findViewById(R.id.statusicon);
        balanceTransferFailedView = (LinearLayout) view.findViewById(R.id.failedview);
        requestListLayout = (LinearLayout) view.findViewById(R.id.one_or_more_balancetransfer_failed_layout);
        statusLayout = (LinearLayout) view.findViewById(R.id.layout_top);
        successMessageView = (ScrollView) view.findViewById(R.id.details);
        balanceTransferFailedStatusMessage = (TextView) view.findViewById(R.id.balance_transfer_failed_status_message);

        done.setOnClickListener(closeButtonClickListener);
        // Runs after every view has been found, because both outcome branches change those views.
        submitBTResponseFlow();

        return view;
    }

    /**
     * Clears both the transfer data and its list and resets the container to the make-transfer
     * screen, so the next visit starts from the beginning; then it closes the host activity.
     */
    @Override
    public void clearData() {
        BalanceTransferDataManager.getInstance().clearData();
        BalanceTransferDataManager.getInstance().clearList();
        BalanceTransferContainerFragment.setScreenIndex(Constants.BT_MAKE_FRAGMENT_ACTIVITY);
        getActivity().finish();
    }

    private void submitBTResponseFlow() {
        // The failure view appears only when success and offer-update-failed are both false. For
        // example, success false with offer update failed true falls through to the list branch. A
        // response that reaches neither branch keeps the layout as inflated.
        if (!submitBalanceTransferResponse.isBTSuccess() && !submitBalanceTransferResponse.isBTOfferUpdateFailed()) {
            showBalanceTransferFailedView();
        } else if (submitBalanceTransferResponse.getBalanceTransferResponse() != null) {
            setUpBalanceTransferRequestSuccessView();
        }
    }

    private void showBalanceTransferFailedView() {
        AnalyticsManager.getInstance().trackBalanceTransferIncompleteScreenLoad();

        statusLayout.setVisibility(View.GONE);
        requestListLayout.setVisibility(View.GONE);
        successMessageView.setVisibility(View.GONE);
        balanceTransferFailedView.setVisibility(View.VISIBLE);
        // If the status info or its description is missing, the message keeps the text set in the
        // layout.
        if (submitBalanceTransferResponse.getStatusInfo() != null && submitBalanceTransferResponse.getStatusInfo().getStatusDescription() != null) {
            balanceTransferFailedStatusMessage.setText(submitBalanceTransferResponse.getStatusInfo().getStatusDescription());
        }

    }

    private void setUpBalanceTransferRequestSuccessView() {
        boolean isPartialSuccess = false;
        // Starts the account summary refresh; its result is saved on the application in
        // serviceRequestCompleted while this screen renders the list.
        GetAccountSummaryService.getAccountSummary(BarclayCardApplication.getApplication().getCurrentIndexNumber(), false, this);
        // Any transfer without a reference number marks a partial success. For example, with three
        // transfers where only the second lacks one, the flag becomes true and the warning text
        // and icon are set.
        for (BalanceTransferResponse transferResponse : submitBalanceTransferResponse.getBalanceTransferResponse()) {
            if (transferResponse.getReferenceNumber() == null) {
                isPartialSuccess = true;
                failedRequestView.setText("One or more balance transfer request were not successful.");
                balanceTransferStatusImage.setBackgroundResource(R.drawable.white_exclamation);
            }
        }

        if (isPartialSuccess) {
            AnalyticsManager.getInstance().trackBalanceTransferPartialSuccessLoad();
        } else {
            AnalyticsManager.getInstance().trackBalanceTransferSuccessLoad();
        }

        ListView list = (ListView) view.findViewById(R.id.transfer_failed_list);
        // The adapter reads rows straight from submitBalanceTransferResponse, so it shows whatever
        // list that response holds.
        balanceTransferRequestsListAdapter = new BalanceTransferRequestsListAdapter(getActivity());
        list.setAdapter(balanceTransferRequestsListAdapter);
    }

    private class BalanceTransferRequestsListAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        public BalanceTransferRequestsListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list gives zero rows; a list of three entries gives three rows.
            return (submitBalanceTransferResponse.getBalanceTransferResponse()!= null) ?
                    submitBalanceTransferResponse.getBalanceTransferResponse().size() : 0;
        }

        @Override
        public BalanceTransferResponse getItem(int position) {
            return submitBalanceTransferResponse.getBalanceTransferResponse().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A row view is inflated only when there is none to recycle; recycled rows get their
            // holder back from the tag, which skips repeated findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.balance_transfer_thankyou_request_list_item, null);
                holder = new ViewHolder();
                holder.accountName = (TextView) convertView.findViewById(R.id.accountName);
                holder.status = (TextView) convertView.findViewById(R.id.statusTextView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BalanceTransferResponse btDetail = getItem(position);
            // The amount is shown with its cents: 1250.75 shows as 1,250.75.
            holder.accountName.setText(btDetail.getFinancialInstName() + " ending in " + btDetail.getLastFourDigitsAcctNumber()
                    + "\n$" + StringUtils.formatRewards(btDetail.getAmount(), true));

            // Uses the same reference-number test as the partial-success check, so each row
            // counted as failed there shows Unsuccessful here.
            if (btDetail.getReferenceNumber() != null) {
                holder.status.setText("Processing");
            } else {
                holder.status.setText("Unsuccessful");
            }

            convertView.setTag(holder);
            return convertView;
        }

        class ViewHolder {
            TextView accountName;
            TextView status;
        }
    }

    @Override
    public void serviceRequestStarted() {
        DialogManager.getInstance().showProgressSpinner(getActivity());
    }

    @Override
    public void serviceRequestCompleted(Object obj) {
        DialogManager.getInstance().dismissProgressSpinner();
        // Only account summary results are kept; any other result just hides the spinner.
        if (obj instanceof AccountSummaryResult) {
            BarclayCardApplication.getApplication().setSummaryResult((AccountSummaryResult) obj);
        }
    }

    /**
     * Assigned when the fragment is constructed, before onCreateView hands it to the Done button.
     */
    private View.OnClickListener closeButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            clearData();
        }
    };
}
