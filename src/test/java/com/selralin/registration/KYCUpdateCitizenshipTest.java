/*
 * Drives the citizenship update screen from a preselected country through the country picker to
 * submission. It checks the fragment's selected code, the radio label, when the update button is
 * enabled, and that the listener gets the chosen name and the screen closes.
 */
package com.selralin.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.kyc.KYCSelectCountryFragment;
import com.selralin.kyc.KYCUpdateCitizenshipFragment;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;

import common.CountrySelectionListener;

/**
 * No screen of this version opens the citizenship update: the test shows it on the main screen.
 */
public class KYCUpdateCitizenshipTest extends AppTestBase {

    @Test
    public void otherCountryIsPickedFromTheServerList() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        // A one-element final array lets the anonymous listener record the name, because a
        // captured local must be final.
        final String[] updated = new String[1];
        KYCUpdateCitizenshipFragment update = KYCUpdateCitizenshipFragment.getInstance("Canada",
                new CountrySelectionListener() {
                    @Override
                    public void countrySelected(String countryName) {
                        updated[0] = countryName;
                    }
                });
        main.pushFragment(update);
        idle();
        // The initial "Canada" resolves to code CA, the "No" option starts checked, and update
        // stays disabled while the country is unchanged.
        assertEquals("CA", update.selectedCountryCode);
        assertTrue(update.radioNo.isChecked());
        assertFalse(main.findViewById(R.id.btn_kyc_update).isEnabled());

        // Clicking "No" opens the picker, which is found by its simple class name as tag. It lists
        // every entry of the fragment's countries.
        update.radioNo.performClick();
        idle();
        KYCSelectCountryFragment picker = (KYCSelectCountryFragment) main.getSupportFragmentManager()
                .findFragmentByTag(KYCSelectCountryFragment.class.getSimpleName());
        assertEquals(update.countries.size(), picker.listView.getAdapter().getCount());
        // The position is looked up by name, so the test doesn't depend on the order of the list.
        picker.listView.performItemClick(null, picker.dataAdapter.getPosition("Brazil"), 0);
        idle();

        // After a pick the picker removes itself, the code becomes BR, the radio label ends with
        // the name, and update is enabled.
        assertFalse(picker.isAdded());
        assertEquals("BR", update.selectedCountryCode);
        assertTrue(update.radioNo.getText().toString().endsWith("Brazil"));
        assertTrue(main.findViewById(R.id.btn_kyc_update).isEnabled());

        // Update passes the country name, not its code, to the listener and removes the fragment.
        main.findViewById(R.id.btn_kyc_update).performClick();
        idle();
        assertEquals("Brazil", updated[0]);
        assertFalse(update.isAdded());
    }
}
