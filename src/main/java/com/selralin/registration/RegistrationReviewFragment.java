/*
 * Each time the review step is shown, onFragmentDisplay refills its views from the shared cache,
 * so values changed after going back are shown as they now stand. validateAllFields always passes,
 * and the activity sends the enrollment request from this step.
 */
package com.selralin.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.registration.RegistrationDataManager.QuestionKey;
import com.selralin.registration.RegistrationDataManager.RegistrationKey;

/**
 * Step 6: what will be enrolled, for the user to check before submitting.
 */
public class RegistrationReviewFragment extends RegistrationBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.registration_review, container, false);
	}

	@Override
	public void onFragmentDisplay() {
		AnalyticsManager.getInstance().trackRegReviewScreenLoad();
		RegistrationDataManager data = getDataManager();
		setText(R.id.tv_review_user_name, data.getFromRegistrationCache(RegistrationKey.USER_NAME));
		setText(R.id.tv_review_email, data.getFromRegistrationCache(RegistrationKey.USER_EMAIL));
		// The email step cached the flag as "true" or "false"; a missing value parses as false and
		// shows the "no" text.
		setText(R.id.tv_review_paperless, getString(Boolean.parseBoolean(
				data.getFromRegistrationCache(RegistrationKey.ENROLL_IN_PAPERLESS)) ? R.string.reg_paperless_yes
				: R.string.reg_paperless_no));
		setText(R.id.tv_review_phrase, data.getFromRegistrationCache(RegistrationKey.SECURITY_PHRASE));
		StringBuilder questions = new StringBuilder();
		// Every question slot must be filled, since a missing one would be dereferenced as null.
		for (QuestionKey key : QuestionKey.values()) {
			// The questions are listed in enum order, one per line, with a newline only between
			// entries.
			questions.append(questions.length() > 0 ? "\n" : "").append(data.getFromQuestionsCache(key).getQuestionText());
		}
		setText(R.id.tv_review_questions, questions.toString());
		// The cached image name is turned into a URL and loaded by loadImage in the base class.
		loadImage(data.getFromRegistrationCache(RegistrationKey.SECURITY_IMAGE_PATH),
				(ImageView) getView().findViewById(R.id.iv_review_image));
	}

	private void setText(int id, String text) {
		((TextView) getView().findViewById(id)).setText(text);
	}

	@Override
	public boolean validateAllFields() {
		return true;
	}
}
