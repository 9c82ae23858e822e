/*
 * Static helpers shared by screens: phone-number linking, the app version, checks on account
 * status and accessibility, keyboard and view-enabling helpers, opening a URL, and a font.
 */
package com.selralin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.selralin.BarclayCardApplication;
import com.selralin.constants.Constants;

import java.util.regex.Pattern;

public class AppUtils {

	/** A US phone number such as 1-877-523-0478 or (877) 523 0478. */
	public static final Pattern PHONE_PATTERN = Pattern.compile("(1[-. ]?)?\\(?\\d{3}\\)?[-. ]?\\d{3}[-. ]?\\d{4}");

	/** Accepts every number the pattern finds. */
	public static final Linkify.MatchFilter PHONE_NUMBER_MATCH_FILTER = new Linkify.MatchFilter() {
		@Override
		public boolean acceptMatch(CharSequence s, int start, int end) {
			return true;
		}
	};

	public static String getAppVersion(Context context) {
		try {
			// Returns an empty string when the package lookup throws, so callers always get a
			// String.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A closed, fraud or revoked account can't be used in the app.
	 */
	public static boolean isAccountStatusValid(String displayStatus) {
		// A null status is rejected, as is a status equal to any of the three Constants values.
		// Any other status is accepted.
		return displayStatus != null && !displayStatus.equals(Constants.CLOSED_BT)
				&& !displayStatus.equals(Constants.FRAUD_BT) && !displayStatus.equals(Constants.CREDIT_REVOKED);
	}

	public static boolean isAccessibilityOn(Context context) {
		AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		// True only when accessibility is enabled and touch exploration is also on. Other enabled
		// accessibility services alone return false.
		return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
	}

	/**
	 * Announces the screen's name to accessibility users.
	 */
	public static void showScreenNameToast(Context context, String screenName) {
		// The toast appears only when isAccessibilityOn is true, so the screen name is announced
		// only when touch exploration is on.
		if (context != null && isAccessibilityOn(context)) {
			Toast.makeText(context, screenName, Toast.LENGTH_SHORT).show();
		}
	}

	public static void hideKeyboard(View view, Context context) {
		if (view == null || context == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden for whichever window holds the given view's token.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void enableViewsForLayout(ViewGroup layout, boolean enable) {
		// Walks the tree depth first and sets every descendant. The layout passed in is not
		// changed itself.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			child.setEnabled(enable);
			if (child instanceof ViewGroup) {
				enableViewsForLayout((ViewGroup) child, enable);
			}
		}
	}

	public static void navigateToWeb(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The activity is started from the application context, not from an activity, so NEW_TASK
		// is needed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BarclayCardApplication.getApplication().startActivity(intent);
	}

	public static Typeface getExpertSanFont(Context context) {
		// The context is ignored. The result is always the system sans-serif typeface in normal
		// style.
		return Typeface.create("sans-serif", Typeface.NORMAL);
	}
}
