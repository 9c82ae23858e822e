/*
 * Shows a dialog that estimates reward points from a purchase amount and a redemption category,
 * each picked in its own child dialog. Tapping the amount row or the category row opens a reused
 * PurchaseAmountFragment or RedemptionTypeSelectionFragment, with this fragment set as its target.
 * The public setPurchaseAmount and setRedemptionType accept the picked values, restyle their
 * labels and call getCaluculatedPoints, which asks GetPYBCalculatedPointsService for points only
 * once both values are set. The reply arrives in serviceRequestCompleted, which either fills and
 * shows the points row or hides it, and onResume hides the row again.
 */
package com.selralin.rewards;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.ServiceException;
import com.selralin.services.helpers.GetPYBCalculatedPointsService;
import com.selralin.services.model.CalculatorRateCategory;
import com.selralin.services.model.GetPYBCalculatedPoints;
import com.selralin.ui.BCDialogFragment;
import com.selralin.utils.StringUtils;

import java.math.BigDecimal;

public class FunPointsCaluculatorFragment extends BCDialogFragment {
	private TextView Tv_PurchaseAmount, Tv_RedemptionType, tv_FunPoints;
	private ImageView Btn_Close;

	/**
	 * Created lazily by the getters at the bottom and then kept, so every tap reuses one dialog
	 * instance.
	 */
	private PurchaseAmountFragment purchaseDialog;
	private RedemptionTypeSelectionFragment redemptionDialog;
	/**
	 * Starts at 0.0, which getCaluculatedPoints treats as no amount entered yet.
	 */
	private double mPurchaseAmount;
	/**
	 * Null until a category is chosen, and while it is null no points request is sent.
	 */
	private CalculatorRateCategory mSelectedCategory;
	private LinearLayout ll_funPoints;

	public static FunPointsCaluculatorFragment getInstance() {
		return new FunPointsCaluculatorFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_funpoints_caluculator,
				null);
		Tv_PurchaseAmount = (TextView) view
				.findViewById(R.id.tv_purchase_amount);
		Tv_RedemptionType = (TextView) view
				.findViewById(R.id.tv_redemption_type);
		tv_FunPoints = (TextView) view.findViewById(R.id.tv_funpoints);
		ll_funPoints = (LinearLayout) view.findViewById(R.id.ll_funpoints);
		initCloseBtnView(view);
		initPurchaseAmountView(view);
		initRedemptionTypeView(view);
		return view;
	}

	private void initCloseBtnView(View view) {
		Btn_Close = (ImageView) view.findViewById(R.id.closeBtn);
		Btn_Close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
	}

	private void initRedemptionTypeView(View view) {
		LinearLayout ll_RedemptionType = (LinearLayout) view
				.findViewById(R.id.ll_redemption_type);
		ll_RedemptionType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				// The same dialog instance is reused on each tap, and setTargetFragment with
				// getId() as the request code tells it which fragment to report back to.
				RedemptionTypeSelectionFragment redemptionTypeDialog = getRedemptionDialog();
				redemptionTypeDialog
						.setTargetFragment(FunPointsCaluculatorFragment.this,
								getId());
				redemptionTypeDialog.show(ft, "RedemptionTypeDialog");

			}
		});
	}

	private void initPurchaseAmountView(View view) {
		LinearLayout ll_PurchaseAmount = (LinearLayout) view
				.findViewById(R.id.ll_purchase_amount);
		ll_PurchaseAmount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				PurchaseAmountFragment purchaseAmountDialog = getPurchaseAmountDialog();
				purchaseAmountDialog
						.setTargetFragment(FunPointsCaluculatorFragment.this,
								getId());
				purchaseAmountDialog.show(ft, "PurchaseAmountDialog");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().trackRewardFunPointsCalculatorLoad();
		// Hides any earlier result each time the dialog resumes, so the row stays hidden until a
		// new successful reply arrives.
		hideFunPoints();
	}

	public void setPurchaseAmount(double purchaseAmount) {
		mPurchaseAmount = purchaseAmount;
		Tv_PurchaseAmount.setText(StringUtils.formatCurrency(purchaseAmount));
		Tv_PurchaseAmount.setTextColor(getResources().getColor(
				R.color.barclay_blue));
		// Asks for points again, but nothing is sent until a category has also been chosen.
		getCaluculatedPoints();
	}

	public void setRedemptionType(CalculatorRateCategory calculatorRateCategory) {
		this.mSelectedCategory = calculatorRateCategory;
		Tv_RedemptionType.setText(mSelectedCategory.getCategoryName());
		Tv_RedemptionType.setTextColor(getResources().getColor(
				R.color.barclay_blue));
		getCaluculatedPoints();
	}

	private void getCaluculatedPoints() {
		// Both inputs must be present: an amount of 0.0 or less, or no category, skips the
		// request. For example, an amount of 50.0 with a category selected sends a request, while
		// 0.0 does not.
		if (mPurchaseAmount > 0.0 && mSelectedCategory != null) {
			GetPYBCalculatedPointsService.getPYBCalculatedPoints(
					FunPointsCaluculatorFragment.this, mPurchaseAmount,
					mSelectedCategory.getRateGroupId());
		}
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		// Other reply types are only passed to the superclass and leave the points row as it is.
		if (obj instanceof GetPYBCalculatedPoints) {
			// Only a status code equal to "100", ignoring case, shows points, and any other code
			// hides the row.
			if (((GetPYBCalculatedPoints) obj).getStatusInfo().getStatusCode()
					.equalsIgnoreCase("100")) {
				long pointsNeeded = ((GetPYBCalculatedPoints) obj)
						.getCalculatedPts();
				// The long point count is wrapped in a BigDecimal for the shared rewards
				// formatter, with false passed as its second flag.
				String points = StringUtils.formatRewards(new BigDecimal(
						pointsNeeded), false);
				tv_FunPoints.setText(points);
				showFunPoints();
			} else {
				hideFunPoints();
			}

		}

	}

	@Override
	public void serviceRequestStarted() {
		super.serviceRequestStarted();
	}

	@Override
	public void serviceRequestFailed(ServiceException e) {
		super.serviceRequestFailed(e);

	}

	private void showFunPoints() {
		// Logs the calculator load event again each time a result is shown, in addition to the
		// call in onResume.
		AnalyticsManager.getInstance().trackRewardFunPointsCalculatorLoad();
		ll_funPoints.setVisibility(View.VISIBLE);
	}

	private void hideFunPoints() {
		ll_funPoints.setVisibility(View.GONE);
	}

	/**
	 * Creates the purchase amount dialog on first use and returns the same instance afterwards.
	 */
	private PurchaseAmountFragment getPurchaseAmountDialog() {
		if (purchaseDialog == null) {
			purchaseDialog = new PurchaseAmountFragment();
		}
		return purchaseDialog;
	}

	private RedemptionTypeSelectionFragment getRedemptionDialog() {
		if (redemptionDialog == null) {
			redemptionDialog = new RedemptionTypeSelectionFragment();
		}
		return redemptionDialog;
	}

}
