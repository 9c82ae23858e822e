/*
 * Base for child screens shown inside FicoContainerFragment, holding the container reference a
 * child uses to push or pop screens.
 */
package com.selralin.tools;

import com.selralin.ui.BarclayCardBaseFragment;

public class FicoScoreContainerItemFragment extends BarclayCardBaseFragment {
	/**
	 * Set by the container when it creates or pushes the child; null before that.
	 */
	private FicoContainerFragment mFicoContainerFragment;
	
	public void setFicoContainerFragment(FicoContainerFragment fragment) {
		mFicoContainerFragment = fragment;
	}
	
	public FicoContainerFragment getFicoContainerFragment() {
		return mFicoContainerFragment;
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
}
