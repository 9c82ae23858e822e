/*
 * Taps every item of every navigation menu section after logging in and checks that its screen
 * ends on top and visible. It then checks that items hidden and shown again come back once, in
 * their usual place in the menu text.
 */
package com.selralin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.ui.NavigationMenuSection.NavigationMenuSectionItem;

import org.junit.Test;

import java.util.ArrayList;

public class MenuTest extends AppTestBase {

    @Test
    public void everyMenuItemOpensItsScreen() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        int opened = 0;
        for (NavigationMenuSection section : NavigationMenuSection.values()) {
            // Walks a copy of the section's items, so any change to that list while screens open
            // cannot disturb the loop.
            for (NavigationMenuSectionItem item : new ArrayList<NavigationMenuSectionItem>(section.getItems())) {
                tapMenu(main, item.getTitle());
                FragmentManager fm = main.getSupportFragmentManager();
                // The newest back stack entry's name serves as the tag of the fragment just
                // opened; for most items it equals their fragment class's toString.
                String top = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
                // rewards open the screen of the card's rewards type, FICO its opt-in for a card not enrolled
                if (item != NavigationMenuSectionItem.REWARDS && item != NavigationMenuSectionItem.FICO_SCORE) {
                    assertEquals(item.getFragmentClass().toString(), top);
                }
                // Even the two exceptions must leave a visible fragment under the top entry's
                // name.
                assertTrue(fm.findFragmentByTag(top).isVisible());
                opened++;
            }
        }
        // A floor of 12 makes an emptied or shrunken menu fail instead of passing with nothing
        // checked.
        assertTrue(opened >= 12);
    }

    @Test
    public void anItemShownAgainComesBackOnceInItsPlace() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        main.setBalanceTransferEnabled(false);
        main.setBalanceTransferEnabled(true);
        // Showing Contact information, which the menu must hold exactly once, must not add a
        // second entry.
        NavigationMenuSection.HELP.showItem(NavigationMenuSectionItem.CONTACT_INFORMATION);
        NavigationMenuSection.HELP.hideItem(NavigationMenuSectionItem.DISCLOSURES);
        NavigationMenuSection.HELP.showItem(NavigationMenuSectionItem.DISCLOSURES);
        main.findViewById(R.id.btn_menu).performClick();
        String menu = screenText(main.findViewById(R.id.menu_panel));
        // The menu text is the failure message; indexOf equal to lastIndexOf proves "Contact
        // information" appears exactly once, since contains already shows it appears at all.
        assertTrue(menu, menu.contains("Purchase planner\nBalance transfer\nTravel notification\n")
                && menu.contains("HELP\nDisclosures\nContact information\n")
                && menu.indexOf("Contact information") == menu.lastIndexOf("Contact information"));
    }
}
