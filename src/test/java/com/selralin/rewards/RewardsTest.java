/*
 * Drives the rewards screens: the points summary, the redemption hub, cash back and
 * pay-yourself-back through the cart, the points calculator, the student loan form, gift card
 * choices and Apple rewards preferences. Fragments are found by tag or in the content frame,
 * dialogs by tag, and list rows are tapped either on the row view or through the ListView,
 * depending on where the listener sits. jsmith logs straight in to one card, while ajones goes
 * through the card selector. Several tests change the bank data before logging in to reach edge
 * cases, such as no eligibility, no delivery options, no gift card values or missing points.
 */
package com.selralin.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.AppTestBase;
import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.cardselector.CardSelectorMainActivity;
import com.selralin.login.LoginActivity;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardsTest extends AppTestBase {

    private static Fragment shown(MainSlidingActivity main, Class<?> type) {
        // The tag tried is Class.toString(), such as "class com...Foo". Without it the helper
        // falls back to whatever fills the content frame, and the assertion message then names
        // what is actually shown.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.toString());
        if (fragment == null) {
            fragment = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
        assertTrue(type + " shown, not " + fragment, type.isInstance(fragment));
        return fragment;
    }

    private static View dialog(MainSlidingActivity main, String tag) {
        // The dialog must exist and have a view, meaning it has been created. Its root view is
        // returned.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " shown", dialog != null && dialog.getView() != null);
        return dialog.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row of a list whose rows carry their own click listeners. */
    private static void tapRow(View screen, int listId, int position) {
        // The row view is built from the adapter and clicked directly, because its own listener
        // fires only on that view and not through ListView item clicks.
        ListView list = (ListView) screen.findViewById(listId);
        list.getAdapter().getView(position, null, list).performClick();
        idle();
    }

    /**
     * For lists that use the ListView item listener, the position is also passed as the item id.
     */
    private static void tapItem(View screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** One of ajones's cards, through the card selector: 0 is the miles card (MOW), 1 cash back. */
    private static MainSlidingActivity ajonesCard(int position) {
        // Hands back just the activity of ajonesCardScreen.
        return ajonesCardScreen(position).get();
    }

    /**
     * Logs in ajones, taps the card at that position in the selector, and opens the main screen
     * that the selector starts.
     */
    private static ActivityController<MainSlidingActivity> ajonesCardScreen(int position) {
        LoginActivity login = startApp();
        typeAndLogIn(login, "ajones", "Passw0rd2");
        CardSelectorMainActivity selector = follow(login, CardSelectorMainActivity.class);
        ((ListView) selector.findViewById(R.id.lv_cards)).performItemClick(null, position, position);
        return mainScreen(selector);
    }

    /** The main screen the given activity started, kept with its controller to pause or rotate it. */
    private static ActivityController<MainSlidingActivity> mainScreen(Activity from) {
        // setup() runs create, start and resume on the intent that the previous screen started.
        ActivityController<MainSlidingActivity> screen = Robolectric.buildActivity(MainSlidingActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        idle();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> summaryRewards(String card) throws Exception {
        return (Map<String, Object>) ((Map<String, Object>) bankData("summary").get(card)).get("rewards");
    }

    /** The rewards hub of the miles card, from the menu. */
    private static View hub(MainSlidingActivity main) {
        tapMenu(main, "Rewards");
        return shown(main, RedeemRewardsFragment.class).getView();
    }

    /** The cash back screen from the hub, with the redemption method at the position chosen. */
    private static View cashBackWithMethod(MainSlidingActivity main, int method) {
        // Row 0 of the hub is cash back.
        tapRow(hub(main), R.id.redemptionTypesList, 0);
        View cashBack = shown(main, CashBackRewardsFragment.class).getView();
        click(cashBack, R.id.ll_method_rewards);
        tapItem(dialog(main, "RedemptionTypeDialog"), R.id.lst_redemption_type, method);
        return cashBack;
    }

    @Test
    public void rewardsShowsTheBalanceAgainstTheThreshold() {
        // jsmith has one card, so login opens the main screen directly.
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Rewards");
        View screen = shown(main, RewardsFragment.class).getView();
        assertEquals("My Cash Back Points", text(screen, R.id.tv_rewardsTitle));
        // Points and threshold are shown with thousands separators, and a missing last-received
        // date shows as N/A.
        assertEquals("15,230", text(screen, R.id.tv_currentRewardPoints));
        assertEquals("2,500", text(screen, R.id.tv_rewardsThreshold));
        assertEquals("N/A", text(screen, R.id.tv_lastReceivedDate));
    }

    @Test
    public void hubListsTheRedemptionTypesAndTheActivity() {
        MainSlidingActivity main = ajonesCard(0);
        View hub = hub(main);
        // The full screen text is the assertion message, so a failure shows what was rendered.
        String screen = screenText(hub);
        assertTrue(screen, screen.contains("Welcome to your Miles Rewards Card Rewards") && screen.contains("Cash back")
                && screen.contains("Pay yourself back") && screen.contains("48,200 Miles"));
        // Tapping the current rewards row opens the dialog tagged "current_rewards" with the same
        // balance.
        click(hub, R.id.ll_current_Rewards);
        assertEquals("48,200", text(dialog(main, "current_rewards"), R.id.current_reward_points_tv));
    }

    @Test
    public void rewardsShowsTheLastRedemptionWithoutAThreshold() {
        MainSlidingActivity main = ajonesCard(1);
        tapMenu(main, "Rewards");
        View screen = shown(main, RewardsFragment.class).getView();
        assertEquals("Cash Back Points", text(screen, R.id.tv_currentRewardLabel2));
        assertEquals("2,100", text(screen, R.id.tv_currentRewardPoints));
        // This card has no threshold, and its last redemption shows 0.
        assertEquals("0", text(screen, R.id.tv_lastReceivedAmount));
    }

    @Test
    public void cardNotEligibleGetsTheMessage() throws Exception {
        ((Map<String, Object>) bankData("rewards").get("2001")).put("eligible", false);
        // The card was marked not eligible in the bank data before login, so the hub hides its
        // main layout and shows the message instead.
        View hub = hub(ajonesCard(0));
        assertEquals(View.GONE, hub.findViewById(R.id.main_layout).getVisibility());
        assertTrue(text(hub, R.id.not_eligible_mesg).startsWith("This account is not eligible"));
    }

    @Test
    public void cashBackAsAStatementCreditIsRedeemedThroughTheCart() {
        MainSlidingActivity main = ajonesCard(0);
        tapRow(hub(main), R.id.redemptionTypesList, 0);
        View cashBack = shown(main, CashBackRewardsFragment.class).getView();
        // 48,200 points show as $482.00, which is 100 points to the dollar. The 10,000 points
        // entered below likewise become $100.00.
        assertEquals("$482.00", text(cashBack, R.id.tv_dollar_amount));

        click(cashBack, R.id.ll_points_dialog);
        View points = dialog(main, "pointsdialog");
        ((TextView) points.findViewById(R.id.et_points_value)).setText("10000");
        click(points, R.id.btn_done);
        assertEquals("10,000", text(cashBack, R.id.tv_points));
        assertEquals("$100.00", text(cashBack, R.id.tv_dollar_amount));

        click(cashBack, R.id.ll_method_rewards);
        tapItem(dialog(main, "RedemptionTypeDialog"), R.id.lst_redemption_type, 0);
        assertEquals("Statement credit", text(cashBack, R.id.tv_method_rewards));
        click(cashBack, R.id.btn_add_to_cart);

        View cart = dialog(main, "CartDialog");
        // The cart row's texts are joined with a newline after each one.
        assertEquals("Statement credit\n$100.00\n10,000\nRemove\n", screenText(((ListView) cart.findViewById(R.id.lst_cart_items))
                .getAdapter().getView(0, null, null)));
        click(cart, R.id.btn_redeem);

        View confirmation = dialog(main, "ConfirmationDialog");
        // 48,200 - 10,000 leaves 38,200, both on the confirmation and, as a plain number, in the
        // application's summary.
        assertEquals("38,200", text(confirmation, R.id.remaining_points_tv));
        assertEquals("38200", BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsPoints().toPlainString());
        click(confirmation, R.id.iv_closeBtn);
        // Closing the confirmation leads to the card summary, which shows the new balance.
        String summary = screenText(shown(main, com.selralin.cardsummary.CardSummaryFragment.class).getView());
        assertTrue(summary, summary.contains("38,200"));
    }

    @Test
    public void itemRemovedFromTheCartLeavesItEmpty() {
        MainSlidingActivity main = ajonesCard(0);
        View cashBack = cashBackWithMethod(main, 0);
        click(cashBack, R.id.btn_add_to_cart);

        ListView items = (ListView) dialog(main, "CartDialog").findViewById(R.id.lst_cart_items);
        // Removing the only item empties the list and sets the cart button label to a count of 0.
        items.getAdapter().getView(0, null, items).findViewById(R.id.btn_remove).performClick();
        idle();
        assertEquals(0, items.getAdapter().getCount());
        assertEquals(main.getString(R.string.cart_count, 0), text(main.findViewById(android.R.id.content), R.id.btn_cart));
    }

    @Test
    public void payYourselfBackForOnePurchase() {
        MainSlidingActivity main = ajonesCard(0);
        tapRow(hub(main), R.id.redemptionTypesList, 1);
        View purchases = shown(main, PaybackRewardsFragment.class).getView();
        String list = screenText(purchases.findViewById(R.id.rewards_list));
        // HARBOR HOTEL is listed before SKYWAY AIRLINES, and ISLAND CRUISES is not listed.
        assertTrue(list, list.indexOf("HARBOR HOTEL") < list.indexOf("SKYWAY AIRLINES") && !list.contains("ISLAND CRUISES"));

        tapRow(purchases, R.id.rewards_list, 0);
        View detail = shown(main, PayBackSelectionDetailFragment.class).getView();
        tapRow(detail, R.id.lst_payback_items, 1);
        click(detail, R.id.btn_add_to_cart);
        View cart = dialog(main, "CartDialog");
        // At 100 points to the dollar, $118.25 costs 11,825 points.
        assertEquals("HARBOR HOTEL\n$118.25\n11,825\nRemove\n", screenText(((ListView) cart.findViewById(R.id.lst_cart_items))
                .getAdapter().getView(0, null, null)));
        click(cart, R.id.btn_redeem);

        View confirmation = dialog(main, "ConfirmationDialog");
        assertEquals("Miles back bonus", text(confirmation, R.id.replenish_points_txt_tv));
        // The bonus of 1,182 is a tenth of 11,825 without the fraction. The remaining 36,375 is
        // 48,200 - 11,825, and afterwards the hub is shown again.
        assertEquals("1,182", text(confirmation, R.id.replenishpoints_tv));
        assertEquals("36,375", text(confirmation, R.id.remaining_points_tv));
        shown(main, RedeemRewardsFragment.class);
    }

    @Test
    public void calculatorGivesThePointsAPurchaseNeeds() {
        MainSlidingActivity main = ajonesCard(0);
        tapRow(hub(main), R.id.redemptionTypesList, 1);
        click(shown(main, PaybackRewardsFragment.class).getView(), R.id.tv_caluculator);
        View calculator = dialog(main, "FunPointsDialog");

        click(calculator, R.id.ll_purchase_amount);
        View amount = dialog(main, "PurchaseAmountDialog");
        ((TextView) amount.findViewById(R.id.et_purchase_amount)).setText("4000");
        // A purchase text of 4000 is refused with the calculator error, while 10000 is accepted
        // and shows as $100.00.
        click(amount, R.id.btn_done);
        assertEquals(main.getString(R.string.funpoints_error), dialogMessage());
        ((TextView) amount.findViewById(R.id.et_purchase_amount)).setText("10000");
        click(amount, R.id.btn_done);
        assertEquals("$100.00", text(calculator, R.id.tv_purchase_amount));

        click(calculator, R.id.ll_redemption_type);
        tapItem(dialog(main, "RedemptionTypeDialog"), R.id.lst_redemption_type, 1);
        assertEquals("Hotels", text(calculator, R.id.tv_redemption_type));
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.ll_funpoints).getVisibility());
        // With the Hotels type chosen, the points row is shown with 12,000.
        assertEquals("12,000", text(calculator, R.id.tv_funpoints));
    }

    @Test
    public void studentLoanNumberIsCheckedBeforeItIsKept() {
        MainSlidingActivity main = ajonesCard(0);
        View cashBack = cashBackWithMethod(main, 1);

        View form = dialog(main, "StudentLoanDialog");
        EditText account = (EditText) form.findViewById(R.id.et_student_loan);
        account.setText("12345");
        // The focus listener is called with hasFocus false to run the check made when the field
        // loses focus, and a 5-digit number gets the error.
        account.getOnFocusChangeListener().onFocusChange(account, false);
        assertEquals(main.getString(R.string.error_student_loan), String.valueOf(account.getError()));

        account.setText("9123456789");
        ((EditText) form.findViewById(R.id.et_confirm_student_loan)).setText("9123456789");
        ((EditText) form.findViewById(R.id.et_loan_number)).setText("1-01");
        ((EditText) form.findViewById(R.id.et_confirm_loan_number)).setText("1-01");
        // With a 10-digit account and matching confirmation fields, save shows the account on the
        // cash back screen and enables add to cart.
        click(form, R.id.btn_save);
        assertEquals("9123456789", text(cashBack, R.id.tv_student_loan));
        assertTrue(cashBack.findViewById(R.id.btn_add_to_cart).isEnabled());
    }

    @Test
    public void giftCardChoiceIsChanged() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Rewards");
        View rewards = shown(main, RewardsFragment.class).getView();
        assertEquals("Currently redeeming for iTunes gift card", text(rewards, R.id.tv_apple_card_desc));

        click(rewards, R.id.btn_edit_redemption_options);
        View choices = dialog(main, "APSDialog");
        LinearLayout cards = (LinearLayout) choices.findViewById(R.id.lv_aps_gifts);
        assertEquals("Apple Store gift card", text(cards.getChildAt(0), R.id.tv_card_desc));
        // Picking the first gift card and Done updates the description. It also stores
        // APPLE_GIFT_CARD in the summary's rewards data.
        cards.getChildAt(0).performClick();
        click(choices, R.id.btn_done);
        assertEquals("Currently redeeming for Apple Store gift card", text(rewards, R.id.tv_apple_card_desc));
        assertEquals("APPLE_GIFT_CARD", BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO()
                .getSelectedRewardsGiftCardValue());
    }

    @Test
    public void appleRewardsPreferencesAreUpdated() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        // The Apple rewards screen is pushed directly instead of being reached from the menu.
        main.pushFragment(new AppleRewardsFragment());
        idle();
        View screen = shown(main, AppleRewardsFragment.class).getView();
        assertEquals("iTunes gift card", text(screen, R.id.apsGiftCardTypeId));
        assertEquals("$25.00", text(screen, R.id.apsGiftCardDenominationId));
        // Update stays disabled until a preference changes.
        assertTrue(!screen.findViewById(R.id.apsUpdatePreferencesId).isEnabled());

        click(screen, R.id.apsDenominationSelectionId);
        View denominations = shown(main, support.AppleRewardsDenominationFragment.class).getView();
        // The second denomination, $50.00, enables update. Once update is applied, the threshold
        // text ends in 5,000.00 and the button is disabled again.
        tapItem(denominations, R.id.lst_redemption_type, 1);
        assertEquals("$50.00", text(screen, R.id.apsGiftCardDenominationId));
        assertTrue(screen.findViewById(R.id.apsUpdatePreferencesId).isEnabled());

        click(screen, R.id.apsUpdatePreferencesId);
        assertTrue(text(screen, R.id.rewardsThresholdTxtVwId), text(screen, R.id.rewardsThresholdTxtVwId).endsWith("5,000.00"));
        assertTrue(!screen.findViewById(R.id.apsUpdatePreferencesId).isEnabled());
    }

    @Test
    public void cashBackWithoutDeliveryOptionsShowsTheCashValue() throws Exception {
        ((Map<String, Object>) bankData("rewards").get("2001")).put("deliveryOptions", new ArrayList<Object>());
        // With no delivery options, the cash value moves to another field and add to cart stays
        // disabled.
        MainSlidingActivity main = ajonesCard(0);
        tapRow(hub(main), R.id.redemptionTypesList, 0);
        View cashBack = shown(main, CashBackRewardsFragment.class).getView();
        assertEquals("$482.00", text(cashBack, R.id.cashback_dollar_amt_tv));
        assertTrue(!cashBack.findViewById(R.id.btn_add_to_cart).isEnabled());
    }

    @Test
    public void loanInformationKeepsItsTypeWhenTappedAndRotated() {
        ActivityController<MainSlidingActivity> screen = ajonesCardScreen(0);
        MainSlidingActivity main = screen.get();
        cashBackWithMethod(main, 1);
        // The info link opens InformationDialog, and tapping its text must keep the student loan
        // text.
        click(dialog(main, "StudentLoanDialog"), R.id.tv_student_loanInfo);
        click(dialog(main, "InformationDialog"), R.id.tv_info);
        String info = main.getString(R.string.sallie_mae_account_number_info);
        assertEquals(info, text(dialog(main, "InformationDialog"), R.id.tv_info));

        // Recreating the activity as a rotation would must bring the dialog back with the same
        // text.
        main = screen.recreate().get();
        idle();
        assertEquals(info, text(dialog(main, "InformationDialog"), R.id.tv_info));
    }

    @Test
    public void giftCardWithoutOptionsHidesTheEditButton() throws Exception {
        ((Map<String, Object>) summaryRewards("1001").get("rewardGiftCardVO")).remove("rewardGiftCardValues");
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Rewards");
        View rewards = shown(main, RewardsFragment.class).getView();
        assertEquals("15,230", text(rewards, R.id.tv_currentRewardPoints));
        assertEquals(View.GONE, rewards.findViewById(R.id.btn_edit_redemption_options).getVisibility());
    }

    @Test
    public void appleRewardsLeaveNoBackStackListenerAfterAResume() throws Exception {
        LoginActivity login = startApp();
        typeAndLogIn(login, "jsmith", "Passw0rd1");
        // The main screen is built through its controller so that it can be paused and resumed.
        ActivityController<MainSlidingActivity> screen = mainScreen(login);
        MainSlidingActivity main = screen.get();
        // The listener count before pushing the screen must equal the count after a pause, a
        // resume and a back press.
        int before = backStackListeners(main).size();
        main.pushFragment(new AppleRewardsFragment());
        idle();
        screen.pause().resume();
        idle();
        main.onBackPressed();
        idle();
        assertEquals(before, backStackListeners(main).size());
    }

    private static List<?> backStackListeners(MainSlidingActivity main) throws Exception {
        // Reads the support FragmentManager's private listener list by reflection, and treats a
        // null list as empty.
        java.lang.reflect.Field field = main.getSupportFragmentManager().getClass().getDeclaredField("mBackStackChangeListeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(main.getSupportFragmentManager());
        return listeners == null ? new ArrayList<Object>() : listeners;
    }

    @Test
    public void appleRewardsRemainingDollarsAreNotNegativePastTheThreshold() throws Exception {
        // 2500.25 points is just past the 2,500 threshold, so the remaining-dollars field must
        // show 0.00 and not a negative value.
        summaryRewards("1001").put("rewardsPoints", 2500.25);
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        main.pushFragment(new AppleRewardsFragment());
        idle();
        assertEquals("0.00", text(shown(main, AppleRewardsFragment.class).getView(), R.id.currentRewardsTxtVwId));
    }

    /** The menu hides Rewards without points or a description, so the screen is opened as its item opens it. */
    @Test
    public void dollarRewardsWithoutPointsShowNA() throws Exception {
        // Account 2002 gets a description but loses its points, and the screen then shows N/A.
        summaryRewards("2002").put("rewardsDescription", "Cash Back Dollars");
        summaryRewards("2002").remove("rewardsPoints");
        MainSlidingActivity main = ajonesCard(1);
        main.openMenuItem(com.selralin.ui.NavigationMenuSection.NavigationMenuSectionItem.REWARDS);
        idle();
        assertEquals("N/A", text(shown(main, RewardsFragment.class).getView(), R.id.tv_currentRewardPoints));
    }

    @Test
    public void thresholdRewardsWithoutADescriptionShowThePoints() throws Exception {
        // Without a description, the threshold card still shows its 15,230 points.
        summaryRewards("1001").remove("rewardsDescription");
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        main.openMenuItem(com.selralin.ui.NavigationMenuSection.NavigationMenuSectionItem.REWARDS);
        idle();
        assertEquals("15,230", text(shown(main, RewardsFragment.class).getView(), R.id.tv_currentRewardPoints));
    }
}
