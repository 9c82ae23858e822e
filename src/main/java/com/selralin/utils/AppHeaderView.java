/*
 * Inflates a header layout into itself and sets the title from the android:text attribute given on
 * the tag in XML.
 */
package com.selralin.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralin.R;

/**
 * The header bar of a screen: its title (the layout's android:text) and a close button.
 */
public class AppHeaderView extends LinearLayout {

	public AppHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_app_header, this, true);
		// Only android.R.attr.text is requested, so index 0 is that attribute. recycle() returns
		// the TypedArray once the text has been read.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
		((TextView) findViewById(R.id.tv_header_title)).setText(a.getText(0));
		a.recycle();
	}

	public ImageView getCloseBtn() {
		return (ImageView) findViewById(R.id.iv_header_close);
	}
}
