/*
 * Shows the paperless enrollment alert over a logged-in main screen and drives it directly. The
 * first test answers yes and checks the enrollment form the alert places in the given container.
 * The second recreates the activity and checks that the card text is kept in the alert that the
 * fragment manager brings back.
 */
package com.selralin.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.login.LoginActivity;
import com.selralin.onetimealerts.PaperlessEnrollmentOneTimeAlertFragment;
import com.selralin.services.model.PaperlessDetailResponse;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PaperlessOneTimeAlertTest extends AppTestBase {

    @Test
    public void yesOpensTheEnrollmentFormForTheGivenEmail() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        // No screen of this version shows the alert: the test gives it the container it expects.
        FrameLayout host = new FrameLayout(main);
        host.setId(R.id.content);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(host);
        // Only the email is set; it is the value the form later prefills.
        PaperlessDetailResponse status = new PaperlessDetailResponse();
        status.setPrimaryEmailAddr("john.smith@example.com");
        PaperlessEnrollmentOneTimeAlertFragment alert = PaperlessEnrollmentOneTimeAlertFragment.getInstance();
        // The trailing space is part of the input, and the assertions below only need the name to
        // be contained.
        alert.setCpcDescription("Cash Back Rewards Card ");
        alert.setCardLastFourDigits("1234");
        alert.setPaperlessDetailResponse(status);
        alert.show(main.getSupportFragmentManager(), "alert");
        // show() commits a fragment transaction, and idle() runs it so the alert's views exist.
        idle();

        String yes = alert.txtYesDescription.getText().toString();
        assertTrue(yes, yes.startsWith("Yes, enroll my") && yes.contains("Cash Back Rewards Card") && yes.endsWith("1234"));
        // Submit waits until one of the radio choices is picked.
        assertFalse(alert.submitButton.isEnabled());
        alert.yesRadioButton.performClick();
        alert.submitButton.performClick();
        idle();

        // Submitting dismisses the alert, so its tag no longer resolves.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("alert"));
        assertEquals("john.smith@example.com", ((EditText) host.findViewById(R.id.email)).getText().toString());
        // tv_cutTheClutter stays hidden in the form opened from the alert.
        assertFalse(host.findViewById(R.id.tv_cutTheClutter).isShown());
    }

    @Test
    public void theAlertKeepsItsCardWhenTheScreenIsRecreated() {
        LoginActivity login = startApp();
        typeAndLogIn(login, "jsmith", "Passw0rd1");
        // The controller is kept instead of using follow(), because recreate() is called on it.
        ActivityController<MainSlidingActivity> main = Robolectric.buildActivity(MainSlidingActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        idle();
        PaperlessEnrollmentOneTimeAlertFragment alert = PaperlessEnrollmentOneTimeAlertFragment.getInstance();
        alert.setCpcDescription("Cash Back Rewards Card ");
        alert.setCardLastFourDigits("1234");
        // No paperless detail is set here; the yes text depends only on the description and the
        // digits.
        alert.show(main.get().getSupportFragmentManager(), "alert");
        idle();

        // recreate() destroys the activity and builds a new one from its saved state; the old
        // alert reference belongs to the destroyed instance, so the alert is looked up again by
        // tag.
        main.recreate();
        idle();
        alert = (PaperlessEnrollmentOneTimeAlertFragment) main.get().getSupportFragmentManager().findFragmentByTag("alert");
        String yes = alert.txtYesDescription.getText().toString();
        assertTrue(yes, yes.contains("Cash Back Rewards Card") && yes.endsWith("1234"));
    }
}
