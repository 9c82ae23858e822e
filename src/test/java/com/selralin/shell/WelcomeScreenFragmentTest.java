/*
 * Shows the welcome fragment as a dialog over a bare host activity and checks that either of its
 * two buttons dismisses it.
 */
package com.selralin.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.shell.ui.welcomescreen.WelcomeScreenFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The welcome screen from another version, hosted as a dialog over an activity. */
public class WelcomeScreenFragmentTest extends AppTestBase {

    /**
     * Each call builds a fresh host activity, so a second call is not affected by the fragment
     * dismissed in the first.
     */
    private WelcomeScreenFragment show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WelcomeScreenFragment welcome = new WelcomeScreenFragment();
        welcome.show(host.getSupportFragmentManager(), "welcome");
        idle();
        TextView title = (TextView) welcome.getView().findViewById(R.id.title);
        // Checks the title and that the dialog is visible before returning, so a failed show is
        // caught here and not blamed on a button.
        assertEquals(host.getString(R.string.welcome_title), title.getText().toString());
        assertTrue(welcome.getDialog().isShowing());
        return welcome;
    }

    @Test
    public void bothButtonsCloseTheWelcome() {
        WelcomeScreenFragment welcome = show();
        welcome.getView().findViewById(R.id.action_button).performClick();
        idle();
        // Once it is dismissed the fragment is no longer added to its manager, and this assertion
        // checks exactly that.
        assertFalse(welcome.isAdded());

        welcome = show();
        welcome.getView().findViewById(R.id.secondary_button).performClick();
        idle();
        assertFalse(welcome.isAdded());
    }
}
