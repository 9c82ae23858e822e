/*
 * Contract for building a row view for a BaseInflaterAdapter item by index.
 */
package com.selralin.widgets;

import android.view.View;
import android.view.ViewGroup;

public interface IAdapterViewInflater<T> {
	public View inflate(BaseInflaterAdapter<T> adapter, int index, View contentView, ViewGroup parent);
}
