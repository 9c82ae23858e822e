/*
 * A Button subclass that adds no behaviour. Its three constructors pass through to Button, so it
 * can be created in code or inflated from XML.
 */
package com.selralin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's own Button; the layouts give its look.
 */
public class CustomFontButtonView extends Button {

	public CustomFontButtonView(Context context) {
		super(context);
	}

	public CustomFontButtonView(Context context, AttributeSet attrs) {
		// Layout inflation calls this two-argument constructor.
		super(context, attrs);
	}

	public CustomFontButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
