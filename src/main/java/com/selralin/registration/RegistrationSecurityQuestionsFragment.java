/*
 * Builds five numbered question rows and fills each row's spinner with the challenge questions
 * fetched for the cached user name. On validation it stores each row's chosen question and trimmed
 * answer in the registration data. Questions are fetched only on first display; later displays
 * reuse them and restore earlier picks and answers from the caches. Row i is tied to ANSWERS[i]
 * and to the i-th QuestionKey constant, so both orders decide where each row is stored.
 */
package com.selralin.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.registration.RegistrationDataManager.QuestionKey;
import com.selralin.registration.RegistrationDataManager.RegistrationKey;
import com.selralin.services.helpers.GetRSAQuestionsService;
import com.selralin.services.model.RSAQuestion;
import com.selralin.services.model.RSAQuestionResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Step 4: five different security questions, each with its answer.
 */
public class RegistrationSecurityQuestionsFragment extends RegistrationBaseFragment {

	/**
	 * Its length sets how many rows are built, filled and checked.
	 */
	private static final RegistrationKey[] ANSWERS = {RegistrationKey.ANSWER_1, RegistrationKey.ANSWER_2,
			RegistrationKey.ANSWER_3, RegistrationKey.ANSWER_4, RegistrationKey.ANSWER_5};

	private List<RSAQuestion> questions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.registration_security_questions, container, false);
		LinearLayout rows = (LinearLayout) view.findViewById(R.id.ll_questions);
		for (int i = 0; i < ANSWERS.length; i++) {
			// Rows are numbered from 1 through the reg_question_number format.
			View row = inflater.inflate(R.layout.registration_question_row, rows, false);
			((TextView) row.findViewById(R.id.tv_question_number)).setText(getString(R.string.reg_question_number, i + 1));
			rows.addView(row);
		}
		return view;
	}

	@Override
	public void onFragmentDisplay() {
		AnalyticsManager.getInstance().trackRegSecQuestionsOnLoad();
		if (questions == null) {
			GetRSAQuestionsService.getRSAQuestions(GetRSAQuestionsService.getParameters(
					getDataManager().getFromRegistrationCache(RegistrationKey.USER_NAME)), false, this);
		} else {
			showQuestions();
		}
	}

	@Override
	public void serviceRequestCompleted(Object response) {
		super.serviceRequestCompleted(response);
		questions = ((RSAQuestionResponse) response).getchallengeQuestionsList();
		showQuestions();
	}

	/**
	 * Child i of the questions layout, which is row i because onCreateView added the rows in
	 * order. Usable only while the view exists.
	 */
	private View row(int i) {
		return ((LinearLayout) getView().findViewById(R.id.ll_questions)).getChildAt(i);
	}

	private void showQuestions() {
		List<String> texts = new ArrayList<String>();
		for (RSAQuestion question : questions) {
			texts.add(question.getQuestionText());
		}
		// a step shown again keeps what was entered before
		QuestionKey[] keys = QuestionKey.values();
		for (int i = 0; i < ANSWERS.length; i++) {
			Spinner spinner = (Spinner) row(i).findViewById(R.id.sp_question);
			spinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, texts));
			RSAQuestion saved = getDataManager().getFromQuestionsCache(keys[i]);
			// A saved question selects its position in the fetched list. Otherwise row i starts on
			// question i modulo the count, so with five or more questions the rows start on five
			// different ones.
			spinner.setSelection(saved != null ? questions.indexOf(saved) : i % texts.size());
			((TextView) row(i).findViewById(R.id.et_answer)).setText(getDataManager().getFromRegistrationCache(ANSWERS[i]));
		}
	}

	@Override
	public boolean validateAllFields() {
		formErrors.clear();
		boolean valid = true;
		Set<Integer> chosen = new HashSet<Integer>();
		for (int i = 0; i < ANSWERS.length; i++) {
			TextView answer = (TextView) row(i).findViewById(R.id.et_answer);
			String text = answer.getText().toString().trim();
			// Set.add returns false for a position an earlier row already took, so with picks 0,
			// 2, 0 the third row is the one flagged.
			boolean distinct = chosen.add(((Spinner) row(i).findViewById(R.id.sp_question)).getSelectedItemPosition());
			// A repeated question takes precedence over a short answer. Answers under two
			// characters after trimming fail, so " a " fails.
			answer.setError(!distinct ? getString(R.string.reg_error_question_repeated)
					: text.length() < 2 ? getString(R.string.reg_error_answer) : null);
			valid &= answer.getError() == null;
		}
		// Nothing is cached unless every row passed and the question list has arrived, since the
		// stored question is looked up by spinner position in that list.
		if (!valid || questions == null) {
			return false;
		}
		QuestionKey[] keys = QuestionKey.values();
		for (int i = 0; i < ANSWERS.length; i++) {
			View row = row(i);
			getDataManager().addToRegistrationCache(ANSWERS[i],
					((TextView) row.findViewById(R.id.et_answer)).getText().toString().trim());
			getDataManager().addToQuestionsCache(keys[i],
					questions.get(((Spinner) row.findViewById(R.id.sp_question)).getSelectedItemPosition()));
		}
		return true;
	}
}
