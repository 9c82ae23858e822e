/*
 * Lists the cash-back delivery options held by RewardsDataManager as a full-screen, single-choice
 * dialog. Tapping a row passes the option at that position to the target CashBackRewardsFragment
 * through setRedemptionType, then closes the dialog. getInstance hands out one static instance
 * until onDestroy clears it. The target fragment must be set before the view is created, because
 * onCreateView casts it.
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
import com.selralin.services.model.CashBackDeliveryOption;
import com.selralin.ui.BCDialogFragment;

public class CashbackDeliveryTypeFragment extends BCDialogFragment {

    /**
     * Held in a static field until the dialog is destroyed, so callers meanwhile share one
     * instance.
     */
    private static CashbackDeliveryTypeFragment mInstance;
    /**
     * One instance is shared while the dialog exists, so callers get the same dialog until it is
     * destroyed.
     */
    private ListView mListView_RedemptionType;
    private RedemptionTypeAdapter mRedemptionTypeAdapter;
    private CashBackRewardsFragment targetFragment;
    private ImageView iv_back;

    public static CashbackDeliveryTypeFragment getInstance() {
        if (mInstance == null) {
            mInstance = new CashbackDeliveryTypeFragment();
        }
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_redemption_type, null);

        iv_back = (ImageView) view.findViewById(R.id.iv_backChevron);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        mListView_RedemptionType = (ListView) view.findViewById(R.id.lst_redemption_type);
        mListView_RedemptionType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The cast fails unless the caller set a CashBackRewardsFragment as target before show.
        targetFragment = (CashBackRewardsFragment) getTargetFragment();
        mRedemptionTypeAdapter = new RedemptionTypeAdapter(getActivity());
        mListView_RedemptionType.setAdapter(mRedemptionTypeAdapter);
        mListView_RedemptionType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the same list the adapter reads, so that list must not
                // change while the dialog is open.
                CashBackDeliveryOption selectedOption = RewardsDataManager.getInstance().getDeliveryOptions().get(position);
                targetFragment.setRedemptionType(selectedOption);
                getDialog().dismiss();
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default dialog frame with a title-less black theme.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().trackRewardsRedemptionTypeScreenLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference makes the next getInstance build a new dialog.
        mInstance = null;
    }

    /**
     * Kept in each row view's tag so reused rows skip findViewById.
     */
    public class ViewHolder {
        public TextView tv_RedemptionType;

    }

    private class RedemptionTypeAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public RedemptionTypeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Read from RewardsDataManager on each call, so the row count follows whatever options
            // were last stored.
            return RewardsDataManager.getInstance().getDeliveryOptions().size();
        }

        @Override
        public Object getItem(int position) {
            return RewardsDataManager.getInstance().getDeliveryOptions().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.template_redemption_type, parent, false);
                holder.tv_RedemptionType = (TextView) convertView.findViewById(R.id.tv_redemptionType);
                convertView.setTag(holder);
            } else {
                // A recycled row already carries its holder, so only the text below is updated.
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_RedemptionType.setText(RewardsDataManager.getInstance().getDeliveryOptions().get(position).getLabel());
            return convertView;
        }
    }
}
