/*
 * Holds an append-only list of items and hands each row's view creation to the
 * IAdapterViewInflater given at construction.
 */
package com.selralin.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of type T whose rows are built by an IAdapterViewInflater.
 */
public class BaseInflaterAdapter<T> extends BaseAdapter {

	/**
	 * Items are only ever appended. There is no remove or clear here.
	 */
	private final List<T> mItems = new ArrayList<T>();
	private final IAdapterViewInflater<T> mViewInflater;

	public BaseInflaterAdapter(IAdapterViewInflater<T> viewInflater) {
		mViewInflater = viewInflater;
	}

	/**
	 * Passing false lets a caller add several items and then call notifyDataSetChanged once.
	 */
	public void addItem(T item, boolean notifyChange) {
		mItems.add(item);
		if (notifyChange) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int pos) {
		return getTItem(pos);
	}

	public T getTItem(int pos) {
		return mItems.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The id is the position, so ids are not stable across changes to the list.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// The inflater receives this adapter and the position, so it can read its item with
		// getTItem and can reuse convertView.
		return mViewInflater.inflate(this, pos, convertView, parent);
	}
}
