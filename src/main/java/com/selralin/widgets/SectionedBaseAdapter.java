/*
 * Flattens sections into one list in which each section takes one header row plus its items. Every
 * lookup walks the sections from the start, so each call is linear in the number of sections.
 */
package com.selralin.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections, each a header row followed by its items. Subclasses give the sections;
 * this class maps the list's flat positions to (section, position in section), where -1 stands for
 * the section header.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	private static final int HEADER_VIEW_TYPE = 0;
	private static final int ITEM_VIEW_TYPE = 1;

	protected Context mContext;

	public SectionedBaseAdapter(Context context) {
		mContext = context;
	}

	@Override
	public final int getCount() {
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			// The +1 counts the section's header row. For example, sections of 2 and 3 items give
			// 7 rows.
			count += getCountForSection(section) + 1;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final long getItemId(int position) {
		return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final int section = getSectionForPosition(position);
		final int positionInSection = getPositionInSectionForPosition(position);
		if (positionInSection == -1) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, positionInSection, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types keep the ListView from passing a recycled item view to a header and the
		// reverse.
		return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public boolean isSectionHeader(int position) {
		// The position is a header when it maps to −1 within its section.
		return getPositionInSectionForPosition(position) == -1;
	}

	public int getSectionForPosition(int position) {
		int start = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			// For example, with sections of 2 and 3 items, section 0 covers rows 0 to 2 and
			// section 1 covers rows 3 to 6. Row 4 falls in section 1.
			final int end = start + getCountForSection(section) + 1;
			if (position < end) {
				return section;
			}
			start = end;
		}
		// A position past the end maps to section 0.
		return 0;
	}

	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			final int end = start + getCountForSection(section) + 1;
			if (position < end) {
				// The −1 skips the header row. For example, row 4 gives 4 − 3 − 1 = 0, the first
				// item of section 1, and row 3 gives −1, its header.
				return position - start - 1;
			}
			start = end;
		}
		// A position past the end gives −1, so together with getSectionForPosition it reads as the
		// header of section 0.
		return -1;
	}

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);
}
