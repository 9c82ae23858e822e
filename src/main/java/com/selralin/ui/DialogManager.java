/*
 * Lazily created singleton that owns at most one alert dialog and one progress spinner, and every
 * show first closes the previous one of its kind. Every alert variant goes through builder, which
 * makes a non-cancelable dialog with an optional title, and then through show, which replaces the
 * buttons' own handling. A click then runs the given listener, or closes the dialog when no
 * listener was given, so a listener that is given must close the dialog itself, as the ones here
 * do. The spinner and the dialog are tracked apart, so one can be open over the other.
 */
package com.selralin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selralin.R;
import com.selralin.SessionManager;
import support.ErrorDialogListener;

/**
 * Shows the app's dialogs: one current dialog at a time, and a separate progress spinner.
 */
public class DialogManager {

	/**
	 * Created on the first getInstance call; getInstance has no locking.
	 */
	private static DialogManager instance;

	private Dialog currentDialog;
	private Dialog progressSpinner;

	public static DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	public void showProgressSpinner(Context context) {
		// A spinner already up is dismissed first, so repeated starts never leave two on screen.
		dismissProgressSpinner();
		// A null context, such as getActivity from a detached fragment, just leaves no spinner.
		if (context != null) {
			progressSpinner = new BCProgressDialog(context);
			// Not cancelable, so the back key cannot close it while a request runs.
			progressSpinner.setCancelable(false);
			progressSpinner.show();
		}
	}

	public void dismissProgressSpinner() {
		if (progressSpinner != null) {
			try {
				// Dismissing can throw once the window is gone. The exception is ignored and the
				// reference is cleared either way, so a later show starts clean.
				progressSpinner.dismiss();
			} catch (Exception e) {
				// the window is already gone
			}
			progressSpinner = null;
		}
	}

	public void closeDialog() {
		if (currentDialog != null) {
			try {
				// The reference is cleared even if dismiss throws, so closeDialog can be called
				// twice without harm.
				currentDialog.dismiss();
			} catch (Exception e) {
				// the window is already gone
			}
			currentDialog = null;
		}
	}

	/**
	 * Shows the dialog and hands each button's click to its listener; a null listener closes it.
	 */
	private AlertDialog show(AlertDialog.Builder builder, View.OnClickListener... listeners) {
		// Closing first keeps currentDialog pointing at the only dialog shown.
		closeDialog();
		AlertDialog dialog = builder.create();
		currentDialog = dialog;
		// AlertDialog buttons exist only after show, so the getButton lookups must come after this
		// call.
		dialog.show();
		// Listeners map by index: the first goes to positive and the second to negative. For
		// example, setupTwoButtonDialog(retry, null, ...) makes positive run retry and negative
		// just close.
		int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
		for (int i = 0; i < buttons.length; i++) {
			Button button = dialog.getButton(buttons[i]);
			// A button the builder never set is null, as the negative button is in single-button
			// dialogs, and it is skipped.
			if (button != null) {
				final View.OnClickListener listener = i < listeners.length ? listeners[i] : null;
				// Setting the button's own click listener after show keeps AlertDialog from
				// dismissing itself on a click, which is why closing falls to the listener or to
				// the null fallback.
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onClick(v);
						} else {
							closeDialog();
						}
					}
				});
			}
		}
		return dialog;
	}

	private AlertDialog.Builder builder(String title, String msg, Context context) {
		// Not cancelable, so neither the back key nor a touch outside closes it; only a button
		// does.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg).setCancelable(false);
		if (title != null) {
			builder.setTitle(title);
		}
		return builder;
	}

	public void setupSingleButtonDismissDialog(String title, String msg, Context context, String button) {
		// The builder gets null button listeners because show attaches the real handlers.
		show(builder(title, msg, context).setPositiveButton(button, null));
	}

	public void setupSingleButtonDialog(String title, String msg, Context context, String button,
			View.OnClickListener listener) {
		show(builder(title, msg, context).setPositiveButton(button, null), listener);
	}

	/**
	 * The listener, a click listener, is given the button's click.
	 */
	public void setUpSingleButtonDialog(String title, String msg, Activity activity, String button,
			ErrorDialogListener listener) {
		setupSingleButtonDialog(title, msg, activity, button, listener);
	}

	public void setupTwoButtonDialog(View.OnClickListener positive, String title, String msg, Context context,
			String positiveText, String negativeText) {
		// With no negative listener, the second button only closes the dialog.
		setupTwoButtonDialog(positive, null, title, msg, context, positiveText, negativeText);
	}

	public void setupTwoButtonDialog(View.OnClickListener positive, View.OnClickListener negative, String title,
			String msg, Context context, String positiveText, String negativeText) {
		show(builder(title, msg, context).setPositiveButton(positiveText, null).setNegativeButton(negativeText, null),
				positive, negative);
	}

	/**
	 * Two buttons one above the other: the first takes the listener, the second closes.
	 */
	public void setupTwoButtonDialogVertical(View.OnClickListener first, String title, String msg, Context context,
			String firstText, String secondText) {
		AlertDialog dialog = show(builder(title, msg, context).setPositiveButton(firstText, null)
				.setNegativeButton(secondText, null), first);
		// The positive button's parent is taken as the button bar. It is switched to vertical only
		// when it is a LinearLayout; otherwise the buttons stay side by side.
		View buttonBar = (View) dialog.getButton(DialogInterface.BUTTON_POSITIVE).getParent();
		if (buttonBar instanceof LinearLayout) {
			((LinearLayout) buttonBar).setOrientation(LinearLayout.VERTICAL);
		}
	}

	public void showErrorDialog(Context context, String title, String msg) {
		// context must not be null, because the OK label is read from it.
		setupSingleButtonDismissDialog(title, msg, context, context.getString(android.R.string.ok));
	}

	/**
	 * An error whose button ends the session and returns to the login screen.
	 */
	public void showErrorDialogAndLogout(Context context, String title, String msg) {
		setupSingleButtonDialog(title, msg, context, context.getString(android.R.string.ok),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is closed before the session ends.
						closeDialog();
						SessionManager.getInstance().endSessionAndLogout();
					}
				});
	}

	public void showRetryDialog(Context context, String title, String msg, View.OnClickListener retry) {
		// Cancel has no listener, so it only closes.
		setupTwoButtonDialog(retry, title, msg, context, context.getString(R.string.retry),
				context.getString(android.R.string.cancel));
	}

	public void showLockoutDialog(Activity activity) {
		setupSingleButtonDismissDialog(activity.getString(R.string.paswd_lock_header),
				activity.getString(R.string.error_invalid_login_exceeded_max), activity,
				activity.getString(android.R.string.ok));
	}

	/**
	 * Asks whether the user will take the survey; the answer and its time are kept for the
	 * login screen's next check.
	 */
	public void inAppSurveyDialog(Activity activity) {
		// The preference file and keys are plain literals, so any reader of this answer must use
		// the same strings.
		final SharedPreferences settings = activity.getSharedPreferences("INAPP_SURVEY", Context.MODE_PRIVATE);
		setupTwoButtonDialog(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Yes stores YES with the current time in milliseconds. No stores only NO, so an
				// earlier INAPP_SURVEY_CURRENT_TIME stays in place. commit writes the change
				// before returning.
				settings.edit().putString("SHOW_INAPP_SURVEY", "YES")
						.putLong("INAPP_SURVEY_CURRENT_TIME", System.currentTimeMillis()).commit();
				closeDialog();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settings.edit().putString("SHOW_INAPP_SURVEY", "NO").commit();
				closeDialog();
			}
		}, activity.getString(R.string.survey_title), activity.getString(R.string.survey_message), activity,
				activity.getString(R.string.yes), activity.getString(R.string.no));
	}

	public void showAPSRedemptionDialog(Activity activity, String selectedGiftCard) {
		setupSingleButtonDismissDialog(activity.getString(R.string.aps_redemption_title),
				String.format(activity.getString(R.string.aps_redemption_message), selectedGiftCard), activity,
				activity.getString(android.R.string.ok));
	}

	public void showApsConfirmationScreen(FragmentActivity activity) {
		// No title is set; the message stands alone.
		setupSingleButtonDismissDialog(null, activity.getString(R.string.aps_confirmation_message), activity,
				activity.getString(android.R.string.ok));
	}
}
