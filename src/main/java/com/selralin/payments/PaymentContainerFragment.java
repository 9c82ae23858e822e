/*
 * Keeps two stacks of payment screens, one for making a payment and one for payment activity, and
 * shows the top of the current stack in one content frame. Switching sections detaches the top of
 * the old stack and adds or re-attaches the top of the new one. pushFragment and popFragment add
 * and remove screens on the current stack only. Screens reach this container through
 * setContainerFragment. The back key pops within a section until only the section's first screen
 * is left.
 */
package com.selralin.payments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selralin.R;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.NavigationMenuSection;

import java.util.Stack;

/**
 * Hosts the two payment sections, make a payment and payment activity, each with its own stack of
 * item fragments; the header buttons switch stacks, and push and pop act on the current one.
 */
public class PaymentContainerFragment extends BarclayCardBaseFragment {

	/**
	 * The activity's support fragment manager, not a child manager, so every transaction here goes
	 * through the activity.
	 */
	private FragmentManager mFragmentManager;

	/**
	 * Always one of the two stacks below, and its top is the screen shown.
	 */
	private Stack<PaymentContainerItemFragment> mCurrentFragmentStack;
	private Stack<PaymentContainerItemFragment> mMakePaymentStack;
	private Stack<PaymentContainerItemFragment> mPaymentActivityStack;

	private View mMakePaymentButton;
	private View mPaymentActivityButton;

	public PaymentContainerFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentManager = getActivity().getSupportFragmentManager();
		newStacks();
		// The make-payment section is shown first.
		mCurrentFragmentStack = mMakePaymentStack;
	}

	/**
	 * Each stack starts with one root screen that popFragment never removes.
	 */
	private void newStacks() {
		mMakePaymentStack = new Stack<PaymentContainerItemFragment>();
		mMakePaymentStack.add(root(new MakePaymentFragment()));
		mPaymentActivityStack = new Stack<PaymentContainerItemFragment>();
		mPaymentActivityStack.add(root(new PaymentActivityFragment()));
	}

	private PaymentContainerItemFragment root(PaymentContainerItemFragment fragment) {
		fragment.setContainerFragment(this);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_payment_container, null);
		mMakePaymentButton = view.findViewById(R.id.b_makePaymentSection);
		mPaymentActivityButton = view.findViewById(R.id.b_paymentActivitySection);
		mMakePaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSection(mMakePaymentStack);
			}
		});
		mPaymentActivityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSection(mPaymentActivityStack);
			}
		});
		// A rebuilt view shows the section that was current before, not always the first.
		showSection(mCurrentFragmentStack);
		return view;
	}

	/**
	 * The screen left is detached, so it keeps its state. The section's top is attached again when
	 * it was shown before, also when this container's view is new, or added the first time.
	 */
	private void showSection(Stack<PaymentContainerItemFragment> stack) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if (stack != mCurrentFragmentStack) {
			// Switching away detaches the old section's top, so its fragment and state are kept
			// for a later return.
			transaction.detach(mCurrentFragmentStack.peek());
		}
		mCurrentFragmentStack = stack;
		PaymentContainerItemFragment top = stack.peek();
		// The detach and attach together rebuild an already-added fragment's view, so it lands in
		// this container's new frame.
		if (top.isAdded() || top.isDetached()) {
			transaction.detach(top).attach(top);
		} else {
			// Tagged with the class name; the tag is not used for lookups here.
			transaction.add(R.id.fl_paymentContent, top, top.getClass().toString());
		}
		// Commits even after the activity has saved its state, at the cost of the change being
		// lost if that state is restored.
		transaction.commitAllowingStateLoss();
		mMakePaymentButton.setSelected(stack == mMakePaymentStack);
		mPaymentActivityButton.setSelected(stack == mPaymentActivityStack);
	}

	/**
	 * Starts both sections afresh and shows the payment activity, as after a payment.
	 */
	public void showPaymentActivity() {
		// Only the shown top is removed; other screens detached in the old stacks are not removed
		// here.
		mFragmentManager.beginTransaction().remove(mCurrentFragmentStack.peek()).commitAllowingStateLoss();
		newStacks();
		mCurrentFragmentStack = mPaymentActivityStack;
		showSection(mPaymentActivityStack);
	}

	/**
	 * The old top is detached rather than removed, so popFragment can re-attach it.
	 */
	public void pushFragment(PaymentContainerItemFragment fragment) {
		mFragmentManager.beginTransaction()
				.add(R.id.fl_paymentContent, fragment, fragment.getClass().toString())
				.detach(mCurrentFragmentStack.peek())
				.commitAllowingStateLoss();
		// Commits run later, so the container is set before the new screen builds its view.
		fragment.setContainerFragment(this);
		mCurrentFragmentStack.push(fragment);
	}

	public void popFragment() {
		// The section's first screen stays; at it, the activity removes this container.
		if (mCurrentFragmentStack.size() > 1) {
			// The popped screen is removed for good, and the screen beneath it is attached again
			// with its kept state.
			Fragment currentFragment = mCurrentFragmentStack.pop();
			mFragmentManager.beginTransaction()
					.remove(currentFragment)
					.attach(mCurrentFragmentStack.peek())
					.commitAllowingStateLoss();
		} else {
			getMainActivity().popFragment();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.PAYMENTS);
	}

	@Override
	public boolean handleBackPressed() {
		// Returns true when it popped a screen. At a section's first screen it returns false and
		// leaves the back key to the caller.
		if (mCurrentFragmentStack.size() > 1) {
			popFragment();
			return true;
		}
		return false;
	}
}
