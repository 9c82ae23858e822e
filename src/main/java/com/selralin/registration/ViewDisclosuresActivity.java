/*
 * Only sets the disclosures layout on top of the setup that BCActivity's onCreate does.
 */
package com.selralin.registration;

import android.os.Bundle;

import com.selralin.BCActivity;
import com.selralin.R;

/**
 * Shows the paperless statement disclosures; back closes it.
 */
public class ViewDisclosuresActivity extends BCActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v4_activity_view_disclosures);
	}
}
