/*
 * Shows the user's rewards-point progress and gift-card preferences (card type, delivery method,
 * denomination), and submits changed preferences as an account-attribute update. onCreateView
 * inflates the layout, binds the views, takes the RewardsVO from the application's summary result
 * and clones its gift-card result into apsCachedResult, a working copy. Most members pass a
 * numeric id and arguments to handle, whose switch holds the behaviour. Gift-card data comes from
 * rewardsVO or from a GET request whose response returns through serviceRequestCompleted. The
 * three selection rows open child fragments that receive the working copy. The update button is
 * enabled only while that copy differs from the application's stored result.
 */
package com.selralin.rewards;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.model.BarclayServiceResult;
import com.selralin.services.model.RewardsVO;
import com.selralin.services.model.request.AccountAttribute;
import com.selralin.services.model.request.AccountAttributesRequest;
import com.selralin.services.model.rewards.RewardGiftCardResult;
import com.selralin.services.model.rewards.RewardValue;
import com.selralin.services.tasks.BarclayServiceTask;
import com.selralin.ui.DialogManager;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.utils.BCLog;
import com.selralin.utils.StringUtils;
import com.selralin.widgets.CustomFontTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import support.AnalyticsTracker;
import support.AppleRewardsDenominationFragment;
import support.AttributeOptionsLookup;
import support.BaseFragment;
import support.BlendKeySource;
import support.CharCipher;
import support.CharCursor;
import support.DenominationOptionsLookup;
import support.DispatchKeySource;
import support.DoubleKeyedStringDecoder;
import support.DualKeyedStringDecoder;
import support.GiftCardImage;
import support.KeyedStringDecoder;
import support.MaskedStringDecoder;
import support.NavigationActivity;
import support.NavigationItem;
import support.OffsetKeySource;
import support.PairKeyedStringDecoder;
import support.PivotKeySource;
import support.SaltKeySource;
import support.SelectedAttributeLookup;
import support.SelectedDenominationLookup;
import support.ServiceEndpoint;
import support.ServiceExecutor;
import support.ServiceHost;
import support.ServiceLocator;
import support.ServiceRequest;
import support.ShiftKeySource;
import support.ShiftedStringDecoder;
import support.ShortKeyedStringDecoder;
import support.SingleKeyedStringDecoder;
import support.SpreadKeySource;
import support.StaticKeySource;
import support.TwinKeyedStringDecoder;

/**
 * Registered as the listener on both service requests it sends, so every response arrives in
 * serviceRequestCompleted and is sorted by result type there.
 */
public class AppleRewardsFragment extends BaseFragment implements BarclayServiceListener {

    /**
     * Read from the application's summary result when the views are bound. A gift-card response
     * received later is stored on it, and the points display reads its threshold, points and
     * description.
     */
    public RewardsVO rewardsVO;

    /**
     * Working copy of rewardsVO's gift-card result, made by clone. It is handed to the selection
     * fragments and supplies the attributes for the update request. It stays null until a clone
     * succeeds.
     */
    public RewardGiftCardResult apsCachedResult;
    /**
     * Kept in a field because removal needs the same object that was added; each registration
     * makes a new method-reference object.
     */
    public FragmentManager.OnBackStackChangedListener rewardStackListener;

    public TextView currentRewardsTextView;
    /**
     * Bound to the view with id currentRewardsTxtVwId and shows the points still needed to reach
     * the threshold, shown as zero once the threshold is passed.
     */
    public TextView remainingPointTextView;
    public TextView rewardsThresholdTextView;
    public TextView apsGiftCardType;
    public TextView apsGiftCardDeliveryMethod;
    public TextView apsGiftCardDenomination;

    public ImageView apsCardImage;
    public ImageView apsCardTypeChevron;
    public ImageView apsCardDeliveryTypeChevron;
    public ImageView apsDenominationChevron;

    /**
     * The row views act as the tap targets; the chevron-state case sets their clickability and the
     * layout-state case sets whether they are enabled.
     */
    public View apsCardTypeSelection;
    public View apsDeliverySelection;
    public View apsDenominationSelection;

    /**
     * Its enabled state comes only from the comparison case; the layout-state case changes its
     * clickability, so the two flags are set independently.
     */
    public Button apsUpdatePreferences;
    
    /**
     * Root of the inflated layout; every findViewById runs against it, so binding and population
     * must follow inflation.
     */
    public View view;
    public ProgressBar rewardsProgress;

    /**
     * Computed once when the class loads, so the key sources must already return their values at
     * that point.
     */
    public static final String SWEEPS_CPC;

    static {
        // Each key source value is XORed with a constant and narrowed to short before decoding.
        // The two offset reads are taken in order, the first paired with the static key and the
        // second with the dispatch key.
        int staticKey = StaticKeySource.value() ^ 0x844e4cff;
        int dispatchKey = DispatchKeySource.value() ^ 0xd9d8ecb4;
        int firstOffset = OffsetKeySource.value();
        int secondOffset = OffsetKeySource.value();
        SWEEPS_CPC = PairKeyedStringDecoder.decode("", (short) (staticKey ^ firstOffset),
                (short) (secondOffset ^ dispatchKey));
    }

    /**
     * Casts handle's result to Boolean. Among the cases here, only the one that pops the activity
     * to its root fragment sets a Boolean, returning true to mark the back press as consumed.
     */
    @Override
    public boolean handleBackPressed(){
        return (Boolean) handle(427549);
    }

    /**
     * Routes ids coming from the base class into the same switch; keys it does not handle go back
     * to super.dispatch.
     */
    @Override
    public Object dispatch(int id, Object... args) {
        return handle(id, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent leaves the view unattached; the fragment manager attaches
        // the returned view itself.
        this.view = inflater.inflate(R.layout.fragment_aps_rewards, null);
        // Binding must run first: it sets the text views and rewardsVO that the population step
        // writes to and reads from.
        this.inflateViewsAndInitializeRewardsVO();
        this.populateRewardPointsViews();
        this.setUpOnClickListenerForChevrons();
        this.setUpOnClickListenerForSubmitButton();
        return this.view;
    }

    @Override
    public void onDestroyView() {
        // Drops the back-stack listener before the view is torn down, so the listener cannot act
        // on destroyed views.
        this.removeBackStackListener();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Android requires super.onResume to run, and here it can only come from handle. The
        // resume case calls it before marking the rewards menu item.
        handle(326592);
    }

    @Override
    public void serviceRequestCompleted(Object obj) {
        // The response object is forwarded as the only argument; the response case decides by its
        // runtime type.
        handle(488180, obj);
    }

    // Routes an encoded member id to its implementation; unknown ids go to the base fragment.
    private Object handle(int id, Object... args) {
        // Stays null for cases that only act on views; only the back-press, request-building and
        // view-creation cases set a value.
        Object result = null;
        // The id is reduced modulo a key-derived value, and the remainder selects the case.
        // Unmatched remainders, not the original id, are passed on to super.dispatch.
        int key = id % (0x262771f0 ^ DispatchKeySource.value());
        switch (key) {
            // Re-enables the rows and the update button and re-registers the back-stack listener
            // after recording an analytics event; it undoes the disable case.
            case 1: {
                AnalyticsTracker.instance.track(465944);
                this.setClickabilityStateOnLayout(true);
                this.setBackStackChangedListener();
                break;
            }
            case 2: {
                // Uses the gift-card result already held on rewardsVO when present and requests
                // one otherwise. rewardsVO must have been set by view binding first.
                if(this.rewardsVO.getApsRewardResult() != null) {
                    this.populateGiftCardValues();
                } else {
                    this.initiateGetApsRewardsCall();
                }
                break;
            }
            case 3: {
                // Disables the rows and button before the child fragment is pushed, so repeated
                // taps cannot stack fragments. The host activity must be a MainSlidingActivity, or
                // the cast fails.
                this.disableUI();
                AppleRewardsSelectionFragment selectionFragment = AppleRewardsSelectionFragment.getInstance(this.apsCachedResult);
                ((MainSlidingActivity) this.getActivity()).addFragment(selectionFragment);
                break;
            }
            case 4: {
                this.disableUI();
                AppleRewardsDeliveryFragment deliveryFragment = AppleRewardsDeliveryFragment.getInstance(this.apsCachedResult);
                ((MainSlidingActivity) this.getActivity()).addFragment(deliveryFragment);
                break;
            }
            case 5: {
                this.disableUI();
                AppleRewardsDenominationFragment denominationFragment = AppleRewardsDenominationFragment.getInstance(this.apsCachedResult);
                ((MainSlidingActivity) this.getActivity()).addFragment(denominationFragment);
                break;
            }
            case 6: {
                // The account index goes in as the request's path argument and the attribute JSON
                // as its body. The BarclayServiceResult reply returns through
                // serviceRequestCompleted and leads to the thank-you screen.
                int currentIndexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();
                JSONObject requestJson = this.getAccountAttributesRequest().createAccountAttributesRequestJson();
                ServiceRequest request = new ServiceRequest(ServiceHost.DEFAULT, ServiceEndpoint.UPDATE_ACCOUNT_ATTRIBUTES, BarclayServiceResult.class, new String[]{String.valueOf(currentIndexNumber)}, null, requestJson, BarclayServiceTask.getDefaultHeaders(BarclayServiceResult.class), null);
                ((ServiceExecutor) ServiceLocator.locate(194328)).execute(request, false, this);
                break;
            }
            case 9: {
                // With no rewardsVO or no gift-card result, nothing is cloned and apsCachedResult
                // keeps its previous value.
                if(this.rewardsVO == null || this.rewardsVO.getApsRewardResult() == null) {
                    break;
                }
                try {
                    // Works on a clone rather than on the stored result; the update-button check
                    // later compares the two.
                    this.apsCachedResult = (RewardGiftCardResult) this.rewardsVO.getApsRewardResult().clone();
                }
                catch(CloneNotSupportedException e) {
                    // A failed clone is only logged, so apsCachedResult keeps its previous value,
                    // which is null on first binding.
                    BCLog.e(AppleRewardsFragment.class.getName(), e.getMessage(), e);
                }
                break;
            }
            case 10: {
                // Removes the listener before disabling the layout; it is the reverse of the
                // enable case.
                this.removeBackStackListener();
                this.setClickabilityStateOnLayout(false);
                break;
            }
            case 11: {
                RewardValue value = (RewardValue) args[0];
                // The image is made visible before the value is checked. An unmatched value keeps
                // the view visible with its previous drawable.
                this.apsCardImage.setVisibility(View.VISIBLE);
                // Only the known card values get an image.
                if (!value.getValue().equalsIgnoreCase(SingleKeyedStringDecoder.decode("", (short) (ShiftKeySource.value() ^ 0xffff8320)))) {
                    // The resource is set only when the value matches one of three strings,
                    // case-insensitively, each tested in turn; any other value leaves the case at
                    // the inner break.
                    String cardValue = value.getValue();
                    int pivot = PivotKeySource.value();
                    if (!cardValue.equalsIgnoreCase(DualKeyedStringDecoder.decode("", (short) (pivot ^ 0xffffc4f1),
                            (short) (PivotKeySource.value() ^ 0xffffa1ec)))) {
                        String otherValue = value.getValue();
                        short decodeKey = (short) (DispatchKeySource.value() ^ 0x5588);
                        // Builds a string by shifting each code point of the source by the key XOR
                        // its index, through the cipher for that character's class.
                        int[] codes = new int["".length()];
                        CharCursor cursor = new CharCursor("");
                        int index = 0;
                        while (cursor.hasNext()) {
                            int codePoint = cursor.next();
                            CharCipher cipher = CharCipher.of(codePoint);
                            codes[index] = cipher.fromCode((decodeKey ^ index) + cipher.toCode(codePoint));
                            index++;
                        }
                        if (!otherValue.equalsIgnoreCase(new String(codes, 0, index))) {
                            break;
                        }
                    }
                }
                this.apsCardImage.setImageResource(GiftCardImage.fromValue(value.getValue()).imageResId);
                break;
            }
            case 12: {
                AccountAttributesRequest request = new AccountAttributesRequest();
                List<AccountAttribute> attributes = new ArrayList<>();
                // Copies each selected attribute's code and value, in list order, into a request
                // attribute. An empty selection list gives a request with no attributes, and a
                // null apsCachedResult throws here.
                for (RewardValue value : this.apsCachedResult.getSelectedAttributes()) {
                    AccountAttribute attribute = new AccountAttribute();
                    attribute.setAttributeCd(value.getCode());
                    attribute.setValue(value.getValue());
                    attributes.add(attribute);
                }

                request.setAttributes(attributes);
                result = request;
                break;
            }
            case 13: {
                this.currentRewardsTextView = (TextView) this.view.findViewById(R.id.rewardsPointsTxtVwId);
                this.remainingPointTextView = (TextView) this.view.findViewById(R.id.currentRewardsTxtVwId);
                this.rewardsThresholdTextView = (TextView) this.view.findViewById(R.id.rewardsThresholdTxtVwId);
                this.rewardsProgress = (ProgressBar) this.view.findViewById(R.id.rewardsProgressBarId);
                this.apsGiftCardType = (TextView) this.view.findViewById(R.id.apsGiftCardTypeId);
                this.apsGiftCardDeliveryMethod = (TextView) this.view.findViewById(R.id.apsGiftCardDeliveryMethodId);
                this.apsGiftCardDenomination = (TextView) this.view.findViewById(R.id.apsGiftCardDenominationId);
                this.apsCardImage = (ImageView) this.view.findViewById(R.id.apsCardPortrait);
                this.apsCardTypeChevron = (ImageView) this.view.findViewById(R.id.apsCardTypeChevron);
                this.apsCardDeliveryTypeChevron = (ImageView) this.view.findViewById(R.id.apsCardDeliveryTypeChevron);
                this.apsDenominationChevron = (ImageView) this.view.findViewById(R.id.apsDenominationChevron);
                this.apsCardTypeSelection = this.view.findViewById(R.id.apsCardTypeSelectionId);
                this.apsDeliverySelection = this.view.findViewById(R.id.apsDeliveryMethodSelectionId);
                this.apsDenominationSelection = this.view.findViewById(R.id.apsDenominationSelectionId);
                this.apsUpdatePreferences = (Button) this.view.findViewById(R.id.apsUpdatePreferencesId);
                // rewardsVO is assigned before the clone step, because cloning reads rewardsVO's
                // gift-card result.
                this.rewardsVO = BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO();
                this.cloneApsGiftCardResult();
                break;
            }
            case 14: {
                // Same choice as the earlier gift-card case, but it builds the GET request inline.
                // The reply is a RewardGiftCardResult, which the response case stores and
                // displays.
                if(this.rewardsVO.getApsRewardResult() != null) {
                    this.populateGiftCardValues();
                } else {
                    int currentIndexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();
                    ServiceRequest request = new ServiceRequest(ServiceHost.DEFAULT, ServiceEndpoint.GET_APS_REWARDS, RewardGiftCardResult.class, new String[]{String.valueOf(currentIndexNumber)}, null, BarclayServiceTask.getDefaultHeaders(RewardGiftCardResult.class), null);
                    ((ServiceExecutor) ServiceLocator.locate(194328)).execute(request, false, this);
                }
                break;
            }
            case 15: {
                RewardGiftCardResult giftCardResult = (RewardGiftCardResult) args[0];
                int maskKey = DispatchKeySource.value();
                // One decoded key selects the card-type attribute for both the image and the type
                // label; a second string, built below, selects the delivery attribute.
                String cardTypeKey = MaskedStringDecoder.decode("", (short) (maskKey ^ 0x4393));
                this.drawCardImage((RewardValue) SelectedAttributeLookup.lookup(163237, giftCardResult, cardTypeKey));
                this.populateCardType((RewardValue) SelectedAttributeLookup.lookup(163237, giftCardResult, cardTypeKey));
                this.populateDenomination((RewardValue) SelectedDenominationLookup.lookup(567431, giftCardResult));
                short decodeKey = (short) (BlendKeySource.value() ^ 0x3379);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    CharCipher cipher = CharCipher.of(codePoint);
                    // Each code point is shifted down by three times the key plus its index.
                    codes[index] = cipher.fromCode(cipher.toCode(codePoint) - (decodeKey + decodeKey + decodeKey + index));
                    index++;
                }
                this.populateDeliveryMethod((RewardValue) SelectedAttributeLookup.lookup(163237, giftCardResult, new String(codes, 0, index)));
                // Chevrons and the update button are refreshed last, after all four values are
                // shown, because they depend on the same result.
                this.setChevronsState(giftCardResult);
                this.toggleUpdateButton();
                break;
            }
            case 16: {
                RewardValue rewardValue = (RewardValue) args[0];
                this.apsGiftCardType.setText(rewardValue.getAttributeDescription());
                break;
            }
            case 17: {
                RewardValue rewardValue = (RewardValue) args[0];
                this.apsGiftCardDeliveryMethod.setText(rewardValue.getAttributeDescription());
                break;
            }
            case 18: {
                // The denomination value must parse as a double; for example "25" becomes 25.0
                // before currency formatting, and a non-numeric value throws
                // NumberFormatException.
                String denomination = StringUtils.formatCurrency(Double.valueOf(Double.parseDouble((((RewardValue)(args[0]))).getValue())));
                this.apsGiftCardDenomination.setText(denomination);
                TextView denominationLabel = (CustomFontTextView) this.view.findViewById(R.id.apsDenomination);
                // Spoken description joins the row label, a separator and the formatted amount, so
                // accessibility reads the label with the chosen value.
                this.apsDenominationSelection.setContentDescription(denominationLabel.getText().toString()
                        + ShiftedStringDecoder.decode("", (short) (ShiftKeySource.value() ^ 0xffffed15))
                        + this.apsGiftCardDenomination.getText().toString());
                break;
            }
            case 19: {
                // Prefers the working copy, so selections made in child fragments are shown. It
                // falls back to the stored result only before any clone exists.
                if(this.apsCachedResult == null) {
                    this.populateApsGiftCardValues((this.rewardsVO.getApsRewardResult()));
                } else {
                    this.populateApsGiftCardValues(this.apsCachedResult);
                }

                break;
            }
            case 20: {
                String consumptionType = this.rewardsVO.getRewardsConsumptionType().name();
                String thresholdValue = this.rewardsVO.getRewardsThresholdValue();
                // Remaining points are the threshold minus the current points. For example,
                // threshold "2500" and 1800 points give 700, and 3000 points give -500, which the
                // display cases clamp. The threshold string must parse as a BigDecimal.
                BigDecimal remaining = this.rewardsVO.getRewardsPoints() == null ? null
                        : new BigDecimal(thresholdValue).subtract(this.rewardsVO.getRewardsPoints());
                if(!StringUtils.isNullOrEmpty(consumptionType)) {
                    RewardsVO currentRewardsVO = this.rewardsVO;
                    short firstKey = (short) (SaltKeySource.value() ^ 0x3e4c);
                    short secondKey = (short) (SaltKeySource.value() ^ 0x79d8);
                    int[] codes = new int["".length()];
                    CharCursor cursor = new CharCursor("");
                    int index = 0;
                    while (cursor.hasNext()) {
                        int codePoint = cursor.next();
                        CharCipher cipher = CharCipher.of(codePoint);
                        codes[index] = cipher.fromCode((index * secondKey ^ firstKey) + cipher.toCode(codePoint));
                        index++;
                    }
                    // Sets the sweeps flag on rewardsVO when the consumption type's enum name
                    // equals the built string, ignoring case.
                    currentRewardsVO.setRewardsSweepsCard(consumptionType.equalsIgnoreCase(new String(codes, 0, index)));
                }

                if(this.rewardsVO.getRewardsPoints() != null) {
                    String rewardsDescription = this.rewardsVO.getRewardsDescription();
                    short firstKey = (short) (OffsetKeySource.value() ^ 0xffffb4c1);
                    short secondKey = (short) (OffsetKeySource.value() ^ 0xffffd8eb);
                    int[] codes = new int["".length()];
                    CharCursor cursor = new CharCursor("");
                    int index = 0;
                    while (cursor.hasNext()) {
                        int codePoint = cursor.next();
                        CharCipher cipher = CharCipher.of(codePoint);
                        codes[index] = cipher.fromCode(cipher.toCode(codePoint) - (firstKey + index) + secondKey);
                        index++;
                    }
                    // The description decides the display: if it contains the built marker, one
                    // display case runs with the threshold and remaining value; otherwise the
                    // other does. Progress is set only when points exist.
                    if(rewardsDescription.contains(new String(codes, 0, index))) {
                        this.populateRewardsDollarValue(thresholdValue, remaining);
                    } else {
                        this.populateRewardsPoints(thresholdValue, remaining);
                    }

                    this.setProgressOnRewardsPoints(thresholdValue);
                } else {
                    // With no points at all, the text views get the empty-value text and the
                    // progress bar is left unchanged.
                    this.setEmptyValuesInTextViews();
                }

                break;
            }
            case 21: {
                String thresholdValue = (String) args[0];
                BigDecimal remaining = (BigDecimal) args[1];
                // Clamps by sign, so any negative remaining value shows as zero; for example -500
                // becomes 0.
                BigDecimal shownRemaining = remaining.signum() < 0 ? BigDecimal.ZERO : remaining;
                TextView currentTextView = this.currentRewardsTextView;
                int blendKey = BlendKeySource.value();
                // The prefix is prepended to both the current and the remaining value; both are
                // formatted with the flag set to true.
                String prefix = KeyedStringDecoder.decode("", (short) (blendKey ^ 0x334b));
                currentTextView.setText(prefix + StringUtils.formatRewards(this.rewardsVO.getRewardsPoints(), true));
                this.currentRewardsTextView.setContentDescription(this.getResources().getString(R.string.RP_0013));
                this.rewardsThresholdTextView.setText(this.getResources().getString(R.string.RP_0064)
                        + ShortKeyedStringDecoder.decode("", (short) (OffsetKeySource.value() ^ 0xffffab40))
                        + StringUtils.formatRewards(new BigDecimal(thresholdValue), true));
                this.rewardsThresholdTextView.setContentDescription(this.getResources().getString(R.string.RP_0013));
                this.remainingPointTextView.setText(prefix + StringUtils.formatRewards(shownRemaining, true));
                this.remainingPointTextView.setContentDescription(this.getString(R.string.RP_0013));
                this.setEmptyContentDescriptionForLayout();
                break;
            }
            case 22: {
                String thresholdValue = (String) args[0];
                BigDecimal remaining = (BigDecimal) args[1];
                // Clamps when the integer part is below zero; for example -500 becomes 0.
                BigDecimal shownRemaining = remaining.intValue() < 0 ? BigDecimal.ZERO : remaining;
                this.currentRewardsTextView.setText(StringUtils.formatRewards(this.rewardsVO.getRewardsPoints(), false));
                TextView currentTextView = this.currentRewardsTextView;
                String title = this.getResources().getString(R.string.RP_0006);
                int firstSalt = SaltKeySource.value();
                int secondSalt = SaltKeySource.value();
                // The separator joins each part of the spoken descriptions below: title, unit
                // label, value and suffix.
                String separator = DoubleKeyedStringDecoder.decode("", (short) (firstSalt ^ 0x5ae1), (short) (secondSalt ^ 0x49b9));
                currentTextView.setContentDescription(title + separator + this.getResources().getString(R.string.RP_0001) + separator + this.currentRewardsTextView.getText().toString() + separator + this.getResources().getString(R.string.RP_0020));
                this.rewardsThresholdTextView.setText(this.getResources().getString(R.string.RP_0064) + separator + StringUtils.formatRewards(new BigDecimal(thresholdValue), false));
                this.rewardsThresholdTextView.setContentDescription(this.rewardsThresholdTextView.getText().toString() + separator + this.getResources().getString(R.string.RP_0020));
                this.remainingPointTextView.setText(StringUtils.formatRewards(shownRemaining, false));
                this.remainingPointTextView.setContentDescription(this.getResources().getString(R.string._ET_0092) + separator + this.getResources().getString(R.string.RP_0001) + separator + this.remainingPointTextView.getText().toString() + separator + this.getResources().getString(R.string.RP_0020));
                // The two surrounding layouts copy the text views' descriptions, so focusing a
                // whole row speaks the same text.
                RelativeLayout currentPointLayout = (RelativeLayout) this.view.findViewById(R.id.apsCurrentPointLayout);
                RelativeLayout remainingPointLayout = (RelativeLayout) this.view.findViewById(R.id.apsRemainingPointLayout);
                currentPointLayout.setContentDescription(this.currentRewardsTextView.getContentDescription());
                remainingPointLayout.setContentDescription(this.remainingPointTextView.getContentDescription());
                break;
            }
            case 23: {
                // Needs the fragment to be attached, because getActivity supplies the fragment
                // manager.
                this.getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this.rewardStackListener);
                break;
            }
            case 24: {
                // Removes the old listener before replacing the field. Otherwise the earlier
                // object would stay registered and could no longer be removed, and each resume or
                // enable would add another.
                this.removeBackStackListener();
                this.rewardStackListener = this::onRewardsBackStackChanged;
                this.getActivity().getSupportFragmentManager().addOnBackStackChangedListener(this.rewardStackListener);
                break;
            }
            case 25: {
                RewardGiftCardResult giftCardResult = (RewardGiftCardResult) args[0];
                // Builds the card-type key by shifting each code point down by the first key plus
                // its index, then by the second key.
                short firstKey = (short) (SpreadKeySource.value() ^ 0x415e);
                short secondKey = (short) (SpreadKeySource.value() ^ 0x4f33);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    CharCipher cipher = CharCipher.of(codePoint);
                    codes[index] = cipher.fromCode(cipher.toCode(codePoint) - (firstKey + index) - secondKey);
                    index++;
                }
                String cardTypeKey = new String(codes, 0, index);
                List cardTypes = (List) AttributeOptionsLookup.lookup(85505, giftCardResult, cardTypeKey);
                RewardValue selectedCardType = (RewardValue) SelectedAttributeLookup.lookup(163237, giftCardResult, cardTypeKey);
                // The card-type row is locked only when exactly one option exists and it is
                // already selected. An empty list or several options leave the chevron visible and
                // the row clickable.
                if(cardTypes.size() == 1 && ((RewardValue) cardTypes.get(0)).getCode().equalsIgnoreCase(selectedCardType.getValue())) {
                    this.apsCardTypeChevron.setVisibility(View.GONE);
                    this.apsCardTypeSelection.setClickable(false);
                } else {
                    this.apsCardTypeChevron.setVisibility(View.VISIBLE);
                    this.apsCardTypeSelection.setClickable(true);
                }

                short firstPivot = (short) (PivotKeySource.value() ^ 0xffff8e01);
                int secondPivot = PivotKeySource.value();
                String deliveryKey = TwinKeyedStringDecoder.decode("", firstPivot, (short) (secondPivot ^ 0xffff9eb3));
                List deliveryMethods = (List) AttributeOptionsLookup.lookup(85505, giftCardResult, deliveryKey);
                RewardValue selectedDelivery = (RewardValue) SelectedAttributeLookup.lookup(163237, giftCardResult, deliveryKey);
                // Same rule for delivery methods: exactly one option that is already selected
                // hides the chevron and blocks taps.
                if(deliveryMethods.size() == 1 && ((RewardValue) deliveryMethods.get(0)).getCode().equalsIgnoreCase(selectedDelivery.getValue())) {
                    this.apsCardDeliveryTypeChevron.setVisibility(View.GONE);
                    this.apsDeliverySelection.setClickable(false);
                } else {
                    this.apsCardDeliveryTypeChevron.setVisibility(View.VISIBLE);
                    this.apsDeliverySelection.setClickable(true);
                }

                List denominations = (List) DenominationOptionsLookup.lookup(598523, giftCardResult);
                RewardValue selectedDenomination = (RewardValue) SelectedDenominationLookup.lookup(567431, giftCardResult);
                // The denomination row opens only when options exist and they are not just the one
                // already chosen. For example, [25] with 25 selected hides it, [25, 50] shows it,
                // and an empty list hides it.
                if(!denominations.isEmpty() && (denominations.size() != 1
                        || !((RewardValue) denominations.get(0)).getCode().equalsIgnoreCase(selectedDenomination.getValue()))) {
                    this.apsDenominationChevron.setVisibility(View.VISIBLE);
                    this.apsDenominationSelection.setClickable(true);
                    break;
                }
                this.apsDenominationChevron.setVisibility(View.GONE);
                this.apsDenominationSelection.setClickable(false);
                break;
            }
            case 34: {
                // Back press always returns to the root fragment and reports the press as handled.
                this.getMainActivity().popToRootFragment(false);
                result = Boolean.valueOf(true);
                break;
            }
            case 40: {
                // The rows get setEnabled but the button only gets setClickable, so the button's
                // enabled state stays with the comparison case.
                boolean enabled = (Boolean) args[0];
                this.apsCardTypeSelection.setEnabled(enabled);
                this.apsDeliverySelection.setEnabled(enabled);
                this.apsDenominationSelection.setEnabled(enabled);
                (this.apsUpdatePreferences).setClickable(enabled);
                break;
            }
            case 109: {
                // Lets dispatch reach view creation with the inflater, container and saved state
                // taken from args in that order.
                result = this.onCreateView(((LayoutInflater) (args[0])), ((ViewGroup) (args[1])), ((Bundle) (args[2])));
                break;
            }
            case 112: {
                this.removeBackStackListener();
                super.onDestroyView();
                break;
            }
            case 126: {
                // super.onResume runs first, then the rewards menu item is activated. While an
                // application timeout is in progress, the listener, title announcement and
                // navigation selection are skipped.
                super.onResume();
                this.activateMenuItem(NavigationItem.REWARDS);
                if(!BarclayCardApplication.getApplication().isTimeoutInProgress()) {
                    this.setBackStackChangedListener();
                    super.announcePageTitle();
                    FragmentActivity activity = this.getActivity();
                    if(activity instanceof NavigationActivity) {
                        ((NavigationActivity) activity).setNavigationItemSelected(R.id.menuitem_rewards, true);
                    }
                }
                break;
            }
            case 199: {
                RelativeLayout currentPointLayout = (RelativeLayout) this.view.findViewById(R.id.apsCurrentPointLayout);
                RelativeLayout remainingPointLayout = (RelativeLayout) this.view.findViewById(R.id.apsRemainingPointLayout);
                // Both point layouts get the same generic description, replacing any per-value
                // text.
                currentPointLayout.setContentDescription(this.getResources().getString(R.string.RP_0013));
                remainingPointLayout.setContentDescription(this.getResources().getString(R.string.RP_0013));
                break;
            }
            case 200: {
                TextView currentTextView = this.currentRewardsTextView;
                int shiftKey = ShiftKeySource.value();
                short decodeKey = (short) (shiftKey ^ 0xffffa09e);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    CharCipher cipher = CharCipher.of(codePoint);
                    // Each code point is raised by three times the key plus its index. The
                    // resulting string is shown in both the current and the remaining views, while
                    // the threshold view is left as it is.
                    codes[index] = cipher.fromCode(decodeKey + decodeKey + decodeKey + index + cipher.toCode(codePoint));
                    index++;
                }
                String emptyValue = new String(codes, 0, index);
                currentTextView.setText(emptyValue);
                this.currentRewardsTextView.setContentDescription(this.getResources().getString(R.string.RP_0013));
                this.remainingPointTextView.setText(emptyValue);
                this.remainingPointTextView.setContentDescription(this.getResources().getString(R.string.RP_0013));
                this.setEmptyContentDescriptionForLayout();
                break;
            }
            case 201: {
                String thresholdValue = ((String)(args[0]));
                // Progress is points divided by threshold, times 100, truncated. For example, 1800
                // of 2500 gives 72, and 30 of 1000 gives 3, which is raised to 5 so a small
                // non-zero balance stays visible. Zero stays 0.
                int progress = ((int)(this.rewardsVO.getRewardsPoints().doubleValue() / Double.parseDouble(thresholdValue) * 100));
                if(progress > 0 && progress < 5) {
                    progress = 5;
                }

                this.rewardsProgress.setProgress(progress);
                break;
            }
            case 202: {
                // Method references route each row tap to its public click handler, which sends a
                // fixed id back into handle.
                this.apsCardTypeSelection.setOnClickListener(this::onCardTypeSelectionClick);
                this.apsDeliverySelection.setOnClickListener(this::onDeliverySelectionClick);
                this.apsDenominationSelection.setOnClickListener(this::onDenominationSelectionClick);
                break;
            }
            case 203: {
                this.apsUpdatePreferences.setOnClickListener(this::onUpdatePreferencesClick);
                break;
            }
            case 204: {
                // Threshold update, button toggle, analytics with the shown type, delivery and
                // denomination, and then the confirmation dialog, in that order.
                this.updateThresholdValues();
                this.toggleUpdateButton();
                RewardValue denomination = (RewardValue) SelectedDenominationLookup.lookup(567431, this.apsCachedResult);
                AnalyticsTracker.instance.track(94473, this.apsGiftCardType.getText().toString(), this.apsGiftCardDeliveryMethod.getText().toString(), denomination.getValue());
                DialogManager.getInstance().showApsConfirmationScreen(this.getActivity());
                break;
            }
            case 205: {
                // Compares the working copy with the stored selections index by index and stops at
                // the first difference. For example, [A, B] against [A, C] fails on the second
                // entry and enables the button. An empty selection list leaves unchanged false, so
                // the button is enabled. The stored list must be at least as long as the working
                // copy, or get throws.
                boolean unchanged = false;
                for (int i = 0; i < this.apsCachedResult.getSelectedAttributes().size(); i++) {
                    unchanged = this.apsCachedResult.getSelectedAttributes().get(i)
                            .compare(BarclayCardApplication.getApplication().getSummaryResult()
                            .getRewardsVO().getApsRewardResult().getSelectedAttributes().get(i));
                    if (!unchanged) {
                        break;
                    }
                }

                this.apsUpdatePreferences.setEnabled(!unchanged);
                break;
            }
            case 206: {
                String denominationValue = ((RewardValue) SelectedDenominationLookup.lookup(567431, this.apsCachedResult)).getValue();
                // The denomination must be an integer string. The stored threshold is that value
                // times 100; for example "25" becomes "2500", while "25.00" throws
                // NumberFormatException.
                int thresholdValue = Integer.parseInt(denominationValue);
                BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().setRewardsThresholdValue(Integer.toString(thresholdValue * 100));
                BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().setApsRewardResult(this.apsCachedResult);
                // After the working copy becomes the stored result it is cloned again, so further
                // edits do not alter what was just stored. The points views are then redrawn from
                // the new threshold.
                this.cloneApsGiftCardResult();
                this.populateRewardPointsViews();
                break;
            }
            case 6254: {
                Object response = args[0];
                // A gift-card result is stored on rewardsVO, re-cloned and displayed; a plain
                // service result opens the thank-you screen. Any other response is ignored, and
                // super is then not told.
                if(response instanceof RewardGiftCardResult) {
                    super.serviceRequestCompleted(response);
                    RewardGiftCardResult giftCardResult = (RewardGiftCardResult) response;
                    this.rewardsVO.setApsRewardResult(giftCardResult);
                    this.cloneApsGiftCardResult();
                    this.populateApsGiftCardValues(giftCardResult);
                } else if(response instanceof BarclayServiceResult) {
                    super.serviceRequestCompleted(response);
                    this.showThankYouScreen();
                }

                break;
            }
            default: {
                // Returns directly, so result is not used for unmatched keys.
                return super.dispatch(key, args);
            }
        }
        return result;
    }

    /**
     * Each wrapper below sends its own fixed id through handle, with its parameters as args; its
     * behaviour is whatever case that id reaches.
     */
    private void populateRewardPointsViews() {
        handle(256529);
    }

    private void inflateViewsAndInitializeRewardsVO() {
        handle(489712);
    }

    private void removeBackStackListener() {
        handle(349808);
    }

    private void populateCardType(RewardValue rewardValue) {
        handle(551899, rewardValue);
    }

    private void setChevronsState(RewardGiftCardResult apsRewardResult) {
        handle(202123, apsRewardResult);
    }

    private void cloneApsGiftCardResult() {
        handle(505254);
    }

    private void initiateGetApsRewardsCall() {
        handle(124382);
    }

    private void populateGiftCardValues() {
        handle(101068);
    }

    private void populateRewardsPoints(String rewardsThresholdValue, BigDecimal remaining) {
        handle(559678, rewardsThresholdValue, remaining);
    }

    private void populateRewardsDollarValue(String rewardsThresholdValue, BigDecimal remaining) {
        handle(575223, rewardsThresholdValue, remaining);
    }

    private void setEmptyValuesInTextViews() {
        handle(645359);
    }

    /**
     * Wired by the listener case; the clicked view is forwarded in args.
     */
    public void onCardTypeSelectionClick(View view) {
        handle(497475, view);
    }

    private void setClickabilityStateOnLayout(boolean isEnabled) {
        handle(209911, isEnabled);
    }

    private void setBackStackChangedListener() {
        handle(536361);
    }

    private void populateApsGiftCardValues(RewardGiftCardResult giftCardResult) {
        handle(326481, giftCardResult);
    }

    private void populateDenomination(RewardValue rewardValue) {
        handle(722907, rewardValue);
    }

    private void setProgressOnRewardsPoints(String thresholdValue) {
        handle(311121, thresholdValue);
    }

    public void onDeliverySelectionClick(View view) {
        handle(738439, view);
    }

    private void disableUI() {
        handle(77740);
    }

    public void enableUI() {
        handle(116596);
    }

    public void onDenominationSelectionClick(View view) {
        handle(15551, view);
    }

    private AccountAttributesRequest getAccountAttributesRequest() {
        // The cast depends on the case reached building and returning an AccountAttributesRequest;
        // the only case here that does so is the one that copies the selected attributes.
        return ((AccountAttributesRequest) handle(730674));
    }

    public void onUpdatePreferencesClick(View view) {
        handle(272061, view);
    }

    /**
     * Registered on the activity's back-stack through the method reference stored in
     * rewardStackListener.
     */
    public void onRewardsBackStackChanged() {
        handle(637388);
    }

    private void setEmptyContentDescriptionForLayout() {
        handle(303346);
    }

    private void toggleUpdateButton() {
        handle(70162);
    }

    private void setUpOnClickListenerForChevrons() {
        handle(280030);
    }

    private void updateThresholdValues() {
        handle(458813);
    }

    private void showThankYouScreen() {
        handle(567633);
    }

    private void populateDeliveryMethod(RewardValue rewardValue) {
        handle(380894, rewardValue);
    }

    private void setUpOnClickListenerForSubmitButton() {
        handle(738638);
    }

    private void drawCardImage(RewardValue cardType) {
        handle(256520, cardType);
    }
}
