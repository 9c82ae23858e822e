/*
 * Turns its children into mutually exclusive tabs. After inflation each child gets the same click
 * handler, which marks only the tapped child as selected and passes its index on. Selection state
 * lives in the children's own selected flag, and nothing here selects an initial tab.
 */
package com.selralin.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Header bar of the FICO screens: each child is a section tab (0 = score, 1 = history). A tap on
 * another tab selects it and reports its index to the listener.
 */
public class FicoScoreHeaderView extends LinearLayout {

	private OnFicoSectionSelectionListener onFicoSectionSelectionListener;

	public interface OnFicoSectionSelectionListener {
		void onSelection(int section);
	}

	public FicoScoreHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only children present when inflation finishes get the handler, so a child added later
		// does not act as a tab. This works because the field initializer below has already run
		// during construction.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(sectionClickListener);
		}
	}

	private OnClickListener sectionClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The current section is not reported again, so its fragment is not detached.
			if (!v.isSelected()) {
				for (int i = 0; i < getChildCount(); i++) {
					// Every other child is cleared in the same pass, so exactly one tab is
					// selected afterwards.
					getChildAt(i).setSelected(getChildAt(i) == v);
				}
				if (onFicoSectionSelectionListener != null) {
					onFicoSectionSelectionListener.onSelection(indexOfChild(v));
				}
			}
		}
	};

	public void setOnFicoSectionSelectionListener(OnFicoSectionSelectionListener listener) {
		onFicoSectionSelectionListener = listener;
	}
}
