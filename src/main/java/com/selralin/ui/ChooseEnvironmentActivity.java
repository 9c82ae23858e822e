/*
 * Builds one button for each AppEnvironment value. A tap sets that environment on the application,
 * creates the UrlManager for its name and clears any stored dummy responses. PROD goes straight to
 * login, and any other environment opens DummyResponseDialogFragment. onInputComplete stores one
 * response per key, and a null key opens login.
 */
package com.selralin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selralin.BarclayCardApplication;
import com.selralin.BarclayCardApplication.AppEnvironment;
import com.selralin.R;
import com.selralin.login.LoginActivity;
import com.selralin.services.ServiceManager;
import com.selralin.services.UrlManager;
import com.selralin.services.UrlManager.UrlKey;

/**
 * For testers: picks the environment the app talks to and, in the SeeTest environments, the
 * dummy responses that answer chosen services, then opens the login screen.
 */
public class ChooseEnvironmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_environment);
		LinearLayout list = (LinearLayout) findViewById(R.id.env_list);
		for (final AppEnvironment environment : AppEnvironment.values()) {
			// Buttons appear in the enum's declaration order, each labelled with the constant's
			// name.
			Button button = new Button(this);
			button.setText(environment.name());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseEnvironment(environment);
				}
			});
			list.addView(button);
		}
	}

	private void chooseEnvironment(AppEnvironment environment) {
		BarclayCardApplication.getApplication().setCurrentEnvironment(environment);
		UrlManager.createInstance(environment.name());
		// Runs on every choice, PROD included, so no dummy response is left from before this
		// choice.
		ServiceManager.getInstance().resetDummyResponseForUrl();
		if (environment == AppEnvironment.PROD) {
			openLogin();
		} else {
			DummyResponseDialogFragment.getInstance().show(getSupportFragmentManager(), "dummyResponse");
		}
	}

	/**
	 * Keeps each dummy response for its service; a null key (Done) continues to the login screen.
	 */
	public void onInputComplete(UrlKey key, String response) {
		if (key == null) {
			openLogin();
		} else {
			ServiceManager.getInstance().setDummyResponseForUrl(key, response);
		}
	}

	private void openLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		// Finishing this activity means back from the login screen does not return here.
		finish();
	}
}
