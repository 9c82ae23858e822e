/*
 * Robolectric tests of the login screen's error and session paths: a username that is too short,
 * wrong passwords that lead to a lock, no network, logout followed by the survey prompt, and the
 * timeout after inactivity. Dialog text is read through dialogMessage and compared with the app's
 * own string resources through text, so a change of wording in the resources leaves the tests
 * valid. Time-based behaviour is driven by rewriting a stored timestamp or by moving the main
 * looper's clock forward, never by real waiting.
 */
package com.selralin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class LoginTest extends AppTestBase {

    private static String text(int id) {
        // Strings come from the running Application, so they can be resolved without an activity
        // and use the same resources as the app.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void tooShortUserNameGetsTheCredentialsDialog() {
        LoginActivity login = startApp();
        typeAndLogIn(login, "j", "Passw0rd1");
        assertEquals(text(R.string.user_pass_notentered_error), dialogMessage());
        // No activity was started, so the username length is rejected before any navigation.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordsWarnThenLock() {
        LoginActivity login = startApp();
        typeAndLogIn(login, "jsmith", "wrong");
        // The first wrong attempt gets the generic message, the second the last-chance warning,
        // and the third the exceeded-maximum message.
        assertEquals(text(R.string.error_invalid_login), dialogMessage());
        typeAndLogIn(login, "jsmith", "wrong");
        assertEquals(text(R.string.error_invalid_login_last_chance), dialogMessage());
        typeAndLogIn(login, "jsmith", "wrong");
        assertEquals(text(R.string.error_invalid_login_exceeded_max), dialogMessage());
        // Even the correct password now gets the exceeded message, so the lock outlasts the failed
        // attempts on this screen.
        typeAndLogIn(login, "jsmith", "Passw0rd1");
        assertEquals(text(R.string.error_invalid_login_exceeded_max), dialogMessage());
    }

    @Test
    public void noNetworkGetsItsMessage() {
        LoginActivity login = startApp();
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info on the shadowed ConnectivityManager, the login must stop at
        // the no-network message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        typeAndLogIn(login, "jsmith", "Passw0rd1");
        assertEquals(text(R.string.error_no_network), dialogMessage());
    }

    @Test
    public void logoutReturnsToLoginWithTheSurveyAgainAfterNinetyDays() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        main.findViewById(R.id.btn_logout).performClick();
        // The positive button confirms logout, and the login screen that follows must offer the
        // survey.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        LoginActivity login = follow(main, LoginActivity.class);
        assertEquals(text(R.string.survey_message), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SharedPreferences survey = login.getSharedPreferences("INAPP_SURVEY", 0);
        // The stored survey time is moved back 91 days, one more than the ninety in the test name.
        // commit writes synchronously, so the login screen built next reads the old time and asks
        // again.
        survey.edit().putLong("INAPP_SURVEY_CURRENT_TIME", System.currentTimeMillis() - Duration.ofDays(91).toMillis()).commit();
        // setup runs the new activity through create, start and resume, reusing the intent of the
        // current login screen.
        Robolectric.buildActivity(LoginActivity.class, login.getIntent()).setup();
        assertEquals(text(R.string.survey_message), dialogMessage());
    }

    @Test
    public void sessionInUseStaysButAQuietOneTimesOutToLogin() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        // Six idle minutes, a menu tap, then six more with no activity started show that the tap
        // restarted the timer. Five more minutes, eleven since the tap, must then start login with
        // the timeout flag set, so the limit lies between six and eleven minutes of quiet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        tapMenu(main, "Payments");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        // Started activities are read from the application, since the timeout may start login from
        // any context.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("com.selralin.login.sessionTimeoutOccurred", false));
    }
}
