/*
 * Stand-in for GraphView 3.x (com.jjoe64.graphview.GraphView), which no registry serves: the
 * members the app calls. A plain view that keeps its series and labels and draws them: grid,
 * labels at the edges and, through the subclass, each series over the manual y range, with x
 * running over the horizontal labels' slots.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends LinearLayout {

	/** One point of a series. */
	public static class GraphViewData {
		public final double valueX;
		public final double valueY;

		public GraphViewData(double valueX, double valueY) {
			this.valueX = valueX;
			this.valueY = valueY;
		}
	}

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	private final GraphViewStyle style = new GraphViewStyle();
	private String[] horizontalLabels;
	private String[] verticalLabels;
	private double manualMaxY, manualMinY;

	/**
	 * The title is ignored here, while GraphView 3.x draws it above the plot.
	 */
	public GraphView(Context context, String title) {
		super(context);
		setWillNotDraw(false);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Both setters ignore their argument here; GraphView 3.x enables touch scrolling and pinch
	 * zoom with them.
	 */
	public void setScrollable(boolean scrollable) {
	}

	public void setScalable(boolean scalable) {
	}

	public void setManualYAxisBounds(double max, double min) {
		manualMaxY = max;
		manualMinY = min;
	}

	public void setHorizontalLabels(String[] horizontalLabels) {
		this.horizontalLabels = horizontalLabels;
	}

	public void setVerticalLabels(String[] verticalLabels) {
		this.verticalLabels = verticalLabels;
	}

	public void addSeries(GraphViewSeries s) {
		series.add(s);
		invalidate();
	}

	public GraphViewStyle getGraphViewStyle() {
		return style;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float text = style.getTextSize();
		float left = getPaddingLeft() + style.getVerticalLabelsWidth();
		float top = getPaddingTop() + text;
		float width = getWidth() - getPaddingRight() - left;
		float height = getHeight() - getPaddingBottom() - 2 * text - top;
		if (width <= 0 || height <= 0) {
			return;
		}
		// Unlike GraphView 3.x, no bound comes from the data and no labels are generated when none
		// are set. For example, with five labels valueX 2 lands at mid-width, and y bounds left at
		// 0 fall back to a range of 1.
		double minX = 0, maxX = horizontalLabels == null ? 0 : horizontalLabels.length - 1;
		double minY = manualMinY, maxY = manualMaxY;
		paint.setTextSize(text);
		paint.setStrokeWidth(1);
		int rows = verticalLabels == null ? 0 : verticalLabels.length;
		for (int i = 0; i < rows; i++) {
			float y = rows == 1 ? top : top + height * i / (rows - 1);
			paint.setColor(style.getGridColor());
			canvas.drawLine(left, y, left + width, y, paint);
			paint.setColor(style.getVerticalLabelsColor());
			paint.setTextAlign(style.getVerticalLabelsAlign());
			float x = style.getVerticalLabelsAlign() == Paint.Align.LEFT ? getPaddingLeft() : left;
			canvas.drawText(verticalLabels[i], x, y + text / 3, paint);
		}
		int cols = horizontalLabels == null ? 0 : horizontalLabels.length;
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < cols; i++) {
			float x = cols == 1 ? left : left + width * i / (cols - 1);
			paint.setColor(style.getGridColor());
			canvas.drawLine(x, top, x, top + height, paint);
			paint.setColor(style.getHorizontalLabelsColor());
			canvas.drawText(horizontalLabels[i], x, top + height + 1.5f * text, paint);
		}
		double rangeX = maxX - minX == 0 ? 1 : maxX - minX;
		double rangeY = maxY - minY == 0 ? 1 : maxY - minY;
		for (GraphViewSeries s : series) {
			float[] xs = new float[s.values.length];
			float[] ys = new float[s.values.length];
			for (int i = 0; i < xs.length; i++) {
				xs[i] = left + (float) ((s.values[i].valueX - minX) / rangeX) * width;
				ys[i] = top + height - (float) ((s.values[i].valueY - minY) / rangeY) * height;
			}
			drawSeries(canvas, xs, ys);
		}
	}

	/** Draws one series at the given screen points. */
	protected abstract void drawSeries(Canvas canvas, float[] xs, float[] ys);
}
