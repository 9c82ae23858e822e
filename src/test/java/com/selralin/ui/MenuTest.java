package com.selralin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;

import com.selralin.AppTestBase;
import com.selralin.ui.NavigationMenuSection.NavigationMenuSectionItem;

import org.junit.Test;

import java.util.ArrayList;

public class MenuTest extends AppTestBase {

    @Test
    public void everyMenuItemOpensItsScreen() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        int opened = 0;
        for (NavigationMenuSection section : NavigationMenuSection.values()) {
            for (NavigationMenuSectionItem item : new ArrayList<NavigationMenuSectionItem>(section.getItems())) {
                tapMenu(main, item.getTitle());
                FragmentManager fm = main.getSupportFragmentManager();
                String top = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
                // rewards open the screen of the card's rewards type, FICO its opt-in for a card not enrolled
                if (item != NavigationMenuSectionItem.REWARDS && item != NavigationMenuSectionItem.FICO_SCORE) {
                    assertEquals(item.getFragmentClass().toString(), top);
                }
                assertTrue(fm.findFragmentByTag(top).isVisible());
                opened++;
            }
        }
        assertTrue(opened >= 12);
    }
}
