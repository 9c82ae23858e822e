/*
 * Runs a challenge-question round trip. The question comes from the arguments or from
 * GetChallengeQuestionsService, and the typed answer goes to AnswerChallengeQuestionService. Both
 * replies arrive in serviceRequestCompleted as a ChallengeQuestionsResponse. Any reply that
 * carries questions replaces the current one, and the reply's status flags decide whether to
 * dismiss, report to the IValidationListener or ask again. The listener must be set before an
 * answer reply arrives, because the pass and locked paths call it directly.
 */
package com.selralin.rewards;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.AnswerChallengeQuestionService;
import com.selralin.services.helpers.GetChallengeQuestionsService;
import com.selralin.services.model.ChallengeQuestion;
import com.selralin.services.model.ChallengeQuestionsResponse;
import com.selralin.ui.BCDialogFragment;
import com.selralin.ui.DialogManager;

/**
 * The security check before a sensitive request: shows a challenge question, sends the answer and
 * tells its listener whether the user passed. A wrong answer brings a new question.
 */
public class RewardsRSAFragment extends BCDialogFragment {

	/**
	 * Argument key for the serialized starting question.
	 */
	private static final String CHALLENGE_QUESTION = "challenge_question";

	public interface IValidationListener {
		void onValidation(boolean didValidate);

		void onFailureResponse(ServiceException e);
	}

	private ChallengeQuestion mCurrentQuestion;
	private IValidationListener mValidationListener;
	private TextView tvSecurityQtion;
	private EditText etSecurityAns;

	public static RewardsRSAFragment newInstance(ChallengeQuestion challengeQuestion) {
		RewardsRSAFragment fragment = new RewardsRSAFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(CHALLENGE_QUESTION, challengeQuestion);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setValidationListener(IValidationListener listener) {
		mValidationListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
		if (getArguments() != null) {
			// Arguments are restored when the fragment is recreated, so a recreated dialog keeps
			// its question.
			mCurrentQuestion = (ChallengeQuestion) getArguments().getSerializable(CHALLENGE_QUESTION);
		}
		// Made without a question, it asks for one.
		if (mCurrentQuestion == null) {
			requestQuestion();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_rsa, container, false);
		tvSecurityQtion = (TextView) view.findViewById(R.id.tv_rsa_qtion);
		etSecurityAns = (EditText) view.findViewById(R.id.et_rsa_ans);
		final Button submitBtn = (Button) view.findViewById(R.id.btn_submitRSA);
		if (mCurrentQuestion != null) {
			tvSecurityQtion.setText(mCurrentQuestion.getQuestionText());
		}
		// Submit starts disabled and turns on only while the answer is non-empty and a question
		// exists, so a tap always has a question id to send.
		submitBtn.setEnabled(false);
		etSecurityAns.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				submitBtn.setEnabled(!TextUtils.isEmpty(s) && mCurrentQuestion != null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The answer is sent as typed, without trimming, along with the application's user
				// name and the question id.
				AnswerChallengeQuestionService.answerChallengeQuestion(AnswerChallengeQuestionService.postParameters(
						BarclayCardApplication.getApplication().getUserName(), mCurrentQuestion.getQuestionId(),
						etSecurityAns.getText().toString()), false, RewardsRSAFragment.this);
			}
		});
		return view;
	}

	private void requestQuestion() {
		GetChallengeQuestionsService.getChallengeQuestions(GetChallengeQuestionsService.getParameters(
				BarclayCardApplication.getApplication().getUserName()), false, this);
	}

	/**
	 * A passed check dismisses the screen; a locked or disabled user ends the check; a wrong
	 * answer shows an error and brings the next question.
	 */
	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		ChallengeQuestionsResponse response = (ChallengeQuestionsResponse) obj;
		if (response.getChallengeQuestions() != null && !response.getChallengeQuestions().isEmpty()) {
			mCurrentQuestion = response.getChallengeQuestions().get(0);
			// The view may not exist yet when the reply to the request made in onCreate arrives;
			// onCreateView then shows the stored question. Clearing the answer also fires the
			// watcher, which disables submit.
			if (tvSecurityQtion != null) {
				tvSecurityQtion.setText(mCurrentQuestion.getQuestionText());
				etSecurityAns.setText("");
			}
		}
		// The flags are tested in this order, so a passed check wins over any other flag in the
		// same reply. A reply with none of these flags only updates the question.
		if (response.isHighRiskSuccessful()) {
			// Dismisses before telling the listener, so the listener runs while the dialog is
			// already going away.
			dismiss();
			mValidationListener.onValidation(true);
		} else if (response.isAccountLocked() || response.userDisabled()) {
			dismiss();
			mValidationListener.onValidation(false);
			DialogManager.getInstance().showErrorDialog(getActivity(), getString(R.string.acc_locked_text),
					getString(response.userDisabled() ? R.string.rsa_user_disabled : R.string.acc_locked_msg));
		} else if (response.isHighRisk() || response.isInvalidAnswer()) {
			DialogManager.getInstance().showErrorDialog(getActivity(), getString(R.string.error_title),
					getString(R.string.invalid_answer_msg));
			// The dialog stays open, and the newly fetched question replaces the one just
			// answered.
			requestQuestion();
		}
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		super.serviceRequestFailed(e);
		// The listener is optional here; without one, a failed request gets only the base class
		// handling.
		if (mValidationListener != null) {
			mValidationListener.onFailureResponse(e);
		}
	}
}
