/*
 * A plain Dialog built on the platform's translucent theme, adding no behavior of its own.
 */
package com.selralin.ui;

import android.app.Dialog;
import android.content.Context;

public class BCProgressDialog extends Dialog {

	@SuppressWarnings("deprecation")
	public BCProgressDialog(Context context) {
		super(context, android.R.style.Theme_Translucent);
	}
	
}
