/*
 * Stand-in for GraphView 3.x (com.jjoe64.graphview.LineGraphView): draws each series as a line
 * through its points, with a dot at each point when asked.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class LineGraphView extends GraphView {

	private boolean drawDataPoints;
	private float dataPointsRadius = 10;

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	public void setDrawDataPoints(boolean drawDataPoints) {
		this.drawDataPoints = drawDataPoints;
	}

	public void setDataPointsRadius(float dataPointsRadius) {
		this.dataPointsRadius = dataPointsRadius;
	}

	@Override
	protected void drawSeries(Canvas canvas, float[] xs, float[] ys) {
		// Every series gets this one colour and stroke here; GraphView 3.x takes them from each
		// series' style.
		paint.setColor(0xff0b5394);
		paint.setStrokeWidth(4);
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < xs.length; i++) {
			if (i > 0) {
				canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], paint);
			}
			if (drawDataPoints) {
				canvas.drawCircle(xs[i], ys[i], dataPointsRadius, paint);
			}
		}
	}
}
