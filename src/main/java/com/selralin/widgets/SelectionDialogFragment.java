/*
 * Shows a title-less, transparent-background dialog listing objects for single selection and
 * reports the chosen object when Done is tapped. Callers supply the objects, a
 * SelectionObjectAdapter that turns each object into its row title, and optionally a
 * SelectionListener and a preselected object, all before the dialog is shown. The inner
 * SelectionAdapter reads the shared mObjects and mSelectedObject fields. Tapping a row updates
 * mSelectedObject and redraws the list to move the highlight. The Done button passes whatever is
 * selected at that moment to the listener and closes the dialog.
 */
package com.selralin.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.utils.AppUtils;
import com.selralin.utils.StringUtils;

import java.util.ArrayList;

/**
 * Custom Dialog that displays generic
 * {@link android.support.v4.app.DialogFragment} for list selection
 * 
 * 
 */

public class SelectionDialogFragment<T> extends DialogFragment {

	private ListAdapter mAdapter;
	private ListView mList;
	private SelectionListener<T> mSelectionListener;
	private ArrayList<T> mObjects;
	/**
	 * Written by row taps or setSelectedObject and read both for row highlighting and by the Done
	 * button.
	 */
	private T mSelectedObject;
	private SelectionObjectAdapter<T> mSelectionObjectAdapter;

	public SelectionDialogFragment() {
		// Empty
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.v4_fragment_selection_dialog, null);
		// Window features must be requested before the dialog's content is set, which
		// DialogFragment does after onCreateView returns.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		mList = (ListView) v.findViewById(R.id.ext_acct_list);

		mAdapter = new SelectionAdapter(getActivity());

		mList.setAdapter(mAdapter);

		Button select = (Button) v.findViewById(R.id.b_done);
		select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The listener is optional, and the dialog is dismissed either way; with no tap
				// and no preset object the listener receives null.
				if (mSelectionListener != null)
					mSelectionListener.madeSelection(mSelectedObject);
				dismiss();
			}
		});
		return v;
	}

	/**
	 * Sets the selection listener
	 * 
	 * @param listener
	 *			  the callback for made selections
	 */
	public void setSelectionListener(SelectionListener<T> listener) {
		mSelectionListener = listener;
	}

	/**
	 * Sets the list of objects to select from
	 * 
	 * @param keys
	 *			  the list of objects to select from
	 */
	public void setObjects(ArrayList<T> objects) {
		mObjects = objects;
	}

	/**
	 * Required before the list is drawn, because getView calls getTitle for every row without a
	 * null check.
	 */
	public void setSelectionObjectAdapter(SelectionObjectAdapter<T> adapter) {
		mSelectionObjectAdapter = adapter;
	}

	public T getSelectedObject() {
		return mSelectedObject;
	}

	public void setSelectedObject(T object) {
		mSelectedObject = object;
	}

	private class SelectionAdapter extends BaseAdapter {

		private final LayoutInflater mInflater;

		public SelectionAdapter(Context context) {
			super();

			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null object list shows as an empty list rather than failing.
			return mObjects != null ? mObjects.size() : 0;
		}

		@Override
		public T getItem(int position) {
			return mObjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Rows are recycled: the TextView lookup happens once per inflated view and is cached
			// in its tag.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.v4_list_item_selection, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			final T object = getItem(position);

			holder.title.setText(mSelectionObjectAdapter.getTitle(object));
			// With accessibility on and a title longer than four characters, the last four
			// characters go through StringUtils.splitStringToChar and are appended to the rest;
			// for "Account 1234", "Account " is kept and "1234" is passed on.
			if (AppUtils.isAccessibilityOn(getActivity()) && mSelectionObjectAdapter.getTitle(object)!=null && mSelectionObjectAdapter.getTitle(object).length() > 4){
				holder.title.setContentDescription(mSelectionObjectAdapter.getTitle(object).substring(0, mSelectionObjectAdapter.getTitle(object).length() - 4) + StringUtils.splitStringToChar(mSelectionObjectAdapter.getTitle(object).substring(mSelectionObjectAdapter.getTitle(object).length() - 4, mSelectionObjectAdapter.getTitle(object).length()))); 
			}
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// A tap only records the choice and redraws every row so the highlight moves;
					// it does not close the dialog.
					setSelectedObject(object);
					notifyDataSetChanged();

				}
			});

			// Matching uses equals, so every row equal to the selected object is highlighted.
			if (object.equals(getSelectedObject())) {
				convertView.setBackgroundResource(R.color.barclay_blue);
			} else {
				convertView
						.setBackgroundResource(android.R.color.transparent);
			}

			return convertView;
		}

		class ViewHolder {
			TextView title;

		}

	}

	/**
	 * Called once, from the Done button, with the current selection.
	 */
	public interface SelectionListener<T> {
		public void madeSelection(T selection);
	}

	public interface SelectionObjectAdapter<T> {
		public String getTitle(T item);
	}

}
