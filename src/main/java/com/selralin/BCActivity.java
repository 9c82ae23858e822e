/*
 * Tells the application object after each activity extending this class is created or destroyed,
 * passing the activity and its saved state, once the framework's own handling has run.
 */
package com.selralin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BCActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((BarclayCardApplication)getApplication()).onActivityCreate(this, savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((BarclayCardApplication)getApplication()).onActivityDestroy(this);
	}

}
