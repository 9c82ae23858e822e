/*
 * An EditText subclass that adds no behaviour. Its three constructors pass through to EditText, so
 * it can be created in code or inflated from XML.
 */
package com.selralin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's own EditText; the layouts give its look.
 */
public class CustomFontEditText extends EditText {

	public CustomFontEditText(Context context) {
		super(context);
	}

	public CustomFontEditText(Context context, AttributeSet attrs) {
		// Layout inflation calls this two-argument constructor.
		super(context, attrs);
	}

	public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
