/*
 * Shows a card's rewards summary in an Android fragment, using one of two layouts depending on
 * whether the rewards object carries a threshold value. The rewards object comes from the fragment
 * arguments and otherwise from the application's summary result, so onCreate must run before
 * onCreateView, which dereferences it. Either layout then gets a gift card section built from the
 * application's summary result, not from mRewardsVO. The section's edit button opens a selection
 * dialog that targets this fragment, and refreshApsCard redraws the section in the stored root
 * view and shows a confirmation dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.services.model.RewardGiftCardValues;
import com.selralin.services.model.RewardsVO;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.DialogManager;
import com.selralin.ui.NavigationMenuSection;
import com.selralin.utils.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Rewards screen opened from the navigation menu; back navigation returns to the root of the
 * fragment stack.
 */
public class RewardsFragment extends BarclayCardBaseFragment {

    /**
     * Compared case-insensitively with the rewardType argument; a match sets the sweeps flag on
     * the rewards object to true, and any other non-empty type sets it to false.
     */
    private static String SWEEPS_CPC = "SWEEPS";

    /**
     * Argument key under which newInstance stores the reward type string.
     */
    private static String REWARD_TYPE = "rewardType";

    private static final String REWARDS_VO_BUNDLE_KEY = "rewards_vo";
    private ProgressBar mRewardsProgress;
    private RewardsVO mRewardsVO;
    /**
     * Stays empty unless the arguments carry a type, in which case onCreate leaves the object's
     * sweeps flag as it was.
     */
    private String rewardType = "";
    private String dollarSign = "$";
    /**
     * Root view kept after onCreateView so refreshApsCard can rebuild the gift card section later.
     */
    private View view;

    /**
     * Both values go into the arguments bundle rather than fields, so they are available again
     * when the framework re-creates the fragment and onCreate reads them back.
     */
    public static RewardsFragment newInstance(RewardsVO rewardsVO,String rewardsType) {
        RewardsFragment f = new RewardsFragment();
        Bundle args = new Bundle();
        args.putSerializable(REWARDS_VO_BUNDLE_KEY, rewardsVO);
        args.putString(REWARD_TYPE, rewardsType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A null result here, or missing arguments, leads to the fallback below.
            mRewardsVO = (RewardsVO) args.getSerializable(REWARDS_VO_BUNDLE_KEY);
        }

        // Fallback to the rewards object held in the application's summary result.
        if (mRewardsVO == null) {
            mRewardsVO = BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO();
        }
        if (args != null) {
            rewardType = args.getString(REWARD_TYPE);
        }
        // The flag is written on mRewardsVO itself, e.g. type "sweeps" sets it true and "cash"
        // sets it false; onCreateView later reads it to pick the "earned this cycle" labels.
        if(!StringUtils.isNullOrEmpty(rewardType)){
            mRewardsVO.setRewardsSweepsCard(rewardType.equalsIgnoreCase(SWEEPS_CPC));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Highlights the rewards entry in the navigation menu each time the fragment resumes.
        activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.REWARDS);

        if (BarclayCardApplication.getApplication().isTimeoutInProgress()) {
            return;
        }
    }

    /**
     * Returning true consumes the back press after popping to the root fragment without animation
     * flag set.
     */
    @Override
    public boolean handleBackPressed() {
        // Make sure it goes back to the root of the accounts.
        getMainActivity().popToRootFragment(false);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-empty threshold value selects the threshold layout with a progress bar; otherwise
        // the plain layout with last redeemed amount is used.
        if (!StringUtils.isNullOrEmpty(mRewardsVO.getRewardsThresholdValue())) {
            view = inflater.inflate(R.layout.v4_fragment_rewards_threshold, null);
            // The threshold string must parse as a decimal or the BigDecimal constructor throws.
            // Remaining is threshold minus current points, e.g. "5000" minus 3200 gives 1800, and
            // it is null when points are absent.
            String thresholdVal = mRewardsVO.getRewardsThresholdValue();
            /* Calculating the remaining points */
            BigDecimal remaining = mRewardsVO.getRewardsPoints() != null
                    ? (new BigDecimal(thresholdVal)).subtract(mRewardsVO.getRewardsPoints()) : null;

            TextView currentPointsLabel = (TextView) view.findViewById(R.id.tv_currentPointsLabel);
            TextView remainingPointsLabel = (TextView) view.findViewById(R.id.tv_remainingPointsLabel);
            TextView thresholdLabel = (TextView) view.findViewById(R.id.tv_rewardsThresholdLabel);
            TextView lastReceivedDateLabel = (TextView) view.findViewById(R.id.tv_lastReceivedDateLabel);

            TextView rewardsThresholdTextView = (TextView) view.findViewById(R.id.tv_rewardsThreshold);
            TextView rewardsTitleTextView = (TextView) view.findViewById(R.id.tv_rewardsTitle);
            TextView remainingPointTextView = (TextView) view.findViewById(R.id.tv_remainingRewardPoints);
            TextView currentRewardsTextView = (TextView) view.findViewById(R.id.tv_currentRewardPoints);
            TextView lastReceivedDateTextView = (TextView) view.findViewById(R.id.tv_lastReceivedDate);

            if (!StringUtils.isNullOrEmpty(mRewardsVO.getRewardsDescription())) {
                rewardsTitleTextView.setText("My " + mRewardsVO.getRewardsDescription());
                // The spoken description lacks the space after "My" that the visible title has.
                rewardsTitleTextView.setContentDescription("My" + mRewardsVO.getRewardsDescription());
            }

            if (!StringUtils.isNullOrEmpty(mRewardsVO.getLastRedeemedDate())) {
                lastReceivedDateTextView.setText(mRewardsVO.getLastRedeemedDate());
                // Value views get an empty content description while their labels carry the full
                // sentence, so a screen reader announces each figure once, through the label.
                lastReceivedDateTextView.setContentDescription(getResources().getString(R.string.empty_content_description));
                lastReceivedDateLabel.setContentDescription("Your Last Redeemed date is" + mRewardsVO.getLastRedeemedDate());
            } else {
                lastReceivedDateTextView.setText("N/A");
            }
            mRewardsProgress = (ProgressBar) view.findViewById(R.id.pb_rewards);
            if ((mRewardsVO.getRewardsPoints() != null) && !mRewardsVO.getRewardsPoints().equals("")) {
                // A description containing "Dollars" switches to dollar display: a "$" prefix and
                // true as the second formatRewards argument; otherwise values are shown as points
                // with false.
                if (mRewardsVO.getRewardsDescription() != null && mRewardsVO.getRewardsDescription().contains("Dollars")) {
                    currentRewardsTextView.setText("$" + StringUtils.formatRewards(mRewardsVO.getRewardsPoints(), true));
                    currentRewardsTextView.setContentDescription(getResources().getString(R.string.empty_content_description));
                    currentPointsLabel.setContentDescription("Your Current Reward dollar amount is." + StringUtils.formatRewards(mRewardsVO.getRewardsPoints(), true));
                    remainingPointTextView.setText("$" + StringUtils.formatRewards(remaining, true));
                    remainingPointsLabel.setContentDescription("Remaining Reward dollar amount is" + StringUtils.formatRewards(remaining, true));
                    remainingPointTextView.setContentDescription(getString(R.string.empty_content_description));
                    rewardsThresholdTextView.setText("$" + StringUtils.formatRewards(new BigDecimal(thresholdVal), true));
                    rewardsThresholdTextView.setContentDescription(getResources().getString(R.string.empty_content_description));
                    thresholdLabel.setContentDescription("Your next reward threshold is" + StringUtils.formatRewards(new BigDecimal(thresholdVal), true));
                } else {
                    currentRewardsTextView.setText(StringUtils.formatRewards(mRewardsVO.getRewardsPoints(), false));
                    currentRewardsTextView.setContentDescription(getResources().getString(R.string.empty_content_description));
                    currentPointsLabel.setContentDescription("Your Current Reward points are." + StringUtils.formatRewards(mRewardsVO.getRewardsPoints(), false));
                    remainingPointTextView.setText(StringUtils.formatRewards(remaining, false));
                    remainingPointTextView.setContentDescription(getResources().getString(R.string.empty_content_description));
                    remainingPointsLabel.setContentDescription("Remaining Reward points are." + StringUtils.formatRewards(remaining, false));
                    rewardsThresholdTextView.setText(StringUtils.formatRewards(new BigDecimal(thresholdVal), false));
                    rewardsThresholdTextView.setContentDescription(getResources().getString(R.string.empty_content_description));
                    thresholdLabel.setContentDescription("Your next reward threshold is" + StringUtils.formatRewards(new BigDecimal(thresholdVal), false));
                }
                // Percentage of the threshold reached, truncated by the int cast, e.g. 3200 / 5000
                // * 100 = 64. A threshold of "0" makes the division yield infinity or NaN rather
                // than throwing.
                int progress = (int) (mRewardsVO.getRewardsPoints().doubleValue() / Double.parseDouble(thresholdVal) * 100);
                // Small nonzero progress is raised to 5 so a sliver stays visible, e.g. 120 / 5000
                // * 100 = 2.4, cast to 2, then set to 5; zero stays zero and values over 100 pass
                // through unchanged.
                if (progress > 0 && progress < 5) {
                    progress = 5;
                }
                mRewardsProgress.setProgress(progress);
            } else {
                // Without points, both figures show "N/A" and the progress bar is left at its
                // layout default.
                currentRewardsTextView.setText("N/A");
                remainingPointTextView.setText("N/A");
                remainingPointTextView.setContentDescription(getResources().getString(R.string.empty_content_description));
                currentRewardsTextView.setContentDescription(getResources().getString(R.string.empty_content_description));
                remainingPointsLabel.setContentDescription("Remaining Reward points are not available at this moment");
                currentPointsLabel.setContentDescription("Your Current Reward points are not available at this moment");
            }
        } else {
            // Plain layout: current rewards plus last redeemed date and amount, with no threshold
            // or progress.
            view = inflater.inflate(R.layout.v4_fragment_rewards, null);
            TextView currentRewardsMainLabel = (TextView) view.findViewById(R.id.tv_currentRewardLabel);
            TextView lastreceivedDateLabel = (TextView) view.findViewById(R.id.tv_lastReceivedDateLabel);
            TextView currentRewardsLabel = (TextView) view.findViewById(R.id.tv_currentRewardLabel2);
            TextView currentRewardsTextView = (TextView) view.findViewById(R.id.tv_currentRewardPoints);

            TextView lastReceivedDateTextView = (TextView) view.findViewById(R.id.tv_lastReceivedDate);
            TextView lastReceivedAmountTextView = (TextView) view.findViewById(R.id.tv_lastReceivedAmount);
            TextView lastReceivedAmountLabel = (TextView) view.findViewById(R.id.tv_lastReceivedAmountLabel);

            // Exactly two fraction digits with grouping, e.g. 1234.5 becomes "1,234.50";
            // separators follow the default locale.
            DecimalFormat df = new DecimalFormat("###,###.##");
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);

            lastReceivedDateTextView.setContentDescription(getResources().getString(R.string.empty_content_description));
            // Unlike the threshold layout, the value view's empty content description is set
            // before the branch, so it applies whether a date or "N/A" is shown.
            if ((mRewardsVO.getLastRedeemedDate() != null) && !mRewardsVO.getLastRedeemedDate().equals("")) {
                lastReceivedDateTextView.setText(mRewardsVO.getLastRedeemedDate());
                lastreceivedDateLabel.setContentDescription("Last redeemed date is." + mRewardsVO.getLastRedeemedDate());
            } else {
                lastreceivedDateLabel.setContentDescription("your last redeemed date is not available at this moment");
                lastReceivedDateTextView.setText("N/A");
            }

            // This branch and those below call contains on the description with no null check, so
            // this layout requires a non-null description. A dollar amount is parsed as a double,
            // a points amount as a BigDecimal; both need a numeric string.
            if (!StringUtils.isNullOrEmpty(mRewardsVO.getLastRedeemedAmount())) {
                if (mRewardsVO.getRewardsDescription().contains("Dollars")) {
                    String value = df.format(Double.parseDouble(mRewardsVO.getLastRedeemedAmount()));
                    lastReceivedAmountTextView.setText(dollarSign + value);
                    lastReceivedAmountLabel.setContentDescription("Your last redeemed dollar amount is" + dollarSign + value);
                } else {
                    String value = StringUtils.formatRewards(new BigDecimal(mRewardsVO.getLastRedeemedAmount()), false);
                    lastReceivedAmountTextView.setText(value);
                    lastReceivedAmountLabel.setContentDescription("Your last redeemed points are" + value);
                }
            } else {
                // With no redeemed amount, zero is shown: a "$" plus a string resource for
                // dollars, or a separate no-decimal zero resource for points.
                if (mRewardsVO.getRewardsDescription().contains("Dollars")) {
                    lastReceivedAmountTextView.setText(new StringBuilder().append(dollarSign).append(getResources().getString(R.string.rewards_zero_points)).toString());
                    lastReceivedAmountLabel.setContentDescription("Your last redeemed dollar amount is" + dollarSign + getResources().getString(R.string.rewards_zero_points));
                } else {
                    lastReceivedAmountTextView.setText(R.string.rewards_no_decimal_zero);
                    lastReceivedAmountLabel.setContentDescription("Your last Redeemed points are. Zero");
                }
            }
            lastReceivedAmountTextView.setContentDescription(getResources().getString(R.string.empty_content_description));

            // The description is rendered as HTML in the secondary label; the sweeps branches
            // below blank this label again.
            currentRewardsLabel.setText(Html.fromHtml(mRewardsVO.getRewardsDescription()));
            currentRewardsLabel.setContentDescription(getResources().getString(R.string.empty_content_description));
            currentRewardsTextView.setContentDescription(getResources().getString(R.string.empty_content_description));

            // The dollar check comes first and only tests points for null; a points value without
            // "Dollars" falls to the next branch.
            if (mRewardsVO.getRewardsPoints() != null && mRewardsVO.getRewardsDescription().contains("Dollars")) {
                String result = df.format(mRewardsVO.getRewardsPoints());
                currentRewardsTextView.setText(new StringBuilder().append(dollarSign).append(result).toString());
                if (mRewardsVO.isRewardsSweepsCard()) {
                    // Concatenating the Spanned from fromHtml turns it into plain text, dropping
                    // styling, whereas the points branch below wraps the whole string in fromHtml
                    // and keeps it.
                    currentRewardsMainLabel.setText(Html.fromHtml(mRewardsVO.getRewardsDescription()) + " earned this cycle");
                    currentRewardsMainLabel.setContentDescription("Your " + Html.fromHtml(mRewardsVO.getRewardsDescription()) + "earned this cycle are" + dollarSign + result);
                    // Sweeps cards show the description only in the main label, so the secondary
                    // label is cleared using the empty content description string.
                    currentRewardsLabel.setText(getResources().getString(R.string.empty_content_description));
                } else {
                    currentRewardsMainLabel.setContentDescription("Your current reward" + Html.fromHtml(mRewardsVO.getRewardsDescription()) + "are" + dollarSign + result);
                }
            } else if ((mRewardsVO.getRewardsPoints() != null) && !mRewardsVO.getRewardsPoints().equals("")) {
                currentRewardsTextView.setText(StringUtils.formatRewards(mRewardsVO.getRewardsPoints(), false));
                if (mRewardsVO.isRewardsSweepsCard()) {
                    currentRewardsMainLabel.setText(Html.fromHtml(mRewardsVO.getRewardsDescription() + " earned this cycle"));
                    currentRewardsMainLabel.setContentDescription("Your " + Html.fromHtml(mRewardsVO.getRewardsDescription()) + " earned this cycle are" + StringUtils.formatRewards(mRewardsVO.getRewardsPoints(), false));
                    currentRewardsLabel.setText(getResources().getString(R.string.empty_content_description));
                } else {
                    currentRewardsMainLabel.setContentDescription("Your current reward" + Html.fromHtml(mRewardsVO.getRewardsDescription()) + "are" + StringUtils.formatRewards(mRewardsVO.getRewardsPoints(), false));
                }

            } else {
                // No points: the value reads "N/A" and only the spoken main label changes between
                // sweeps and regular cards.
                currentRewardsTextView.setText("N/A");
                if (mRewardsVO.isRewardsSweepsCard()) {
                    currentRewardsMainLabel.setContentDescription("Your " + Html.fromHtml(mRewardsVO.getRewardsDescription()) + " earned this cycle are not available at this moment");
                } else {
                    currentRewardsMainLabel.setContentDescription("Your current reward" + Html.fromHtml(mRewardsVO.getRewardsDescription()) + "are not available at this moment");
                }
            }
        }
        // Runs for both layouts, so each must contain the gift card views looked up there.
        initApsCardView(view);
        return view;
    }

    /**
     * Linear search over the gift card values held in the application's summary result, matching
     * value case-insensitively and taking the first hit. Returns null when the list is null or
     * nothing matches, e.g. "apple_gift_card" matches an item whose value is "APPLE_GIFT_CARD".
     */
    private String getApsCardDescription(String selectedRewardsGiftCardValue){
        String description = null;
        if (BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardGiftCardVO().getRewardGiftCardValues() == null) {
            return description;
        }

        for(RewardGiftCardValues item : BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardGiftCardVO().getRewardGiftCardValues()){
            if(item.getValue().equalsIgnoreCase(selectedRewardsGiftCardValue)){
                description = item.getDescription();
                break;
            }
        }
        return description;
    }

    /**
     * Does nothing when the summary has no gift card object, leaving those views as the layout
     * defines them. Called from onCreateView and again from refreshApsCard on the same root view,
     * so every property it sets is overwritten on each call.
     */
    private void initApsCardView(View view){
        if(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardGiftCardVO() != null) {
            String selectedGiftValue = BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getSelectedRewardsGiftCardValue();
            String selectedGiftCardDesc = getApsCardDescription(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getSelectedRewardsGiftCardValue());

            boolean isOptionsAvailable = (BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardGiftCardVO().getRewardGiftCardValues() != null);

            ImageView apsCardImg = (ImageView) view.findViewById(R.id.iv_apscard);
            // The image is set even when nothing is selected; a null or unknown value gives the
            // default drawable.
            apsCardImg.setImageResource(getCardImage(selectedGiftValue));
            TextView apsCardDescTV = (TextView) view.findViewById(R.id.tv_apple_card_desc);
            LinearLayout apsLayout = (LinearLayout) view.findViewById(R.id.ll_aps_card);
            // The description row is shown only for a non-empty selected value; its text embeds
            // whatever description the lookup returned.
            if(!StringUtils.isNullOrEmpty(selectedGiftValue)) {
                String apsDesc = String.format("Currently redeeming for %s", selectedGiftCardDesc);
                apsCardDescTV.setText(apsDesc);
                apsLayout.setVisibility(View.VISIBLE);
            } else {
                apsLayout.setVisibility(View.GONE);
            }

            Button btnEditRedemptionOptions = (Button) view.findViewById(R.id.btn_edit_redemption_options);
            // The edit button is shown only when a list of redemption options exists to choose
            // from.
            btnEditRedemptionOptions.setVisibility(!isOptionsAvailable ? View.GONE : View.VISIBLE);
            btnEditRedemptionOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditAPSCardDialog();
                }
            });


        }
    }

    /**
     * Any dialog already tagged "APSDialog" is removed in the same transaction that shows the new
     * one, so repeated taps leave a single instance.
     */
    private void showEditAPSCardDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("APSDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ApsGiftCardSelectionDialogFragment cardSelectionDialog = new ApsGiftCardSelectionDialogFragment();
        // Registers this fragment as the dialog's target, with the container id as request code,
        // so the dialog can reach back to it.
        cardSelectionDialog.setTargetFragment(this, getId());
        cardSelectionDialog.show(ft, "APSDialog");
    }

    /**
     * Requires onCreateView to have run, since it reuses the stored root view. It reads the
     * selected value afresh from the application summary, redraws the section, then shows a
     * confirmation naming the chosen card's description.
     */
    public void refreshApsCard(){
        String description = getApsCardDescription(BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getSelectedRewardsGiftCardValue());
        initApsCardView(view);
        showSuccessDialg(description);
    }

    /**
     * equalsIgnoreCase on the literal returns false for null, so a missing value falls back to the
     * other drawable instead of throwing.
     */
    private int getCardImage(String cardValue){
        return "APPLE_GIFT_CARD".equalsIgnoreCase(cardValue) ? R.drawable.appple_gift_card : R.drawable.itunes_gift_card;
    }

    /**
     * Passes the looked-up description, possibly null, straight to the dialog manager with the
     * hosting activity.
     */
    private void showSuccessDialg(String selectedGiftCard){
        DialogManager.getInstance().showAPSRedemptionDialog(getActivity(), selectedGiftCard);
    }
}
