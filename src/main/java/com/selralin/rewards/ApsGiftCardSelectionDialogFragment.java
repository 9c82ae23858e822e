/*
 * Dialog that lets the user choose one gift card value for rewards redemption from the cached
 * account summary. The rows are rebuilt on each resume, and tapping a row marks it. Done sends the
 * chosen value as an account attribute and dismisses the dialog. When the attribute call succeeds,
 * the account summary is fetched again, stored on the application, and the target RewardsFragment
 * is told to refresh its card.
 */
package com.selralin.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.services.helpers.GetAccountSummaryService;
import com.selralin.services.helpers.SetAccountAttributeService;
import com.selralin.services.model.AccountSummaryResult;
import com.selralin.services.model.RewardGiftCardValues;
import com.selralin.services.model.SetAccountAttributeResult;
import com.selralin.ui.BCDialogFragment;
import com.selralin.ui.DialogManager;
import com.selralin.utils.StringUtils;

import java.util.List;

public class ApsGiftCardSelectionDialogFragment extends BCDialogFragment {

    private View mView;

    private LayoutInflater mInflator;

    private LinearLayout CardsListView;

    private View.OnClickListener itemClickListener;

    private Button btnDone;

    private RewardGiftCardValues selectedGiftCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mInflator = inflater;
        mView = inflater.inflate(R.layout.dialog_aps_edit_redemptions, container, false);
        // Order matters: clearSelection nulls selectedGiftCard and unchecks every row, so
        // selectItem must run after it to record and check the tapped row.
        itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnDone.setEnabled(true);
                clearSelection();
                selectItem(v);
            }
        };

        btnDone = (Button) mView.findViewById(R.id.btn_done);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedGiftCard stays null when nothing was tapped or when the tapped card
                // equals the account's current choice, so Done then only dismisses.
                if (selectedGiftCard != null) {
                    String attributeCD = BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardGiftCardVO().getAttributeCd();
                    // This fragment is the listener, so the result comes back through
                    // serviceRequestCompleted.
                    SetAccountAttributeService.setAccountAttribute(BarclayCardApplication.getApplication().getCurrentIndexNumber(), selectedGiftCard.getValue(), attributeCD, ApsGiftCardSelectionDialogFragment.this);    
                }
                dismiss();
            }      
        });

        ImageView btnClose = (ImageView) mView.findViewById(R.id.iv_backChevron);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dismisses without sending any selection.
                getDialog().dismiss();
            }
        });

        return mView;
    }

    private void initializeCardsListView() {
        // Rows come from the summary's gift card list after it is passed to
        // sortAPSRewardGiftValues.
        CardsListView = (LinearLayout) mView.findViewById(R.id.lv_aps_gifts);
        List<RewardGiftCardValues> rewardGiftValues = BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardGiftCardVO().getRewardGiftCardValues();
        RewardsDataManager.getInstance().sortAPSRewardGiftValues(rewardGiftValues);
        String selectedGiftValue = BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getSelectedRewardsGiftCardValue();
        // Clearing first keeps repeated onResume calls from stacking duplicate rows.
        CardsListView.removeAllViews();
        for (int i = 0; i < rewardGiftValues.size(); i++) {
            View itemView = mInflator.inflate(R.layout.template_aps_redemption_type, null);

            // The tag carries the card value, so the click handler and selectItem can read it back
            // from the row.
            itemView.setTag(rewardGiftValues.get(i));
            itemView.setOnClickListener(itemClickListener);

            TextView cardDescTV = (TextView) itemView.findViewById(R.id.tv_card_desc);
            ImageView cardIV = (ImageView) itemView.findViewById(R.id.iv_card);

            String cardDesc = rewardGiftValues.get(i).getDescription();
            cardDescTV.setText(cardDesc);
            cardIV.setImageResource(getCardImage(rewardGiftValues.get(i).getValue()));

            // Checks the row whose value matches the account's saved choice, ignoring case; with
            // no saved choice no row is checked.
            if(!StringUtils.isNullOrEmpty(selectedGiftValue)&&rewardGiftValues.get(i).getValue().equalsIgnoreCase(selectedGiftValue)){
                ImageView chkMark = (ImageView) itemView.findViewById(R.id.chk_aps_card);
                chkMark.setSelected(true);
            }
            CardsListView.addView(itemView);
        }
    }

    private int getCardImage(String cardValue) {
        // Only "APPLE_GIFT_CARD", in any case, gets the Apple image; for example "apple_gift_card"
        // gives the Apple image and any other value the iTunes one.
        return cardValue.equalsIgnoreCase("APPLE_GIFT_CARD")?R.drawable.appple_gift_card:R.drawable.itunes_gift_card;
    }

    @Override
    public void onResume() {
        super.onResume();
        initializeCardsListView();
    }

    private void clearSelection() {
        for (int i = 0; i < CardsListView.getChildCount(); i++) {
            // Every row is expected to contain chk_aps_card, since each is inflated from
            // template_aps_redemption_type.
            ImageView imageView = (ImageView) CardsListView.getChildAt(i).findViewById(R.id.chk_aps_card);
            imageView.setSelected(false);
        }
        selectedGiftCard = null;
    }

    private void selectItem(View v) {
        // Only remember the card when it differs from the one already selected on the account
        if(!((RewardGiftCardValues) v.getTag()).getValue().equalsIgnoreCase(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getSelectedRewardsGiftCardValue())) {
            selectedGiftCard = (RewardGiftCardValues) v.getTag();
        }
        // The row is checked even when it matches the current choice, so the check mark can show
        // while Done sends nothing.
        ImageView imageView = (ImageView) v.findViewById(R.id.chk_aps_card);
        imageView.setSelected(true);
    }

    @Override
    public void serviceRequestCompleted(Object obj) {
        if(obj instanceof SetAccountAttributeResult){
            SetAccountAttributeResult result = (SetAccountAttributeResult)obj;
            // Only status "100" leads to the summary refresh; any other code ends the flow here.
            if(result.getStatusInfo().getStatusCode().equalsIgnoreCase("100")){
                GetAccountSummaryService.getAccountSummary(BarclayCardApplication.getApplication().getCurrentIndexNumber(), true,this);    
            }
        }else if(obj instanceof AccountSummaryResult){
            // The spinner is dismissed only in this branch, after the refreshed summary arrives.
            DialogManager.getInstance().dismissProgressSpinner();
            AccountSummaryResult summaryResult = (AccountSummaryResult) obj;
            BarclayCardApplication.getApplication().setSummaryResult(summaryResult);
            // Requires a RewardsFragment to be set as the target fragment before the dialog is
            // shown, or the cast fails.
            RewardsFragment target = (RewardsFragment) getTargetFragment();
            target.refreshApsCard();
        }
    }
}
