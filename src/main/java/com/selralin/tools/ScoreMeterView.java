/*
 * Draws the whole meter in onDraw from the current size and the clamped score, reusing one Paint
 * and one RectF so nothing is allocated while drawing.
 */
package com.selralin.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Half-circle meter of a FICO score on the 300 to 850 scale, red at the low end and green at the
 * high end, with a needle at the score.
 */
public class ScoreMeterView extends View {

	private static final float MIN_SCORE = 300;
	private static final float MAX_SCORE = 850;
	private static final int[] BAND_COLORS = {0xffd32f2f, 0xfff57c00, 0xfffbc02d, 0xff7cb342, 0xff388e3c};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arc = new RectF();
	private float score = MIN_SCORE;

	public ScoreMeterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScore(float score) {
		// Clamps the score to the scale, so 900 is shown as 850 and 250 as 300.
		this.score = Math.max(MIN_SCORE, Math.min(MAX_SCORE, score));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = getHeight() / 6f;
		float radius = Math.min(getWidth() / 2f, getHeight()) - stroke;
		float cx = getWidth() / 2f;
		// Sets the circle's centre half a stroke above the bottom edge. On a 400 by 120 view the
		// stroke is 20, the radius is min(200, 120) - 20 = 100 and the centre y is 110, so the
		// band's outer edge just reaches the top.
		float cy = getHeight() - stroke / 2;
		arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		float sweep = 180f / BAND_COLORS.length;
		for (int i = 0; i < BAND_COLORS.length; i++) {
			paint.setColor(BAND_COLORS[i]);
			// Canvas angles run clockwise from three o'clock, so starting at 180 sweeps the five
			// 36-degree bands over the top from left to right.
			canvas.drawArc(arc, 180 + i * sweep, sweep, false, paint);
		}
		// Maps the score to an angle from pi at 300 down to 0 at 850; a score of 575 gives pi/2, a
		// needle pointing straight up.
		double angle = Math.PI * (1 - (score - MIN_SCORE) / (MAX_SCORE - MIN_SCORE));
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(stroke / 4);
		canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy - (float) (radius * Math.sin(angle)), paint);
	}
}
