/*
 * A dialog in which the user types a purchase amount for the calculator fragment set as its
 * target. On each change the text is reformatted as currency and the value is kept in
 * purchaseAmount. The Done button is enabled only while that value is above zero. Done hands the
 * amount to the target through setPurchaseAmount when it is at least 50, and otherwise shows an
 * error dialog. Back only dismisses the dialog. The keyboard is hidden when either button is
 * tapped and again when the fragment is destroyed.
 */
package com.selralin.rewards;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.ui.DialogManager;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;
import com.selralin.widgets.CustomFontButtonView;

public class PurchaseAmountFragment extends DialogFragment {

	private View mView;
	private FunPointsCaluculatorFragment mFunPointsCaluculatorFragment;
	private ImageView btn_back;
	private CustomFontButtonView btn_done;
	private EditText et_PurchaseAmount;
	/**
	 * Amount in dollars. It changes only when the field parses to a positive value, so clearing
	 * the field leaves the last positive amount in place.
	 */
	protected double purchaseAmount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);		
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		AppUtils.hideKeyboard(mView, getActivity());
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		// The caller must set a FunPointsCaluculatorFragment as the target fragment, because Done
		// reports the amount to it.
		mFunPointsCaluculatorFragment = (FunPointsCaluculatorFragment) getTargetFragment();
		mView = inflater.inflate(R.layout.fragment_purchase_amount, container, false);
		getDialog().setCanceledOnTouchOutside(false);
		// Opens the soft keyboard together with the dialog.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        initPurchaseAmountET();
        initDoneBtn();
        initBackBtn();
      
		return mView;
	}
	

    private void initPurchaseAmountET()
    {
    	et_PurchaseAmount = (EditText) mView.findViewById(R.id.et_purchase_amount);
    	et_PurchaseAmount.requestFocus();
    	
    	// Reformats the typed digits as a currency amount in cents
    	et_PurchaseAmount.addTextChangedListener(new TextWatcher() 
    	{   		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// setText below would fire this watcher again. Removing it first and re-adding it
				// at the end prevents the handler from re-entering itself.
				et_PurchaseAmount.removeTextChangedListener(this);
				
				// For example, if parseStringCurrency returns 1234, the amount becomes 12.34. The
				// field is then rewritten in currency format with the cursor placed at its end.
				if(StringUtils.parseStringCurrency(et_PurchaseAmount.getText().toString())/100.0 > 0)
				{
					purchaseAmount = StringUtils.parseStringCurrency(s.toString()) / 100.0;
					String currency = StringUtils.formatCurrencyNoSign(purchaseAmount); 
					et_PurchaseAmount.setText(currency);
					et_PurchaseAmount.setSelection(currency.length());
					btn_done.setEnabled(true);
				}
				else 
				{
					btn_done.setEnabled(false);
				}
				
				et_PurchaseAmount.addTextChangedListener(this);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
    }
    
    
    private void initBackBtn()
    {
    	btn_back = (ImageView) mView.findViewById(R.id.btn_back);
    	btn_back.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v)
			{				
				
				HideKeyBoard();
				getDialog().dismiss();
				
			}
		});
    }
    
    private void initDoneBtn()
    {
    	btn_done = (CustomFontButtonView) mView.findViewById(R.id.btn_done);
    	// Stays disabled until the watcher sees a positive amount.
    	btn_done.setEnabled(false);
    	btn_done.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v)
			{
				HideKeyBoard()	;
				// Amounts below 50 keep the dialog open and show the error. Otherwise the dialog
				// is dismissed first and the amount is then passed to the target.
				if(purchaseAmount >= 50)
				{
					getDialog().dismiss();
					mFunPointsCaluculatorFragment.setPurchaseAmount(purchaseAmount);
				}
				else
					DialogManager.getInstance().setupSingleButtonDismissDialog("Error", getString(R.string.funpoints_error), getActivity(), "Ok");
				}
		});
    }

	/**
	 * The body is empty, so nothing is written to outState here.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackRewardFunPointsPurchaseAmountLoad();
	}
	
	/**
	 * Uses the amount field's window token to close the soft keyboard.
	 */
	private void HideKeyBoard()
	{
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_PurchaseAmount.getWindowToken(), 0);
	}
	
		
	
}
