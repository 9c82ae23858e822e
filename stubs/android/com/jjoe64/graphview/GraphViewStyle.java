/*
 * Stand-in for GraphView 3.x (com.jjoe64.graphview.GraphViewStyle): the colours, text size and
 * vertical label settings a graph is drawn with.
 */
package com.jjoe64.graphview;

import android.graphics.Color;
import android.graphics.Paint;

public class GraphViewStyle {

	private int gridColor = Color.DKGRAY;
	private int horizontalLabelsColor = Color.WHITE;
	private int verticalLabelsColor = Color.WHITE;
	private float textSize = 30;
	/**
	 * Zero reserves no room here, so the labels overlap the plot's left edge; GraphView 3.x
	 * measures the labels itself when this is zero.
	 */
	private int verticalLabelsWidth = 0;
	private Paint.Align verticalLabelsAlign = Paint.Align.LEFT;

	public int getGridColor() {
		return gridColor;
	}

	public void setGridColor(int gridColor) {
		this.gridColor = gridColor;
	}

	public int getHorizontalLabelsColor() {
		return horizontalLabelsColor;
	}

	public void setHorizontalLabelsColor(int horizontalLabelsColor) {
		this.horizontalLabelsColor = horizontalLabelsColor;
	}

	public int getVerticalLabelsColor() {
		return verticalLabelsColor;
	}

	public void setVerticalLabelsColor(int verticalLabelsColor) {
		this.verticalLabelsColor = verticalLabelsColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public int getVerticalLabelsWidth() {
		return verticalLabelsWidth;
	}

	public void setVerticalLabelsWidth(int verticalLabelsWidth) {
		this.verticalLabelsWidth = verticalLabelsWidth;
	}

	public Paint.Align getVerticalLabelsAlign() {
		return verticalLabelsAlign;
	}

	public void setVerticalLabelsAlign(Paint.Align verticalLabelsAlign) {
		this.verticalLabelsAlign = verticalLabelsAlign;
	}
}
