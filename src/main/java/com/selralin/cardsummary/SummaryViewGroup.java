/*
 * Fills the summary tiles found among its inflated children. setAccountVO writes the formatted
 * balance, available credit and purchase APR, and setRewardsVO shows or hides the rewards tile.
 * The views are looked up in onFinishInflate, so neither setter may be called before inflation
 * finishes.
 */
package com.selralin.cardsummary;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.services.model.AccountVO;
import com.selralin.services.model.RewardsVO;
import com.selralin.utils.StringUtils;

/**
 * The summary tiles: current balance, available credit and purchase APR, and the rewards tile,
 * shown only while the rewards are valid. A null value clears them.
 */
public class SummaryViewGroup extends LinearLayout {

	private TextView mCurrentBalance;
	private TextView mAvailableCredit;
	private TextView mApr;
	private View mRewardsTile;
	private TextView mRewardsPoints;
	private TextView mRewardsDescription;

	public SummaryViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mCurrentBalance = (TextView) findViewById(R.id.tv_currentBalance);
		mAvailableCredit = (TextView) findViewById(R.id.tv_availableCredit);
		mApr = (TextView) findViewById(R.id.tv_apr);
		mRewardsTile = findViewById(R.id.rl_rewards);
		mRewardsPoints = (TextView) findViewById(R.id.tv_rewardsPoints);
		mRewardsDescription = (TextView) findViewById(R.id.tv_rewardsDescription);
	}

	public void setAccountVO(AccountVO accountVO) {
		// A null accountVO sets all three texts to null, which blanks the tiles instead of leaving
		// the values of an earlier card.
		mCurrentBalance.setText(accountVO == null ? null : StringUtils.formatCurrency(accountVO.getCurrentBalance()));
		mAvailableCredit.setText(accountVO == null ? null : StringUtils.formatCurrency(accountVO.getAvailableCredit()));
		mApr.setText(accountVO == null ? null : accountVO.getPurchaseApr());
	}

	public void setRewardsVO(RewardsVO rewardsVO) {
		// A null or invalid rewards value hides the tile and leaves its texts as they were.
		if ((rewardsVO == null) || !rewardsVO.isValidForRewards()) {
			mRewardsTile.setVisibility(View.GONE);
			return;
		}
		mRewardsTile.setVisibility(View.VISIBLE);
		mRewardsPoints.setText(StringUtils.formatRewards(rewardsVO.getRewardsPoints(), false));
		// The description is parsed as HTML, so its tags become styling instead of appearing as
		// text.
		mRewardsDescription.setText(Html.fromHtml(rewardsVO.getRewardsDescription()));
	}
}
