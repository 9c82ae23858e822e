/*
 * A TextView subclass that adds no behaviour. Its three constructors pass through to TextView, so
 * it can be created in code or inflated from XML.
 */
package com.selralin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's own TextView; the layouts give its look.
 */
public class CustomFontTextView extends TextView {

	public CustomFontTextView(Context context) {
		super(context);
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		// Layout inflation calls this two-argument constructor.
		super(context, attrs);
	}

	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
