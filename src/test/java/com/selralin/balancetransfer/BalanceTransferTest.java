package com.selralin.balancetransfer;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;

public class BalanceTransferTest extends AppTestBase {

    private static String screen(android.app.Activity activity) {
        return screenText(activity.findViewById(android.R.id.content));
    }

    @Test
    public void offersOfTheCardAreListed() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Balance transfer");
        String offers = screen(main);
        assertTrue(offers, offers.contains("card ending in 1234"));
    }
}
