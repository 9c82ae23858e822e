/*
 * Dialog for entering a canned service response: a spinner lists every UrlKey and a text box takes
 * the response body. Next sends the selected key and the typed text, while Done sends a null key
 * with the text "continue" and then cancels the dialog. Both go through sendDummyResponse, which
 * passes the pair to the hosting ChooseEnvironmentActivity and clears the text box. A text watcher
 * keeps Next enabled only while the box holds text.
 */
package com.selralin.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.selralin.R;
import com.selralin.services.UrlManager.UrlKey;

import java.util.Arrays;
import java.util.List;

public class DummyResponseDialogFragment extends BCDialogFragment {
	
	/**
	 * Replaced on every sendDummyResponse call, so a listener set from outside is overwritten
	 * before it is used.
	 */
	private SeeTestDummyResponseListener listener;
	
	private Spinner urlSpinner;
	private EditText dummyResponseET; 
	private Button doneBtn;
	private Button nextButton;
	
	private List<UrlKey> spinnerList;
	private ArrayAdapter<UrlKey> dataAdapter;
	/**
	 * Null until the spinner calls back with a selection; Next sends whatever value it holds at
	 * that moment.
	 */
	private UrlKey key = null;

	public interface SeeTestDummyResponseListener {
		void onInputComplete(UrlKey key, String response);
	}
	
	public void setDummyReponseListener(SeeTestDummyResponseListener listener) {
		this.listener = listener;
	}

	public static DummyResponseDialogFragment getInstance() {
		return new DummyResponseDialogFragment();
	}
	
	private TextWatcher dummyResponseTW = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Next is enabled for a length of 1 or more; deleting the last character turns it off
			// again.
			if ( dummyResponseET.getText().toString().length() >= 1 ) {
				nextButton.setEnabled(true);
			} else {
				nextButton.setEnabled(false);
			}
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {	
		}
	};
	
	private OnItemSelectedListener urlKeySelectedListener = new OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
			key = (UrlKey) urlSpinner.getSelectedItem();			
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
	    	// With nothing selected getSelectedItem can return null, which clears the key.
	    	key = (UrlKey) urlSpinner.getSelectedItem();	
		}
	};
	
	private OnClickListener nextBtnListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			sendDummyResponse(key, dummyResponseET.getText().toString());
		}
	};
	
	private OnClickListener doneBtnListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Done ignores the typed text and the spinner and sends a fixed pair instead.
			sendDummyResponse(null, "continue");
			
			if (getDialog() != null) {
				getDialog().cancel();
			}	
			
		}
	};

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// getWindow() is non-null on a freshly created dialog, so the animation style applies to
		// this dialog's window.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		return dialog;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dummyresponse_dialog, null);
		
		urlSpinner = (Spinner) rootView.findViewById( R.id.url_spinner );
		dummyResponseET = (EditText) rootView.findViewById( R.id.et_dummy_response );
		doneBtn = (Button) rootView.findViewById( R.id.doneBtn );
		nextButton = (Button) rootView.findViewById( R.id.NextBtn );
		
		doneBtn.setOnClickListener(doneBtnListener);
		nextButton.setOnClickListener(nextBtnListener);
		// Starts disabled because the box is empty; the text watcher changes it from here on.
		nextButton.setEnabled(false);
		urlSpinner.setOnItemSelectedListener(urlKeySelectedListener);
		dummyResponseET.addTextChangedListener(dummyResponseTW);
		
		// Every UrlKey constant in declaration order, in a fixed-size list.
		spinnerList = Arrays.asList(UrlKey.values());
		setDataAdapter(urlSpinner, spinnerList);

		return rootView;
	}
	
	private void setDataAdapter(Spinner spin, List<UrlKey> list_items) {
	        
	        dataAdapter = new ArrayAdapter<UrlKey>(getActivity(), android.R.layout.simple_spinner_item, list_items) {

	            @Override   
	            public View getDropDownView(int position, View convertView, ViewGroup parent) {        
	                // Passing null as convertView makes each dropdown row inflate fresh instead of
	                // reusing an old row.
	                View v = super.getDropDownView(position, null, parent);
	                
	                // Don't show the scroll
	                parent.setVerticalScrollBarEnabled(false);
	                return v;
	            }
	        };
	        
	        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spin.setAdapter(dataAdapter);
	    }

	public void sendDummyResponse(UrlKey servicekey, String dummyresponse) {

		if (this != null) {
			// The hosting activity must be a ChooseEnvironmentActivity, or the cast in the
			// callback throws when it runs.
			setDummyReponseListener(new SeeTestDummyResponseListener() {
				// forwards the input to the hosting ChooseEnvironmentActivity
				public void onInputComplete(UrlKey key, String response) {
					((ChooseEnvironmentActivity) getActivity()).onInputComplete(servicekey, dummyresponse);
				}
			});
			// Always non-null here, since it was assigned just above.
			if (listener != null) {
				listener.onInputComplete(servicekey, dummyresponse);
			}
		}
		
		// Clearing the box fires the text watcher, so Next is disabled again until new text is
		// typed.
		dummyResponseET.setText("");
	}
	
	

}
