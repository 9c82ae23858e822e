/*
 * Checks that the travel organizer's open button starts a store search while no com.tripit app is
 * installed, and starts that package's launcher activity once the shadow package manager holds
 * one. Both clicks come from the same screen, so the uninstalled case has to run first.
 */
package com.selralin.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

public class TripitTest extends AppTestBase {

    @Test
    public void opensTheStoreSearchUntilTheAppIsInstalled() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Travel organizer");
        main.findViewById(R.id.b_openTripit).performClick();
        // getNextStartedActivity takes the earliest started intent not yet read and gives null if
        // there is none, so a click that starts nothing fails here with a NullPointerException.
        assertEquals("market://search?q=tripit", shadowOf(main).getNextStartedActivity().getDataString());

        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        ComponentName tripit = new ComponentName("com.tripit", "com.tripit.Launcher");
        packages.addActivityIfNotPresent(tripit);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(tripit, launcher);
        main.findViewById(R.id.b_openTripit).performClick();
        assertEquals(tripit, shadowOf(main).getNextStartedActivity().getComponent());
    }
}
