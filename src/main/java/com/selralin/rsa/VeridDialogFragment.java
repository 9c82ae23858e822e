/*
 * Fetches identity questions for the event type in the arguments each time the view is created. It
 * builds one text and one radio group per question and sends the checked choices through
 * AnswerVerIDQuestionsService. Both replies come to serviceRequestCompleted and are told apart by
 * type. Each radio button carries its Choice as a tag, so getSelectedChoices reads the answers
 * straight from the groups listed in mChoiceGroups.
 */
package com.selralin.rsa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.AnswerVerIDQuestionsService;
import com.selralin.services.helpers.GetVerIdChallengeQuestionsService;
import com.selralin.services.model.AnswerVerIdQuestionsRequest;
import com.selralin.services.model.AnswerVerIdQuestionsResponse;
import com.selralin.services.model.Choice;
import com.selralin.services.model.GetVerIdSecurityQuestionsResponse;
import com.selralin.ui.BCDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the identity (VerID) questions for the given reason, one choice per question, and reports
 * whether the server verified the answers. It dismisses itself after a successful check.
 */
public class VeridDialogFragment extends BCDialogFragment {

	/**
	 * Argument key for the event type sent with the question request.
	 */
	private static final String EVENT_TYPE = "event_type";
	private VeridResponseListener mVeridResponseListener;
	private LinearLayout mQuestionsLayout;
	private Button mSubmitButton;
	/**
	 * One group per question, in question order; its size is the number of answers that submit
	 * waits for.
	 */
	private final List<RadioGroup> mChoiceGroups = new ArrayList<RadioGroup>();

	public interface VeridResponseListener {
		public void onSuccessResponse(boolean isChallengeSuccessful);

		public void onFailureResponse(ServiceException e);
	}

	public static VeridDialogFragment getInstance(String eventType) {
		VeridDialogFragment fragment = new VeridDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EVENT_TYPE, eventType);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setVeridResponseListener(VeridResponseListener listener) {
		mVeridResponseListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_verid, container, false);
		mQuestionsLayout = (LinearLayout) view.findViewById(R.id.ll_verid_questions);
		mSubmitButton = (Button) view.findViewById(R.id.btn_submit_verid);
		// Disabled until the questions arrive and every group has a checked button.
		mSubmitButton.setEnabled(false);
		mSubmitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnswerVerIDQuestionsService.answerVerIdQuestions(new AnswerVerIdQuestionsRequest(getSelectedChoices()), false,
						VeridDialogFragment.this);
			}
		});
		// The arguments must hold the event type, so the dialog has to be made through
		// getInstance.
		GetVerIdChallengeQuestionsService.getVerIdChallengeQuestions(this,
				GetVerIdChallengeQuestionsService.getParameters(getArguments().getString(EVENT_TYPE)));
		return view;
	}

	/**
	 * One text and one group of choices per question; submit is enabled once every group has a
	 * choice.
	 */
	private void showQuestions(List<GetVerIdSecurityQuestionsResponse.Question> questions) {
		for (GetVerIdSecurityQuestionsResponse.Question question : questions) {
			TextView questionText = new TextView(getActivity());
			questionText.setText(question.getQuestionText());
			mQuestionsLayout.addView(questionText);
			RadioGroup group = new RadioGroup(getActivity());
			for (Choice choice : question.getChoices()) {
				RadioButton button = new RadioButton(getActivity());
				button.setText(choice.getChoice());
				// getSelectedChoices turns this tag back into the Choice.
				button.setTag(choice);
				group.addView(button);
			}
			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Counts the checked groups on each change, so with three questions submit
					// turns on when the third group is answered.
					mSubmitButton.setEnabled(getSelectedChoices().size() == mChoiceGroups.size());
				}
			});
			mChoiceGroups.add(group);
			mQuestionsLayout.addView(group);
		}
	}

	private List<Choice> getSelectedChoices() {
		List<Choice> answers = new ArrayList<Choice>();
		for (RadioGroup group : mChoiceGroups) {
			// A group with nothing checked returns -1, findViewById finds nothing, and the group
			// adds no answer.
			View checked = group.findViewById(group.getCheckedRadioButtonId());
			if (checked != null) {
				Choice choice = (Choice) checked.getTag();
				// Marks the Choice object itself as selected; this runs on every check change as
				// well as on submit.
				choice.setSelected(true);
				answers.add(choice);
			}
		}
		return answers;
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		// A questions reply with a null list adds no questions and leaves submit disabled.
		if (obj instanceof GetVerIdSecurityQuestionsResponse
				&& ((GetVerIdSecurityQuestionsResponse) obj).getQuestions() != null) {
			showQuestions(((GetVerIdSecurityQuestionsResponse) obj).getQuestions());
		} else if (obj instanceof AnswerVerIdQuestionsResponse) {
			// Only VERIFIED counts as passed. Any other status is reported as false and leaves the
			// dialog open.
			boolean verified = ((AnswerVerIdQuestionsResponse) obj)
					.getAccountVerificationStatuses() == AnswerVerIdQuestionsResponse.VerificationStatus.VERIFIED;
			if (verified) {
				dismiss();
			}
			if (mVeridResponseListener != null) {
				mVeridResponseListener.onSuccessResponse(verified);
			}
		}
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		super.serviceRequestFailed(e);
		if (mVeridResponseListener != null) {
			mVeridResponseListener.onFailureResponse(e);
		}
	}
}
