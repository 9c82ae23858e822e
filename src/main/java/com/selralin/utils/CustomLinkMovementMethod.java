/*
 * A shared LinkMovementMethod that sends one analytics event when a touch ends on a known page,
 * then handles the touch as usual.
 */
package com.selralin.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selralin.analytics.AnalyticsManager;
import com.selralin.constants.Constants;

/**
 * Opens links like LinkMovementMethod, first reporting the click for the page it is on.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

	/**
	 * Set by the screens. It is compared with "FORGOTLOGIN" and Constants.REWARDS_HOME, and any
	 * other value sends no event.
	 */
	public static String currentPage;

	private static CustomLinkMovementMethod instance;

	public static MovementMethod getInstance() {
		// Created on the first call and shared by every TextView that uses it.
		if (instance == null) {
			instance = new CustomLinkMovementMethod();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		// Only ACTION_UP is checked, so one tap sends at most one event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if ("FORGOTLOGIN".equals(currentPage)) {
				AnalyticsManager.getInstance().trackLoginForgotUsernameExitLink();
			} else if (Constants.REWARDS_HOME.equals(currentPage)) {
				AnalyticsManager.getInstance().trackRewardsWebClick();
			}
		}
		// Every event reaches LinkMovementMethod, so links open as they would without this class.
		return super.onTouchEvent(widget, buffer, event);
	}
}
