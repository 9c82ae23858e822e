/*
 * Draws the current section's header over the list after the rows are drawn, using the
 * flat-position mapping of a SectionedBaseAdapter. The nested click listener turns a raw click
 * position into a section and a position within it. Header views added with addHeaderView are
 * subtracted first in both paths.
 */
package com.selralin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of a SectionedBaseAdapter's sections whose current section header stays pinned at the top
 * while its rows scroll under it. Rows added with addHeaderView come before the sections.
 */
public class PinnedHeaderListView extends ListView {

	private SectionedBaseAdapter mAdapter;
	private View mPinnedHeader;
	/**
	 * -1 means no header is cached. mPinnedHeader is reused as the convert view only while this
	 * section index stays the same.
	 */
	private int mPinnedSection = -1;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter type leaves mAdapter null, which turns off pinning and the section
		// clicks. The cached header is cleared because it belongs to the old adapter.
		mAdapter = (adapter instanceof SectionedBaseAdapter) ? (SectionedBaseAdapter) adapter : null;
		mPinnedHeader = null;
		mPinnedSection = -1;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The pinned header is drawn after the rows so that it covers them.
		super.dispatchDraw(canvas);
		final int first = getFirstVisiblePosition() - getHeaderViewsCount();
		// Skips drawing while header views are at the top (first < 0), when the adapter is empty
		// or out of range, or when no child views exist.
		if ((mAdapter == null) || (first < 0) || (first >= mAdapter.getCount()) || (getChildCount() == 0)) {
			return;
		}
		final int section = mAdapter.getSectionForPosition(first);
		mPinnedHeader = mAdapter.getSectionHeaderView(section, (section == mPinnedSection) ? mPinnedHeader : null, this);
		mPinnedSection = section;
		// The header is measured at the list's exact width with unlimited height, because it is
		// not a child and never gets a layout pass from the list.
		mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mPinnedHeader.layout(0, 0, getWidth(), mPinnedHeader.getMeasuredHeight());

		// The next section's header pushes the pinned one up as it arrives.
		int offset = 0;
		if ((first + 1 < mAdapter.getCount()) && mAdapter.isSectionHeader(first + 1) && (getChildCount() > 1)) {
			// The offset is clamped to at most 0, so the header can only move up. For example, a
			// 40 px header with the next header's top at 25 gives an offset of −15.
			offset = Math.min(0, getChildAt(1).getTop() - mPinnedHeader.getMeasuredHeight());
		}
		// The translation is saved and restored so that it does not affect later drawing on the
		// canvas.
		canvas.save();
		canvas.translate(0, offset);
		mPinnedHeader.draw(canvas);
		canvas.restore();
	}

	/**
	 * Click listener told the section and the position in it (-1 for a section header).
	 */
	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
			final PinnedHeaderListView list = (PinnedHeaderListView) adapterView;
			// Header views added with addHeaderView come first, so they are subtracted. Clicks on
			// them or on footers fall outside the adapter range and are ignored.
			final int position = rawPosition - list.getHeaderViewsCount();
			if ((list.mAdapter == null) || (position < 0) || (position >= list.mAdapter.getCount())) {
				return;
			}
			final int section = list.mAdapter.getSectionForPosition(position);
			final int positionInSection = list.mAdapter.getPositionInSectionForPosition(position);
			// A position in the section of −1 marks the section's header row, which goes to
			// onSectionClick.
			if (positionInSection == -1) {
				onSectionClick(adapterView, view, section, id);
			} else {
				onItemClick(adapterView, view, section, positionInSection, id);
			}
		}

		public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
	}
}
