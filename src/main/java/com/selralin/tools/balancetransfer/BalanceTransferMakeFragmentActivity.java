/*
 * Hosts the balance transfer flow in one content frame and swaps fragments in when child fragments
 * call the IBalanceTransferCallbacks methods. It starts on the credit card transfer screen. Each
 * push helper uses the fragment's class string as both its tag and its back stack name, and
 * getTopFragment relies on this to find the top fragment so it can handle back presses first.
 * popToRootFragment clears the whole back stack before a new root screen replaces the content. All
 * commits allow state loss, and every touch keeps the session alive.
 */
package com.selralin.tools.balancetransfer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.selralin.R;
import com.selralin.SessionManager;
import com.selralin.constants.Constants;
import com.selralin.rewards.RewardsRSAFragment;
import com.selralin.services.model.ExternalBankAccount;

import java.util.List;

public class BalanceTransferMakeFragmentActivity extends FragmentActivity implements IBalanceTransferCallbacks {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.balance_transfer_make_transfer_layout);
		// The starting screen replaces the content without a back stack entry, so it is the root
		// that popToRootFragment returns to.
		switchToBalanceTransferType(BalanceTransferType.CREDIT_CARD, false);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch anywhere in the activity refreshes the session before normal dispatch.
		SessionManager.getInstance().keepSessionAlive();
		return super.dispatchTouchEvent(event);
	}

	public void showBalanceTransferEnterAmountDialogFragment(boolean isEditFlow, BalanceTransferType balanceTransferType) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// Remove any existing fragments
		Fragment prev = getSupportFragmentManager().findFragmentByTag(Constants.DIALOG_TAG_BALANCE_TRANSFER_ENTER_AMOUNT_FRAGMENT);
		// Any earlier amount dialog with the same tag is removed in the same transaction, so only
		// one dialog is ever shown. show() commits that transaction.
		if (prev != null) {
			ft.remove(prev);
		}

		BalanceTransferCalculateTransferAmountDialogFragment amountDialogFragment = BalanceTransferCalculateTransferAmountDialogFragment.getInstance(isEditFlow, balanceTransferType);
		amountDialogFragment.show(ft, Constants.DIALOG_TAG_BALANCE_TRANSFER_ENTER_AMOUNT_FRAGMENT);
	}

	public void pushFragment(Fragment fragment) {
		// Class.toString gives "class " followed by the full class name. This string is both the
		// tag and the back stack name, and getTopFragment depends on the two matching.
		String fragmentTag = fragment.getClass().toString();

		// The four animations are enter, exit, pop enter and pop exit, so going back reverses the
		// slide.
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
				.addToBackStack(fragmentTag).replace(R.id.content_frame, fragment, fragmentTag).commitAllowingStateLoss();

	}

	/**
	 * No back stack entry: Back will not return to the replaced screen, and getTopFragment cannot
	 * see this fragment.
	 */
	public void pushFragmentNoBackStack(Fragment fragment) {
		String fragmentTag = fragment.getClass().toString();

		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
				.replace(R.id.content_frame, fragment, fragmentTag).commitAllowingStateLoss();
	}
	
	public void pushFragmentWithBackAnimationNoBackStack(Fragment fragment) {
		String fragmentTag = fragment.getClass().toString();

		// Slides in from the left, so moving forward looks like going back.
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
				.replace(R.id.content_frame, fragment, fragmentTag).commitAllowingStateLoss();
	}

	/**
	 * No animation and no back stack entry; used for root screens after popToRootFragment.
	 */
	public void replaceFragmentNoBackstack(Fragment fragment) {
		String fragmentTag = fragment.getClass().toString();

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment, fragmentTag).commitAllowingStateLoss();
	}

	public void pushFragmentWithBackAnimation(Fragment fragment) {
		String fragmentTag = fragment.getClass().toString();

		// The backward slide is used both for entering and for popping.
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right)
				.addToBackStack(fragmentTag).replace(R.id.content_frame, fragment, fragmentTag).commitAllowingStateLoss();

	}

	/**
	 * These methods contain the callbacks from the balance transfer child view fragments
	 */
	@Override
	public void getAccountNumberButtonPressed(boolean isEditFlow) {

		pushFragment(BalanceTransferAccountNumberFragment.getInstance(isEditFlow));

	}

	@Override
	public void enterTransferAmountButtonPressed(boolean isEditFlow, BalanceTransferType balanceTransferType) {
		// The credit card and loan flows open the same amount dialog; the type argument tells them
		// apart.
		showBalanceTransferEnterAmountDialogFragment(isEditFlow, balanceTransferType);

	}
	
	@Override
	public void enterLoanTransferAmountButtonPressed(boolean isEditFlow, BalanceTransferType balanceTransferType) {

		showBalanceTransferEnterAmountDialogFragment(isEditFlow, balanceTransferType);

	}
	

	@Override
	public void switchToConfirmTransfers() {
		// The stack is cleared and the list is pushed. executePendingTransactions applies both
		// immediately, so the list is on top when the method returns.
		popToRootFragment();
		pushFragment(BalanceTransferListFragment.getInstance());
		getSupportFragmentManager().executePendingTransactions();

	}
	
	@Override
	public void switchToConfirmTransfersFromEdit() {
		popToRootFragment();
		pushFragmentWithBackAnimation(BalanceTransferListFragment.getInstance());
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public void showLoanDetails(boolean isEditFlow) {
		pushFragment(BalanceTransferLoanDetailsFragment.getInstance(isEditFlow));
	}

	@Override
	public void switchToEditTransfer(BalanceTransferDetail btCreditDetails) {

		// The detail's type picks the edit screen, which is pushed without a back stack entry. Any
		// other type leaves the stack cleared and the content unchanged.
		popToRootFragment();
		if (btCreditDetails.getType() == BalanceTransferType.CREDIT_CARD){
			pushFragmentNoBackStack(BalanceTransferMakeTransferFragment.getInstance(true));
		}
		else if (btCreditDetails.getType() == BalanceTransferType.LOANS){
			pushFragmentNoBackStack(BalanceTransferMakeTransferLoanFragment.getInstance(true));
		}
		else if (btCreditDetails.getType() == BalanceTransferType.BANK_ACCOUNT) {
			pushFragmentNoBackStack(BalanceTransferMakeTransferBankAccountFragment.getInstance(true));
		}

	}

	@Override
	public void switchToSelectBalanceTransferType(String selectedType) {
		pushFragment(BalanceTransferSelectTransferFragment.getInstance(selectedType));

	}

	@Override
	public void switchToBalanceTransferType(BalanceTransferType type, boolean isEditFlow) {
		// Same type-to-screen mapping as editing, but replaced without animation; used after loan
		// details are saved.
		popToRootFragment();
		if (type == BalanceTransferType.CREDIT_CARD) {
			replaceFragmentNoBackstack(BalanceTransferMakeTransferFragment.getInstance(isEditFlow));

		} else if (type == BalanceTransferType.LOANS) {
			
			replaceFragmentNoBackstack(BalanceTransferMakeTransferLoanFragment.getInstance(isEditFlow));
			 
		} else if (type == BalanceTransferType.BANK_ACCOUNT) {
			replaceFragmentNoBackstack(BalanceTransferMakeTransferBankAccountFragment.getInstance(isEditFlow));
		}
	}

	@Override
	public void addAnotherTransferWithoutBackStack() {
		
		
		popToRootFragment();
		
		// A new credit card transfer screen slides in from the left as the root, with no back
		// stack entry.
		pushFragmentWithBackAnimationNoBackStack(BalanceTransferMakeTransferFragment.getInstance(false));
	

	}

	@Override
	public void showBalanceTransferTermsAndConditions() {
		pushFragment(new BalanceTransferTermsAndConditionsFragment());
	}

	@Override
	public void showRSA() {
		pushFragment(new RewardsRSAFragment());
	}

	@Override
	public void showThankYou() {
		pushFragment(new BalanceTransferThankYouFragment());
	}

	@Override
	public void showMatchingBankDetails(List<ExternalBankAccount> matchingBankAccounts, boolean isEditFlow, String cardNum) {		
		pushFragment(BalanceTransferMatchingBankFragment.getInstance(matchingBankAccounts, isEditFlow, cardNum));
	}

	@Override
	public void showFinancialInstitutionDetails(String creditCardNumber, boolean isEditFlow) {
		pushFragment(BalanceTransferFinancialInstitutionFragment.getInstance(creditCardNumber, isEditFlow));

	}

	@Override
	public void onBackPressed() {
		// Null when the back stack is empty, so the default Back behaviour runs.
		BalanceTransferFragment fragment = getTopFragment();

		// give the top back stack fragment a chance to capture the back button press first;
		// with an empty back stack the default handling runs
		if (fragment == null || !fragment.onBackPressed()) {
			// base Activity will perform default back button behavior
			super.onBackPressed();
		}
	}

	public BalanceTransferFragment getTopFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		BalanceTransferFragment fragment = null;

		// Only back-stacked fragments are considered. The last entry's name is used as a tag,
		// which works because the push helpers use the same string for both.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);

			fragment = (BalanceTransferFragment) fragmentManager.findFragmentByTag(entry.getName());
		}

		return fragment;
	}
	@Override
	public void enterBankAccountDetailsButtonPressed(boolean isEditFlow, BalanceTransferType bankAccount) {
		pushFragment(BalanceTransferBankAccountDetailsFragment.getInstance(isEditFlow));
	}
	
	@Override
	public void popToRootFragment(){
	// Passing null with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is asynchronous, which
	// is why switchToConfirmTransfers executes pending transactions afterward.
	getSupportFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
	
	}
}
