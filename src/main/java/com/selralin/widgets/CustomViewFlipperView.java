/*
 * A ViewFlipper subclass that adds no behaviour. It provides only the code and XML constructors.
 */
package com.selralin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The peek pane's handle: child 0 is shown while the pane is collapsed, child 1 while it is open.
 */
public class CustomViewFlipperView extends ViewFlipper {

	public CustomViewFlipperView(Context context) {
		super(context);
	}

	public CustomViewFlipperView(Context context, AttributeSet attrs) {
		// Layout inflation calls this two-argument constructor.
		super(context, attrs);
	}
}
