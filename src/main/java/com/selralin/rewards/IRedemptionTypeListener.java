/*
 * Declares a single callback, setRedemptionType, which takes no arguments.
 */
package com.selralin.rewards;

public interface IRedemptionTypeListener {
	void setRedemptionType();

}
