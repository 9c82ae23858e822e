/*
 * Puts child 0 and child 1 on top of each other. Each child is measured to this view's full size
 * minus its margins, and onLayout places every child at its top margin, except the collapsed
 * panel, which is pushed down until only its handle's height remains inside the bounds. expandPane
 * and collapsePane only flip a flag and request a layout, so the panel jumps with no animation.
 * The listener then gets a slide offset of 0 or 1 and the matching expanded or collapsed call. The
 * layout-params overrides give every child this class's margin params.
 */
package com.selralin.peek;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the main view (first child) and a panel (second child) that sits at the bottom showing
 * only its own first child, the handle, while collapsed, and covers the main view while expanded.
 */
public class SlidingUpPanelViewGroup extends ViewGroup {

	/**
	 * Read only by onLayout. A change takes effect on the next layout pass, which setExpanded
	 * requests.
	 */
	private boolean mExpanded = false;
	private PanelSlideListener mPanelSlideListener;

	public interface PanelSlideListener {
		void onPanelSlide(View panel, float slideOffset);

		void onPanelExpanded(View panel);

		void onPanelCollapsed(View panel);
	}

	public SlidingUpPanelViewGroup(Context context) {
		super(context);
	}

	public SlidingUpPanelViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		mPanelSlideListener = listener;
	}

	public boolean isExpanded() {
		// True only while the flag is set and a second child exists and is VISIBLE. A hidden panel
		// therefore counts as collapsed even after expandPane.
		return mExpanded && (getPanel() != null) && (getPanel().getVisibility() == View.VISIBLE);
	}

	public void expandPane() {
		setExpanded(true);
	}

	public void collapsePane() {
		setExpanded(false);
	}

	private void setExpanded(boolean expanded) {
		mExpanded = expanded;
		requestLayout();
		final View panel = getPanel();
		if ((mPanelSlideListener != null) && (panel != null)) {
			// Reports offset 0 for expanded and 1 for collapsed, never anything in between. The
			// listener is called even when the state did not change, and not at all when there is
			// no panel.
			mPanelSlideListener.onPanelSlide(panel, expanded ? 0f : 1f);
			if (expanded) {
				mPanelSlideListener.onPanelExpanded(panel);
			} else {
				mPanelSlideListener.onPanelCollapsed(panel);
			}
		}
	}

	private View getPanel() {
		// The panel is always child index 1. Any further children are measured and laid out at the
		// top like the main view and are never moved.
		return (getChildCount() > 1) ? getChildAt(1) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes are taken from the specs whatever their mode, so the parent must give this view a
		// definite width and height.
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// The cast holds because checkLayoutParams and the generate methods below ensure
				// each child has this class's LayoutParams.
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				// Each child gets an EXACTLY spec of the full width and height minus its own
				// margins. For example, 1080x1920 with margins of 16 on every side gives
				// 1048x1888.
				child.measure(MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Height within this view, since children are laid out in its own coordinates.
		final int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Children start at their top and left margins. The right and bottom margins only
			// reduce the measured size.
			int top = lp.topMargin;
			if (i == 1 && !mExpanded) {
				// Collapsed: only the handle shows above the bottom edge.
				final View handle = (child instanceof ViewGroup) && ((ViewGroup) child).getChildCount() > 0
						? ((ViewGroup) child).getChildAt(0) : child;
				// A positive fixed height from the handle's layout params wins. MATCH_PARENT and
				// WRAP_CONTENT are negative constants, so they fall back to the measured height.
				final int handleHeight = (handle.getLayoutParams() != null) && (handle.getLayoutParams().height > 0)
						? handle.getLayoutParams().height : handle.getMeasuredHeight();
				// For example, with a height of 1920 and a handle of 120, the panel's top is 1800
				// and the rest of its full-height body lies below the bounds. This top ignores the
				// panel's top margin.
				top = height - handleHeight;
			}
			child.layout(lp.leftMargin, top, lp.leftMargin + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return (p instanceof MarginLayoutParams) ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}
	}
}
