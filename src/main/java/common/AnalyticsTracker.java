/*
 * Offers one shared tracker instance, whose dispatch takes any hit id and returns without doing
 * anything.
 */
package common;

/**
 * Stand-in for the other version's analytics hub, which routes hits by id. Those hits have no
 * counterpart in this version's AnalyticsManager, so nothing is sent.
 */
public class AnalyticsTracker {

	public static final AnalyticsTracker instance = new AnalyticsTracker();

	public void dispatch(int id) {
	}
}
