/*
 * Ends a signed-in session after ten quiet minutes, using a timer posted on the main thread.
 * startSession arms the timer, userActed and keepSessionAlive push it back (keepSessionAlive also
 * posts a keep-alive request), and endSession disarms it. When the timer fires, the session is
 * logged out on the server and the login screen starts. The extra it receives depends on whether
 * any activity is visible, which is counted by lifecycle callbacks registered once on the
 * application. Every server call here uses a listener that ignores the outcome.
 */
package com.selralin;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selralin.constants.Constants;
import com.selralin.login.LoginActivity;
import com.selralin.services.BarclayAsyncRequest;
import com.selralin.services.BarclayServiceListener;
import com.selralin.services.ServiceException;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.helpers.LogoutService;
import com.selralin.services.model.BarclayServiceResult;
import com.selralin.services.tasks.BarclayServiceTask;

/**
 * The signed-in session: it ends after a quiet spell, which sends the user back to the login
 * screen (through a notification when the app is in the background).
 */
public class SessionManager {

	/**
	 * 10 * 60 * 1000 = 600000 ms. Each restart counts this span again from the moment of the
	 * restart.
	 */
	public static final long SESSION_TIMEOUT_MILLIS = 10 * 60 * 1000;
	private static final String TIMEOUT_EXTRA = "com.selralin.login.sessionTimeoutOccurred";
	private static final String CHANNEL_ID = "session";

	private static SessionManager instance;

	/**
	 * Bound to the main looper, so the timeout runs on the UI thread whichever thread restarted
	 * the timer.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean sessionActive;
	/**
	 * Activity starts minus activity stops across the whole app, counted from when this object was
	 * created. Above zero means something is on screen, and sessionTimedOut chooses its extra from
	 * that.
	 */
	private int visibleActivities;

	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			sessionTimedOut();
		}
	};

	/** Does nothing with the answers of the calls the session makes on its own. */
	private final BarclayServiceListener quietListener = new BarclayServiceListener() {
		@Override
		public void serviceRequestStarted() {
		}

		@Override
		public void serviceRequestCompleted(Object response) {
		}

		@Override
		public void serviceRequestFailed(ServiceException e) {
		}
	};

	/**
	 * Created on the first call, which needs the application instance to exist already. The
	 * lifecycle callbacks count only the starts and stops that happen after this moment.
	 */
	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager(BarclayCardApplication.getApplication());
		}
		return instance;
	}

	private SessionManager(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity activity) {
				visibleActivities++;
			}

			public void onActivityStopped(Activity activity) {
				visibleActivities--;
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public void startSession() {
		sessionActive = true;
		restartTimer();
	}

	/**
	 * Restarts the quiet spell and tells the server the session is still in use.
	 */
	public void keepSessionAlive() {
		// Outside a session, nothing is restarted and no request is sent.
		if (!sessionActive) {
			return;
		}
		restartTimer();
		// A POST to the KEEP_ALIVE URL with the default headers. Its answer is parsed into the
		// base result type and then ignored by quietListener.
		BarclayAsyncRequest request = new BarclayAsyncRequest(BarclayAsyncRequest.Type.POST,
				UrlManager.UrlKey.KEEP_ALIVE, BarclayServiceResult.class, null, null,
				BarclayServiceTask.getDefaultHeaders(BarclayServiceResult.class), null);
		ServiceManager.getInstance().executeTask(request, false, quietListener);
	}

	/**
	 * Restarts the quiet spell without telling the server: the user just acted.
	 */
	public void userActed() {
		if (sessionActive) {
			restartTimer();
		}
	}

	public void endSession() {
		sessionActive = false;
		// Removing the pending runnable means an ended session can never time out later.
		handler.removeCallbacks(timeout);
	}

	/**
	 * Ends a running session on the server and returns to the login screen.
	 */
	public void endSessionAndLogout() {
		// The flag must be read before endSession clears it. As a result, a second call, or a call
		// with no session, skips the logout and the navigation.
		boolean wasActive = sessionActive;
		endSession();
		if (wasActive) {
			LogoutService.logout(quietListener);
			Intent intent = new Intent(context(), LoginActivity.class);
			intent.putExtra("Logout", true);
			// NEW_TASK is required because the start comes from the application context rather
			// than an activity. CLEAR_TASK removes every screen of the old session from the back
			// stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context().startActivity(intent);
		}
	}

	/**
	 * Tells the user, from the background, that the session ended; tapping it opens the login
	 * screen with the timeout message.
	 */
	public void setUpNotification() {
		Context context = context();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists with the same id changes nothing, so running this
		// on every call is harmless. NotificationChannel needs API 26 or later.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(TIMEOUT_EXTRA, true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.error_session_timeout))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		// The id is fixed, so a later timeout replaces the earlier notification instead of adding
		// a second one.
		manager.notify(Constants.TIME_OUT_NOTIFICATION_ID, notification);
	}

	private void restartTimer() {
		handler.removeCallbacks(timeout);
		// Removing first keeps exactly one timeout pending. Without it, each restart would queue
		// one more.
		handler.postDelayed(timeout, SESSION_TIMEOUT_MILLIS);
	}

	private void sessionTimedOut() {
		endSession();
		// Raised before the logout and the navigation. Nothing in this class lowers it again.
		BarclayCardApplication.getApplication().setTimeoutInProgress(true);
		LogoutService.logout(quietListener);
		Intent intent = new Intent(context(), LoginActivity.class);
		// With an activity visible, the login screen gets the same timeout extra the notification
		// uses. In the background it gets FromNotification instead. In both cases the screen
		// starts at once.
		intent.putExtra(visibleActivities > 0 ? TIMEOUT_EXTRA : "FromNotification", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context().startActivity(intent);
	}

	private Context context() {
		return BarclayCardApplication.getApplication();
	}
}
