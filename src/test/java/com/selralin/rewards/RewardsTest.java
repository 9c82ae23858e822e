package com.selralin.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.AppTestBase;
import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.cardselector.CardSelectorMainActivity;
import com.selralin.login.LoginActivity;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;

public class RewardsTest extends AppTestBase {

    private static Fragment shown(MainSlidingActivity main, Class<?> type) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.toString());
        if (fragment == null) {
            fragment = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
        assertTrue(type + " shown, not " + fragment, type.isInstance(fragment));
        return fragment;
    }

    private static View dialog(MainSlidingActivity main, String tag) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " shown", dialog != null && dialog.getView() != null);
        return dialog.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row of a list whose rows carry their own click listeners. */
    private static void tapRow(View screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        list.getAdapter().getView(position, null, list).performClick();
        idle();
    }

    private static void tapItem(View screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** ajones's miles card (MOW), through the card selector. */
    private static MainSlidingActivity milesCard() {
        LoginActivity login = startApp();
        typeAndLogIn(login, "ajones", "Passw0rd2");
        CardSelectorMainActivity selector = follow(login, CardSelectorMainActivity.class);
        ((ListView) selector.findViewById(R.id.lv_cards)).performItemClick(null, 0, 0);
        return follow(selector, MainSlidingActivity.class);
    }

    /** The rewards hub of the miles card, from the menu. */
    private static View hub(MainSlidingActivity main) {
        tapMenu(main, "Rewards");
        return shown(main, RedeemRewardsFragment.class).getView();
    }

    @Test
    public void rewardsShowsTheBalanceAgainstTheThreshold() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Rewards");
        View screen = shown(main, RewardsFragment.class).getView();
        assertEquals("My Cash Back Points", text(screen, R.id.tv_rewardsTitle));
        assertEquals("15,230", text(screen, R.id.tv_currentRewardPoints));
        assertEquals("2,500", text(screen, R.id.tv_rewardsThreshold));
        assertEquals("N/A", text(screen, R.id.tv_lastReceivedDate));
    }

    @Test
    public void hubListsTheRedemptionTypesAndTheActivity() {
        MainSlidingActivity main = milesCard();
        View hub = hub(main);
        String screen = screenText(hub);
        assertTrue(screen, screen.contains("Welcome to your Miles Rewards Card Rewards") && screen.contains("Cash back")
                && screen.contains("Pay yourself back") && screen.contains("48,200 Miles"));
        click(hub, R.id.ll_current_Rewards);
        assertEquals("48,200", text(dialog(main, "current_rewards"), R.id.current_reward_points_tv));
    }

    @Test
    public void cashBackAsAStatementCreditIsRedeemedThroughTheCart() {
        MainSlidingActivity main = milesCard();
        tapRow(hub(main), R.id.redemptionTypesList, 0);
        View cashBack = shown(main, CashBackRewardsFragment.class).getView();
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
        assertEquals("Statement credit\n$100.00\n10,000\nRemove\n", screenText(((ListView) cart.findViewById(R.id.lst_cart_items))
                .getAdapter().getView(0, null, null)));
        click(cart, R.id.btn_redeem);

        View confirmation = dialog(main, "ConfirmationDialog");
        assertEquals("38,200", text(confirmation, R.id.remaining_points_tv));
        assertEquals("38200", BarclayCardApplication.getApplication().getSummaryResult().getRewardsVO().getRewardsPoints().toPlainString());
        click(confirmation, R.id.iv_closeBtn);
        String summary = screenText(shown(main, com.selralin.cardsummary.CardSummaryFragment.class).getView());
        assertTrue(summary, summary.contains("38,200"));
    }
}
