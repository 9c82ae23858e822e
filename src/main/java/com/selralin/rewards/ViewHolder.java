/*
 * Declares an empty public class with no fields or methods.
 */
package com.selralin.rewards;

public class ViewHolder {
}
