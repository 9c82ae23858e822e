/*
 * Shows two navigation stacks of child screens in one content frame, with a header view switching
 * between a score section and a history section. Each section keeps its own stack, whose base
 * screen is created in onCreate, and mCurrentFragmentStack points at the stack of the visible
 * section. Only the top of the current stack is shown: pushFragment and popFragment detach, remove
 * and reattach neighbours, and a section switch hides the old top and shows the other stack's top.
 */
package com.selralin.tools;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selralin.R;
import com.selralin.cardsummary.CardSummaryFragment;
import com.selralin.ui.BarclayCardBaseFragment;
import com.selralin.ui.NavigationMenuSection;

import java.util.Stack;

public class FicoContainerFragment extends BarclayCardBaseFragment{
	private FragmentManager mFragmentManager;

	private FicoScoreHeaderView mHeader;
	
	/**
	 * Always one of the two section stacks; its top is the child on screen, and popFragment never
	 * pops a base entry.
	 */
	private Stack<FicoScoreContainerItemFragment> mCurrentFragmentStack;
	private Stack<FicoScoreContainerItemFragment> ficoScoreFragmentStack;
	private Stack<FicoScoreContainerItemFragment> ficoScoreHistoryFragmentStack;
	
	public static FicoContainerFragment newInstance() {
    	return new FicoContainerFragment();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentManager = getActivity().getSupportFragmentManager();

		// Each base screen gets a reference back to this container so it can call pushFragment and
		// popFragment.
		FicoScoreFragment ficoScoreFragment = new FicoScoreFragment();
		ficoScoreFragment.setFicoContainerFragment(FicoContainerFragment.this);
		ficoScoreFragmentStack = new Stack<FicoScoreContainerItemFragment>();
		ficoScoreFragmentStack.add(ficoScoreFragment); // base fragment
		
		FicoScoreHistoryFragment ficoScoreHistoryFragment = new FicoScoreHistoryFragment();
		ficoScoreHistoryFragment.setFicoContainerFragment(FicoContainerFragment.this);
		ficoScoreHistoryFragmentStack = new Stack<FicoScoreContainerItemFragment>();
		ficoScoreHistoryFragmentStack.add(ficoScoreHistoryFragment);
		
		// The score section is shown first.
		mCurrentFragmentStack = ficoScoreFragmentStack;
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		
		getMainActivity().showFAQ(false);
		
		View backChevron = getView().findViewById(R.id.iv_backChevron);
        if(backChevron != null){
        	backChevron.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Looks up the card summary screen by its class-name tag and asks the main
					// activity to show it.
					getMainActivity().pushFragment((BarclayCardBaseFragment) getFragmentManager().findFragmentByTag(CardSummaryFragment.class.toString()));
				}
			});
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v4_fragment_fico_container, null);
		
		mHeader = (FicoScoreHeaderView) view.findViewById(R.id.fhvg_header);
		// Header child 0 is the score tab and child 1 the history tab; selection is set from the
		// current stack because the view can be rebuilt while the stacks survive.
		mHeader.getChildAt(0).setSelected(mCurrentFragmentStack == ficoScoreFragmentStack);
		mHeader.getChildAt(1).setSelected(mCurrentFragmentStack == ficoScoreHistoryFragmentStack);
		mHeader.setOnFicoSectionSelectionListener(new FicoScoreHeaderView.OnFicoSectionSelectionListener() {
			@Override
			public void onSelection(int section) {
				// Taken before the switch so the old section's top can be detached.
				Fragment currentFragment = mCurrentFragmentStack.peek();
				
				// A section number other than 0 or 1 leaves the current stack unchanged.
				switch (section) {
					case 0:
						mCurrentFragmentStack = ficoScoreFragmentStack;
						break;
					case 1:
						mCurrentFragmentStack = ficoScoreHistoryFragmentStack;
						break;
				}
				
				// A top that was shown before and then detached is reattached; a top never added
				// yet, such as the history base on its first selection, is added with its
				// class-name tag.
				if (mCurrentFragmentStack.peek().isDetached()) {
					mFragmentManager.beginTransaction()
						.detach(currentFragment)
						.attach(mCurrentFragmentStack.peek())
						.commitAllowingStateLoss();
				} else {
					mFragmentManager.beginTransaction()
						.detach(currentFragment)
						.add(R.id.fl_ficoContent, mCurrentFragmentStack.peek(), mCurrentFragmentStack.peek().getClass().toString())
						.commitAllowingStateLoss();
				}
			}
		});
		
		// Replace puts the current top back into the frame, pairing with its removal in
		// onDestroyView.
		mFragmentManager.beginTransaction()
			.replace(R.id.fl_ficoContent, mCurrentFragmentStack.peek(), mCurrentFragmentStack.peek().getClass().toString())
			.commitAllowingStateLoss();
		
		return view;
	}
	
	public void pushFragment(FicoScoreContainerItemFragment fragment) {
		String fragmentTag = fragment.getClass().toString();
		// The new child slides in from the right while the previous top is only detached, so it
		// keeps its state for a later attach; no pop animations are set.
		mFragmentManager.beginTransaction()
			.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0)
			.add(R.id.fl_ficoContent, fragment, fragmentTag)
			.detach(mCurrentFragmentStack.peek())
			.commitAllowingStateLoss();
		
		fragment.setFicoContainerFragment(FicoContainerFragment.this);
		mCurrentFragmentStack.push(fragment);
	}
	
	public void popFragment() {
		// At the base of a section there is nothing left to pop here, so the request goes to the
		// main activity.
		if (mCurrentFragmentStack.size() > 1) {
			Fragment currentFragment = mCurrentFragmentStack.pop();
			Fragment previousFragment = mCurrentFragmentStack.peek();
			// The popped child is removed for good and the previous top is reattached, sliding in
			// from the left.
			mFragmentManager.beginTransaction()
				.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0)
				.remove(currentFragment)
				.attach(previousFragment)
				.commitAllowingStateLoss();
		} else {
			getMainActivity().popFragment();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The section screen lives in this view: it is added again when the view is made again.
		mFragmentManager.beginTransaction().remove(mCurrentFragmentStack.peek()).commitAllowingStateLoss();
	}

	@Override
	public void onResume() {
		super.onResume();
		getMainActivity().activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.FICO_SCORE);
	}
	
	/* (non-Javadoc)
	 * @see com.selralin.ui.BarclayCardBaseFragment#handleBackPressed()
	 */
	@Override
	public boolean handleBackPressed() {
		// Back always leaves for the card summary at any stack depth, returning true to mark the
		// event handled.
		getMainActivity().pushFragment((BarclayCardBaseFragment) getFragmentManager().findFragmentByTag(CardSummaryFragment.class.toString()));
		return true;
	}
}
