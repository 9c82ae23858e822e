/*
 * Shows one security challenge question and submits the user's answer. The submit button is
 * enabled only while the answer box has text. Each result comes back in serviceRequestCompleted. A
 * question list in the result replaces the shown question. A success flag reports true to the
 * validation listener. A locked or disabled account reports false, shows an error and pops back to
 * the root screen. A high-risk or invalid answer shows an error and fetches fresh questions, whose
 * result returns through the same callback. The fragment must be built with newInstance so
 * onCreate finds its question in the arguments.
 */
package com.selralin.rsa;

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
import com.selralin.analytics.AnalyticsManager;
import com.selralin.payments.PaymentContainerItemFragment;
import com.selralin.services.helpers.AnswerChallengeQuestionService;
import com.selralin.services.helpers.GetChallengeQuestionsService;
import com.selralin.services.model.ChallengeQuestion;
import com.selralin.services.model.ChallengeQuestionsResponse;
import com.selralin.ui.DialogManager;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.utils.AppUtils;

import java.util.ArrayList;

/**
 * Acts as the service listener for both the answer request and the follow-up question request, and
 * reads both results as the same response type.
 */
public class RSAFragment extends PaymentContainerItemFragment{
	private TextView tvSecurityQtion;
	private EditText etSecurityAns;
	private Button submitBtn;
	/**
	 * Supplies the question id sent with the answer. It is replaced whenever a result carries a
	 * non-empty question list.
	 */
	private ChallengeQuestion mCurrentQuestion;
	private static final String CHALLENGE_QUESTION = "challenge_question";

	private OnValidationListener mOnValidationListener;
	/**
	 * Receives true after a successful answer and false for a locked or disabled account. An
	 * invalid or high-risk answer does not call it.
	 */
	public interface OnValidationListener {
		public void onValidation(boolean isValidate);
	};
	
	public static RSAFragment newInstance(ChallengeQuestion challengeQuestion) {
		RSAFragment fragment = new RSAFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(CHALLENGE_QUESTION, challengeQuestion);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is non-null only when the fragment was created through newInstance.
		mCurrentQuestion = (ChallengeQuestion) getArguments().getSerializable(CHALLENGE_QUESTION);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AnalyticsManager.getInstance().trackRSAQuestion();
		View view = inflater.inflate(R.layout.v4_fragment_rsa, null);
		tvSecurityQtion = (TextView) view.findViewById(R.id.tv_rsa_qtion);
		etSecurityAns = (EditText) view.findViewById(R.id.et_rsa_ans);
		tvSecurityQtion.setText(mCurrentQuestion.getQuestionText());
		submitBtn = (Button) view.findViewById(R.id.btn_submitRSA);
		// Runs the check once on the starting text, so an empty box leaves the button disabled
		// before any typing.
		checkForValidAnswer(etSecurityAns.getText());
		etSecurityAns.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkForValidAnswer(s);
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
				// Checks the text again at click time, so an empty answer is never sent even if
				// the button was enabled.
				if (!TextUtils.isEmpty(etSecurityAns.getText())) {
					DialogManager.getInstance().showProgressSpinner(getActivity());
					answerChallenge();
				}
			}
		});
		return view;
	}

	public void answerChallenge() {
		// Sends the application's current user name, the current question id and the typed answer,
		// with this fragment as the listener, so the result lands in serviceRequestCompleted.
		AnswerChallengeQuestionService.answerChallengeQuestion(AnswerChallengeQuestionService.postParameters(BarclayCardApplication.getApplication().getUserName(),
						mCurrentQuestion.getQuestionId(), etSecurityAns.getText().toString()), false, this);
	}
	
	/**
	 * Enables the button exactly when the text is non-empty: "" disables it and "a" enables it.
	 */
	private void checkForValidAnswer(CharSequence s) {
		if (!TextUtils.isEmpty(s)) {
			submitBtn.setEnabled(true);
		} else {
			submitBtn.setEnabled(false);
		}		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AppUtils.showScreenNameToast(getActivity(), getString(R.string.payment_rsa_qtion_screen));
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		// The cast assumes every result delivered here, from either request, is a
		// ChallengeQuestionsResponse.
		ChallengeQuestionsResponse response = (ChallengeQuestionsResponse) obj;
		if (response != null && response.getChallengeQuestions() != null) {
			ArrayList<ChallengeQuestion> challengeQuestions = response.getChallengeQuestions();
			// Only the first question is used; an empty list keeps the current question.
			if (challengeQuestions != null && challengeQuestions.size() > 0) {
				setCurrentQuestion(challengeQuestions.get(0));
			}
		}
		// The question update above already handles a null result; with nothing to check, the flag
		// tests below are skipped.
		if (response == null) {
			return;
		}
		
		// The flags are tested in order: success, locked, disabled, then high-risk or invalid. A
		// result matching several flags takes only the first branch that matches.
		if (response.isHighRiskSuccessful()) {
			mOnValidationListener.onValidation(true);
		}else if (response.isAccountLocked()){
			if (mOnValidationListener != null) {
				AnalyticsManager.getInstance().trackRSAErrorMsg();
				mOnValidationListener.onValidation(false);
				DialogManager.getInstance().showErrorDialog(getActivity(), getResources().getString(R.string.acc_locked_text), getResources().getString(R.string.acc_locked_msg));
				((MainSlidingActivity)getActivity()).popToRootFragment(true);
			}
		}else if(response.userDisabled()){
			if (mOnValidationListener != null) {
				AnalyticsManager.getInstance().trackRSAErrorMsg();
				mOnValidationListener.onValidation(false);
				DialogManager.getInstance().dismissProgressSpinner();
				DialogManager.getInstance().showErrorDialog(getActivity(), "", getString(R.string.rsa_user_disabled));
				((MainSlidingActivity)getActivity()).popToRootFragment(true);
			}
		}else if (response.isHighRisk() || response.isInvalidAnswer()) {
			AnalyticsManager.getInstance().trackRSAErrorMsg();
			DialogManager.getInstance().showErrorDialog(getActivity(), getResources().getString(R.string.error_title), getResources().getString(R.string.invalid_answer_msg));
			// The new questions come back to this same method, where the first one replaces the
			// current question and clears the answer.
			GetChallengeQuestionsService.getChallengeQuestions(GetChallengeQuestionsService.getParameters(BarclayCardApplication.getApplication().getUserName()), false, this);
		}
	}

	private void setCurrentQuestion(ChallengeQuestion question) {
		this.mCurrentQuestion = question;
		tvSecurityQtion.setText(this.mCurrentQuestion.getQuestionText());
		// Clearing the text triggers onTextChanged, which disables the submit button until a new
		// answer is typed.
		etSecurityAns.setText("");
	}
	
	public void setValidationListener(OnValidationListener listener) {
		mOnValidationListener = listener;
	}
	
	public OnValidationListener getValidationListener() {
		return mOnValidationListener;
	}
}
