/*
 * Draws one bar per balance, each scaled against the first balance, which fills the full height.
 * The list is kept by reference and read again on every draw, so changing it in place shows up the
 * next time the view is redrawn.
 */
package com.selralin.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Bar graph of the balance left after each month of a purchase plan, from the full amount down to
 * nothing at the end of the term.
 */
public class PurchasePlannerGraphView extends View {

	/**
	 * The payoff terms, in the order of the term rows' children; NO_SPAN, last, means none chosen.
	 */
	public enum TimeSpan {
		THREE_MONTHS(3), SIX_MONTHS(6), NINE_MONTHS(9), ONE_YEAR(12), EIGHTEEN_MONTHS(18), TWO_YEARS(24), NO_SPAN(0);

		private final int numVal;

		TimeSpan(int numVal) {
			this.numVal = numVal;
		}

		public int getNumVal() {
			return numVal;
		}
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<Integer> balances;

	public PurchasePlannerGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff0b5394);
	}

	/**
	 * Takes the balances to draw; null, before any amount is entered, draws nothing.
	 */
	public void setBalancesWithTimeSpan(List<Integer> balances, TimeSpan span) {
		this.balances = balances;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A first balance of zero or less would leave no scale, so nothing is drawn in that case.
		if (balances == null || balances.isEmpty() || balances.get(0) <= 0) {
			return;
		}
		float barWidth = getWidth() / (float) balances.size();
		for (int i = 0; i < balances.size(); i++) {
			// With balances 1200, 900, 600 on a view 300 wide and 200 tall, each bar slot is 100
			// wide and the second bar's top is 200 * (1 - 900/1200) = 50.
			float top = getHeight() * (1 - balances.get(i) / (float) balances.get(0));
			// Each bar is inset by an eighth of its slot on both sides, which leaves a gap of a
			// quarter slot between neighbouring bars.
			canvas.drawRect(i * barWidth + barWidth / 8, top, (i + 1) * barWidth - barWidth / 8, getHeight(), paint);
		}
	}
}
