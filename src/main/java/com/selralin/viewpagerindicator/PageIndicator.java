package com.selralin.viewpagerindicator;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 * 
 */
public interface PageIndicator extends OnPageChangeListener {
	void setViewPager(ViewPager view);

	/**
	 * Binds the pager and also selects initialPosition, unlike the one-argument form, which takes
	 * no starting position.
	 */
	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void setOnPageChangeListener(OnPageChangeListener listener);

	void notifyDataSetChanged();
}
