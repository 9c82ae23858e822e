/*
 * Base for tests that drive the real activities by clicks and typing. Each test's setup starts or
 * resets the shared server, drops the app's singletons and makes async tasks run inline. The
 * helpers then chain startApp, typeAndLogIn and follow (or just logIn) to reach the main screen.
 * tapMenu navigates, and screenText and dialogMessage read what is shown. Every helper that
 * triggers work ends with idle(), so queued answers land before the next assertion.
 */
package com.selralin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selralin.login.LoginActivity;
import com.selralin.stubserver.BankServer;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.BindException;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Runs the app as its user would, against the stand-in bank server on this machine: service
 * calls run at once and their answers are handed over when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Starts the server once for the whole run (kept outside the sandboxes that load these
     * classes) and gives each test its seeded state. With -DbankServer.external=true the one
     * already running (./run) is used as is; otherwise a run waits for a port another run holds.
     */
    @Before
    public void startServerAndReset() throws Exception {
        // System properties are shared by every sandbox class loader, so the server object
        // outlives the sandbox that made it; null means this is the first test of the run.
        Object server = System.getProperties().get("bankServer");
        if (server == null) {
            server = "external";
            if (!Boolean.getBoolean("bankServer.external")) {
                server = startServer();
            }
            // The external marker is stored too, so later tests skip both starting and resetting.
            System.getProperties().put("bankServer", server);
        } else if (!(server instanceof String)) {
            // Reset is called by reflection because a cast to BankServer fails when the object
            // came from another loader; the external String marker is never reset.
            server.getClass().getMethod("reset").invoke(server);
        }
        // Nulling each static instance field drops the state the previous test's instance held; a
        // listed class without such a field fails setup with NoSuchFieldException.
        for (String singleton : new String[] {"com.selralin.SessionManager", "com.selralin.ui.DialogManager",
                "com.selralin.peek.PeekManager",
                "com.selralin.services.ServiceManager", "com.selralin.services.HttpContextManager"}) {
            java.lang.reflect.Field field = Class.forName(singleton).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The executor runs each task on the calling thread before execute returns; only what the
        // task posts to the main looper waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    private static BankServer startServer() throws Exception {
        // Only BindException is retried; any other failure propagates at once. Attempts 0 to 599
        // each sleep 2 s, so up to 1200 s pass before attempt 600 rethrows.
        for (int attempt = 0; ; attempt++) {
            try {
                // The data directory is resolved against the working directory of the test run.
                return new BankServer(new File("stubs/server/data")).start(8089);
            } catch (BindException e) {
                if (attempt == 600) {
                    throw e;
                }
                Thread.sleep(2000);
            }
        }
    }

    /**
     * The state the stand-in server keeps for one of its data files, to arrange what the bank
     * holds; reached by reflection, as the server may come from another sandbox's class loader.
     */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> bankData(String file) throws Exception {
        Object server = System.getProperties().get("bankServer");
        // This is the server's own map, so changes made to it are what later requests see; when
        // the external String marker is stored, String has no data method and this throws.
        return (Map<String, Object>) server.getClass().getMethod("data", String.class).invoke(server, file);
    }

    /** Runs everything the main looper has waiting, the answers of service calls included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() runs create, start and resume and makes the window visible; idle() then delivers the
     * answers of calls made on start.
     */
    protected static LoginActivity startApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return login;
    }

    /** Types the name and password on the login screen and taps log in. */
    protected static void typeAndLogIn(LoginActivity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.EditUsername)).setText(userName);
        ((EditText) login.findViewById(R.id.EditPassword)).setText(password);
        // The login call's answer, and any navigation it triggers, arrive only in the following
        // idle().
        login.findViewById(R.id.btnLogin).performClick();
        idle();
    }

    /** Opens the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity and a second follow cannot reopen the same one.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        // The activity is built with the captured intent, so the extras the app put in reach it.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /** Logs a one-card user in from the app's start and returns the main screen. */
    protected static MainSlidingActivity logIn(String userName, String password) {
        LoginActivity login = startApp();
        typeAndLogIn(login, userName, password);
        return follow(login, MainSlidingActivity.class);
    }

    /** Opens a menu item the way the user does: the menu button, then the item's row. */
    protected static void tapMenu(MainSlidingActivity main, String title) {
        main.findViewById(R.id.btn_menu).performClick();
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.menu_panel);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // Only clickable direct children are candidates, so rows without listeners are
            // skipped; matching is by prefix, and the first match in child order wins.
            if (row.hasOnClickListeners() && ((TextView) row).getText().toString().startsWith(title)) {
                row.performClick();
                idle();
                return;
            }
        }
        // The failure lists every visible text of the menu panel.
        throw new AssertionError("no menu item " + title + " in " + screenText(menu));
    }

    /** The message of the dialog shown last, or null. */
    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none; a showing dialog with no message gives the string
        // "null" through String.valueOf.
        return dialog == null || !dialog.isShowing() ? null
                : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Every text shown in the view's tree, one per line. */
    protected static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        // A hidden or gone view drops its whole subtree, even children that are themselves
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews, so typed values and button labels are collected too;
        // a group holding a label A and an empty field gives "A" and one newline.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
