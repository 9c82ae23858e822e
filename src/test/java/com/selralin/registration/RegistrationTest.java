/*
 * Walks the multi-step card registration from the login screen. The path runs through identity
 * checks, a country picker started for a result, credentials, security setup and final submission,
 * then logs in with the new user. The helpers type into fields and press the shared Next button,
 * idling after each press. The step label shows where the wizard stands. Further tests cover an
 * already enrolled card, a refused field, failed identity attempts ending in a lock, and
 * re-registration of a locked login using the card security code.
 */
package com.selralin.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.countrylist.CountryListMainActivity;
import com.selralin.login.LoginActivity;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class RegistrationTest extends AppTestBase {

    /**
     * Holds the login screen that the last openRegistration started from.
     */
    private LoginActivity login;

    /**
     * Starts the app, taps the registration link, and follow returns the registration activity
     * that the login screen started.
     */
    private RegistrationMainActivity openRegistration() {
        login = startApp();
        login.findViewById(R.id.textView_Registration).performClick();
        return follow(login, RegistrationMainActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so posted work ends before the test reads the next step.
     */
    private static void next(Activity activity) {
        activity.findViewById(R.id.btn_registration_next).performClick();
        idle();
    }

    private static String step(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_registration_step)).getText().toString();
    }

    /** Opens the country list from the identity step and taps the country whose name starts so. */
    private static void pickCountry(Activity registration, String search, String name) {
        registration.findViewById(R.id.btn_country).performClick();
        // The country list is started for a result. Robolectric does not run it, so the test
        // builds it from the captured intent.
        ShadowActivity.IntentForResult request = shadowOf(registration).getNextStartedActivityForResult();
        CountryListMainActivity countries = Robolectric.buildActivity(CountryListMainActivity.class,
                request.intent).setup().get();
        idle();
        ((EditText) countries.findViewById(R.id.editText_brazil_country_search_key)).setText(search);
        ListView list = (ListView) countries.findViewById(R.id.listView_brazil_country_list);
        // The search text must narrow the list to exactly one row, and that row must be the
        // expected name.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(name, list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        // Picking a row finishes the list screen, and its result code and intent are then given
        // back to registration as the returned result.
        assertTrue(countries.isFinishing());
        shadowOf(registration).receiveResult(request.intent, shadowOf(countries).getResultCode(),
                shadowOf(countries).getResultIntent());
    }

    private static void verifyIdentity(Activity registration, String account, String dob, String ssn) {
        type(registration, R.id.et_account_number, account);
        type(registration, R.id.et_dob, dob);
        type(registration, R.id.et_ssn, ssn);
        // Every identity check in these tests picks Canada through the search "can".
        pickCountry(registration, "can", "Canada");
        next(registration);
    }

    private static void createCredentials(Activity registration, String userName, String password) {
        type(registration, R.id.et_user_name, userName);
        type(registration, R.id.et_password, password);
        type(registration, R.id.et_confirm_password, password);
        next(registration);
    }

    /** Security image and phrase, questions, email and paperless, review: submitted. */
    private static void setUpSecurity(Activity registration) {
        ((GridView) registration.findViewById(R.id.gv_security_images)).performItemClick(null, 2, 2);
        type(registration, R.id.et_security_phrase, "Blue skies");
        next(registration);
        // One answer is typed per question row, so the loop works with any number of questions.
        LinearLayout questions = (LinearLayout) registration.findViewById(R.id.ll_questions);
        for (int i = 0; i < questions.getChildCount(); i++) {
            ((EditText) questions.getChildAt(i).findViewById(R.id.et_answer)).setText("answer " + i);
        }
        next(registration);
        type(registration, R.id.et_email, "rob.jones@example.com");
        type(registration, R.id.et_confirm_email, "rob.jones@example.com");
        registration.findViewById(R.id.rb_paperless_yes).performClick();
        next(registration);
        // The review step shows the entered email, and the Next after it submits the registration.
        assertEquals("rob.jones@example.com",
                ((TextView) registration.findViewById(R.id.tv_review_email)).getText().toString());
        next(registration);
    }

    @Test
    public void newCardHolderRegistersThroughEveryStepAndLogsIn() {
        RegistrationMainActivity registration = openRegistration();
        // After identity the label reads "Step 2", after credentials "Step 3", and setUpSecurity
        // ends on "Registration complete". One more Next then finishes the activity.
        verifyIdentity(registration, "4000123400002002", "09/30/1980", "318560042");
        assertTrue(step(registration).startsWith("Step 2"));
        createCredentials(registration, "robjones", "Secret123");
        assertTrue(step(registration).startsWith("Step 3"));
        setUpSecurity(registration);
        assertEquals("Registration complete", step(registration));
        next(registration);
        assertTrue(registration.isFinishing());

        // A fresh login with the new credentials must reach the main screen.
        LoginActivity again = startApp();
        typeAndLogIn(again, "robjones", "Secret123");
        assertNotNull(follow(again, MainSlidingActivity.class));
    }

    @Test
    public void registeredCardGoesBackToLoginWithItsUserName() {
        RegistrationMainActivity registration = openRegistration();
        // For this card, submitting credentials starts login carrying ALREADY_ENROLLED = "jsmith",
        // the existing user name, not the typed "johnnysmith". The login screen prefills it and
        // shows the already-exists message.
        verifyIdentity(registration, "4000123400001001", "04/12/1975", "212450001");
        createCredentials(registration, "johnnysmith", "Secret123");
        Intent back = shadowOf(registration).getNextStartedActivity();
        assertEquals("jsmith", back.getStringExtra("ALREADY_ENROLLED"));
        LoginActivity shown = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertEquals("jsmith", ((EditText) shown.findViewById(R.id.EditUsername)).getText().toString());
        assertEquals(shown.getString(R.string.acc_already_exists_err_msg), dialogMessage());
    }

    @Test
    public void refusedFieldKeepsTheUserOnTheStep() {
        RegistrationMainActivity registration = openRegistration();
        type(registration, R.id.et_account_number, "4000123400002002");
        // 30 February is not a real date, so Next stays on step 1, with an error on the date field
        // only and none on the SSN.
        type(registration, R.id.et_dob, "02/30/1980");
        type(registration, R.id.et_ssn, "318560042");
        next(registration);
        assertTrue(step(registration).startsWith("Step 1"));
        assertNotNull(((EditText) registration.findViewById(R.id.et_dob)).getError());
        assertNull(((EditText) registration.findViewById(R.id.et_ssn)).getError());
    }

    @Test
    public void wrongDetailsWarnThenLockTheAccount() {
        RegistrationMainActivity registration = openRegistration();
        // The birth year is off by one. The first failure shows the identity error and returns to
        // step 1, where Next resubmits the kept fields. The second failure shows the last-attempt
        // message, and the third starts an activity with INVALID_ATTEMPTS.
        verifyIdentity(registration, "4000123400002002", "09/30/1981", "318560042");
        createCredentials(registration, "robjones", "Secret123");
        assertEquals(registration.getString(R.string.reg_error_identity), dialogMessage());
        assertTrue(step(registration).startsWith("Step 1"));
        next(registration);
        createCredentials(registration, "robjones", "Secret123");
        assertEquals(registration.getString(R.string.reg_error_identity_last_attempt), dialogMessage());
        next(registration);
        createCredentials(registration, "robjones", "Secret123");
        assertTrue(shadowOf(registration).getNextStartedActivity().getBooleanExtra("INVALID_ATTEMPTS", false));

        // The lock outlasts the activity: a new registration with the correct details now gives
        // REGISTRATION_ACC_CIF_LOCKED.
        registration = openRegistration();
        verifyIdentity(registration, "4000123400002002", "09/30/1980", "318560042");
        createCredentials(registration, "robjones", "Secret123");
        assertTrue(shadowOf(registration).getNextStartedActivity()
                .getBooleanExtra("REGISTRATION_ACC_CIF_LOCKED", false));
    }

    @Test
    public void lockedLoginIsMadeAgainWithTheCardSecurityCode() {
        LoginActivity locked = startApp();
        // Three failed logins for ajones come before re-registering that user's card.
        for (int i = 0; i < 3; i++) {
            typeAndLogIn(locked, "ajones", "wrong");
        }
        RegistrationMainActivity registration = openRegistration();
        verifyIdentity(registration, "4000123400002001", "11/03/1982", "318560041");
        createCredentials(registration, "alicejones", "NewPass99");
        // For the locked login, credentials lead to the re-registration message. The card security
        // code is then entered and Next goes on to the security steps.
        assertEquals(registration.getString(R.string.reg_error_reregistration), dialogMessage());
        type(registration, R.id.et_security_code, "201");
        next(registration);
        setUpSecurity(registration);
        assertEquals("Registration complete", step(registration));

        LoginActivity again = startApp();
        typeAndLogIn(again, "alicejones", "NewPass99");
        // The new credentials start some activity from login.
        assertNotNull(shadowOf(again).getNextStartedActivity());
    }
}
