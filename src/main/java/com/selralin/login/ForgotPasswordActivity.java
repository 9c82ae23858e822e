/*
 * Shows the forgot-password screen. It renders an HTML string resource into a text view whose
 * links are handled by a shared movement method. The back button and the system back key both just
 * finish the activity.
 */
package com.selralin.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.utils.CustomLinkMovementMethod;

public class ForgotPasswordActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.v4_forgot_password);

		// Any exception in this block is caught and ignored, so the back button below is still
		// wired even if the text setup fails.
		try {
			String forgot_pwd_text =  String.format(getResources().getString(R.string.forgot_password_info));

			CharSequence pwdStyledText = Html.fromHtml(forgot_pwd_text);

			TextView pwdText = (TextView)findViewById(R.id.txtForgotLogin);
			pwdText.setText(pwdStyledText, TextView.BufferType.SPANNABLE);

			// The page marker is static, so it applies to every user of CustomLinkMovementMethod
			// until another screen sets it.
			CustomLinkMovementMethod.currentPage ="FORGOTLOGIN";
			pwdText.setMovementMethod(CustomLinkMovementMethod.getInstance());

			
		} catch (Exception e) {
		}

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
}
