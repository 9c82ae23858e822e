/*
 * dispatch answers every flag id with Boolean.FALSE, so callers that cast to Boolean always read
 * false.
 */
package common;

/**
 * Stand-in for the other version's feature flags, read by id. This version has none of them, so
 * every flag is off.
 */
public class FeatureFlags {

	public static Object dispatch(int id) {
		return Boolean.FALSE;
	}
}
