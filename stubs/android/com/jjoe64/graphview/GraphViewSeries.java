/*
 * Stand-in for GraphView 3.x (com.jjoe64.graphview.GraphViewSeries): a series keeps its points
 * for the graph to draw.
 */
package com.jjoe64.graphview;

public class GraphViewSeries {

	final GraphView.GraphViewData[] values;

	public GraphViewSeries(GraphView.GraphViewData[] values) {
		this.values = values;
	}
}
