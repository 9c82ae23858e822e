/*
 * Shows a dialog listing the redemption calculator categories held by the RewardsDataManager
 * singleton. A tap passes the chosen category to the target fragment and dismisses the dialog, and
 * the back chevron dismisses it without a choice. The adapter reads the category list from the
 * singleton on every call instead of keeping a copy, so the row count, the items and the labels
 * always match the list as it stands at that call. Whoever shows this dialog must set a
 * FunPointsCaluculatorFragment as its target fragment first.
 */
package com.selralin.rewards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.ui.BCDialogFragment;

public class RedemptionTypeSelectionFragment extends BCDialogFragment{

	private ListView mListView_RedemptionType;
	private RedemptionTypeAdapter mRedemptionTypeAdapter;
	private ImageView btn_back;
	private FunPointsCaluculatorFragment mFunPointsCaluculatorFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_rewards_redemption_type, null);
		mListView_RedemptionType = (ListView) view.findViewById(R.id.lst_redemption_type);
		mListView_RedemptionType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		btn_back = (ImageView) view.findViewById(R.id.iv_backChevron);
		
		// The cast requires the target fragment to be a FunPointsCaluculatorFragment, and the
		// selection is delivered to this reference.
		mFunPointsCaluculatorFragment = (FunPointsCaluculatorFragment) getTargetFragment();
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getDialog().dismiss();
				
			}
		});
		
		mRedemptionTypeAdapter = new RedemptionTypeAdapter(getActivity());
		mListView_RedemptionType.setAdapter(mRedemptionTypeAdapter);
		
		mListView_RedemptionType.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{

				// The row position indexes straight into the same category list the adapter draws
				// from, so row i maps to category i as long as the list has not changed since the
				// rows were drawn.
				mFunPointsCaluculatorFragment.setRedemptionType(RewardsDataManager.getInstance().getRedemptionCaluculatorCategories().get(position));
				getDialog().dismiss();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		
		super.onResume();
		// Fires on every resume, so reopening the dialog or returning to it records another load.
		AnalyticsManager.getInstance().trackRewardFunPointsRedemptionTypeLoad();
	}
	
	private class RedemptionTypeAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		
		public RedemptionTypeAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
		
			// The count is re-read from the singleton each time, so the list never caches a size
			// that could go stale.
			return RewardsDataManager.getInstance().getRedemptionCaluculatorCategories().size();
		}

		@Override
		public Object getItem(int position) {
			return  RewardsDataManager.getInstance().getRedemptionCaluculatorCategories().get(position);
			
		}

		@Override
		public long getItemId(int position) {
			// The id is only the row position. No stable id comes from the category.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A row is inflated only when the list offers no recycled view. The holder stored in
			// the tag means findViewById runs once per row view rather than on every bind.
			if (convertView == null) 
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.template_redemption_type, parent, false);
				holder.tv_RedemptionType = (TextView) convertView.findViewById(R.id.tv_redemptionType);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_RedemptionType.setText(RewardsDataManager.getInstance().getRedemptionCaluculatorCategories().get(position).getCategoryName());
			
			return convertView;


		}
	}
	/**
	 * Caches the label view of one recycled row so that getView can rebind it without looking it
	 * up again.
	 */
	public class ViewHolder {
		
		public TextView tv_RedemptionType;
	}
}
