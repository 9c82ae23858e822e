/*
 * Walks the paperless statements screen: enrolling, seeing the enrolled state and unenrolling
 * through a confirm dialog. It also checks the rules that keep Enroll disabled. screen() reads all
 * visible text under the window's content view.
 */
package com.selralin.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.registration.ViewDisclosuresActivity;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PaperlessTest extends AppTestBase {

    private static String screen(MainSlidingActivity main) {
        return screenText(main.findViewById(android.R.id.content));
    }

    @Test
    public void enrolSeeTheConfirmationThenUnenrol() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Paperless statements");
        assertEquals("john.smith@example.com", ((EditText) main.findViewById(R.id.email)).getText().toString());
        ((EditText) main.findViewById(R.id.confirm_email)).setText("John.Smith@example.com");
        ((CheckBox) main.findViewById(R.id.cb_yes)).setChecked(true);
        ((CheckBox) main.findViewById(R.id.cb_disclosures)).setChecked(true);
        main.findViewById(R.id.btnEnroll).performClick();
        idle();
        assertTrue(screen(main), screen(main).contains("You are enrolled in paperless statements"));
        // Back leaves the confirmation; the menu then opens the screen again in the enrolled
        // state.
        main.onBackPressed();
        idle();

        tapMenu(main, "Paperless statements");
        assertTrue(main.findViewById(R.id.enrolled).isShown());
        assertEquals("john.smith@example.com", ((TextView) main.findViewById(R.id.paperless_email)).getText().toString());
        main.findViewById(R.id.btnUnenroll).performClick();
        // The unenroll button asks first, and nothing changes until the positive button is
        // pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen(main), screen(main).contains("You are unenrolled from paperless statements"));
        main.onBackPressed();
        tapMenu(main, "Paperless statements");
        assertTrue(main.findViewById(R.id.not_enrolled).isShown());
    }

    @Test
    public void enrollStaysOffForABadOrMismatchedEmailAndDisclosuresOpen() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Paperless statements");
        EditText email = (EditText) main.findViewById(R.id.email);
        EditText confirm = (EditText) main.findViewById(R.id.confirm_email);
        ((CheckBox) main.findViewById(R.id.cb_yes)).setChecked(true);
        ((CheckBox) main.findViewById(R.id.cb_disclosures)).setChecked(true);
        // The focus moves mimic typing in the confirmation and then leaving it; only after that is
        // Enroll checked.
        confirm.requestFocus();
        confirm.setText("jon.smith@example.com");
        email.requestFocus();
        assertFalse(main.findViewById(R.id.btnEnroll).isEnabled());
        confirm.setText("john.smith@example.com");
        assertTrue(main.findViewById(R.id.btnEnroll).isEnabled());
        // The address is now incomplete and no longer matches the confirmation, so Enroll goes
        // off.
        email.setText("john.smith@");
        assertFalse(main.findViewById(R.id.btnEnroll).isEnabled());

        main.findViewById(R.id.disclosures).performClick();
        // The disclosures link starts a separate activity.
        ViewDisclosuresActivity disclosures = follow(main, ViewDisclosuresActivity.class);
        assertTrue(screenText(disclosures.findViewById(android.R.id.content)).contains("Electronic statement disclosures"));
    }
}
