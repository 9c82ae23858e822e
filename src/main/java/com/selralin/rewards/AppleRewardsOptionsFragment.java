/*
 * Shows the choices for one attribute and, on a tap, writes the choice into the RewardValue it was
 * given, then pops itself. Subclasses build it through withOptions and pass the selected value
 * straight from the result, so the edit lands in the result object the rewards screen holds. When
 * its view is destroyed, the rewards screen found by tag gets its controls enabled again.
 */
package com.selralin.rewards;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.services.model.rewards.RewardValue;
import com.selralin.ui.BarclayCardBaseFragment;

import java.util.List;

/**
 * Lists the options of one gift card attribute over the APS rewards screen. A tap makes the option
 * that attribute's selected value in the screen's cached result and goes back; leaving hands the
 * screen its controls back.
 */
public class AppleRewardsOptionsFragment extends BarclayCardBaseFragment {

	private RewardValue selected;
	private List<RewardValue> options;

	/**
	 * Generic so that each subclass gets its own type back. The values go into plain fields, not
	 * into the arguments Bundle.
	 */
	protected static <T extends AppleRewardsOptionsFragment> T withOptions(T fragment, RewardValue selected, List<RewardValue> options) {
		AppleRewardsOptionsFragment screen = fragment;
		screen.selected = selected;
		screen.options = options;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rewards_redemption_type, container, false);
		ListView list = (ListView) view.findViewById(R.id.lst_redemption_type);
		list.setAdapter(new ArrayAdapter<RewardValue>(getActivity(), R.layout.template_redemption_type, R.id.tv_redemptionType, options) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.tv_redemptionType)).setText(getItem(position).getAttributeDescription());
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				// Copies the code and description into the shared RewardValue rather than
				// replacing it, which is how the rewards screen sees the change.
				selected.setValue(options.get(position).getCode());
				selected.setAttributeDescription(options.get(position).getAttributeDescription());
				getMainActivity().popFragment();
			}
		});
		return view;
	}

	@Override
	public void onDestroyView() {
		// The tag is the rewards screen's class string, so that screen is found only if it was
		// added under that same tag.
		Fragment rewards = getFragmentManager().findFragmentByTag(AppleRewardsFragment.class.toString());
		if (rewards instanceof AppleRewardsFragment) {
			((AppleRewardsFragment) rewards).enableUI();
		}
		super.onDestroyView();
	}
}
