/*
 * Binds offer items into offer card rows for a BaseInflaterAdapter, reusing a recycled card and
 * its cached views when one is given. Each card shows the offer rate with a percent sign and text
 * built by BalanceTransferUtils. Its select button stores the offer in BalanceTransferDataManager
 * and starts BalanceTransferMakeFragmentActivity.
 */
package com.selralin.tools.balancetransfer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selralin.R;
import com.selralin.constants.Constants;
import com.selralin.services.model.OfferInstanceList;
import com.selralin.utils.StringUtils;
import com.selralin.widgets.BaseInflaterAdapter;
import com.selralin.widgets.IAdapterViewInflater;

public class BalanceTransferOfferItemInflaterView implements
		IAdapterViewInflater<OfferInstanceList> {
	private class ViewHolder {
		private TextView titleNumber;
		private Button selectOffer;
		private TextView offerTextView;
	}

	@Override
	public View inflate(final BaseInflaterAdapter<OfferInstanceList> adapter,
			int pos, View convertView, final ViewGroup parent) {

		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		final ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.balance_transfer_offer_card,
					parent, false);

			holder = new ViewHolder();

			holder.titleNumber = (TextView) convertView
					.findViewById(R.id.header_number);

			holder.selectOffer = (Button) convertView
					.findViewById(R.id.btn_selectOffer);

			holder.offerTextView = (TextView) convertView
					.findViewById(R.id.offer_txt_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OfferInstanceList item = adapter.getTItem(pos);

		setUpCellView(item, holder);
		// Set on every bind, so a recycled card selects the item it now shows and not an earlier
		// one.
		holder.selectOffer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saved before the activity starts, so the new screen can read the chosen offer
				// from the manager.
				BalanceTransferDataManager.getInstance().setOfferInstance(item);
				Intent btIntent = new Intent(parent.getContext(),
						BalanceTransferMakeFragmentActivity.class);
				parent.getContext().startActivity(btIntent);

			}
		});
		return convertView;

	}

	public void setUpCellView(OfferInstanceList item, ViewHolder holder) {


		// The rate goes through removeDecimalSeparatorFromWholeNumber before Constants.PERCENTILE
		// is appended.
		holder.titleNumber.setText(StringUtils
				.removeDecimalSeparatorFromWholeNumber(item.getOffer().getRate())
						+ Constants.PERCENTILE);


		String offerText = BalanceTransferUtils.createOfferText(item);

		holder.offerTextView.setText(offerText);

	}

}
