/*
 * Checks a balance transfer amount against fixed limits and the account's available credit, and
 * builds the description text for a balance transfer offer. createOfferText builds up to three
 * sentences in a fixed order: the APR period, the transfer fee and the post-by date. Each sentence
 * is added only when its source data is present. The two private helpers either append to the text
 * built so far or start it when it is still null.
 */
package com.selralin.tools.balancetransfer;

import com.selralin.BarclayCardApplication;
import com.selralin.constants.Constants;
import com.selralin.services.model.OfferInstanceList;
import com.selralin.utils.CalendarUtils;
import com.selralin.utils.StringUtils;

import java.math.BigDecimal;

public class BalanceTransferUtils {

	/**
	 * The amount passes only if it is between 100 and 20000 inclusive and also no more than the
	 * available credit in the application's summary result. For example, 150 with 120 of available
	 * credit returns false even though it is in range. The range check is the only step that sets
	 * true, and the credit check can only clear it.
	 */
	public static boolean isValidBalanceTransferAmount(double amount) {
		boolean isValid = false;

		if (amount >= 100.0 && amount <= 20000) {
			isValid = true;
		}

		if (amount > BarclayCardApplication.getApplication().getSummaryResult().getAccountVO().getAvailableCredit()) {
			isValid = false;
		}
		return isValid;
	}

	public static String createOfferText(OfferInstanceList item) {
		String offerType;
		String offerText = null;

		// An offer type of "TLP", in any letter case, is shown as "Introductory"; any other type
		// is shown as returned.
		if (!BalanceTransferDataManager.getInstance().getOfferType(item).equalsIgnoreCase("TLP")) {
			offerType = BalanceTransferDataManager.getInstance().getOfferType(item);
		} else {
			offerType = "Introductory";
		}

		String rate = StringUtils.removeDecimalSeparatorFromWholeNumber(item.getOffer().getRate()) + Constants.PERCENTILE;

		// A missing rate or fee percent stays null, so its sentence below is left out.
		String goToRate = item.getOffer().getGoToRate() == null ? null
		    : StringUtils.removeDecimalSeparatorFromWholeNumber(item.getOffer().getGoToRate()) + Constants.PERCENTILE;

		String feePercent = item.getOffer().getFeePercent() == null ? null
		    : StringUtils.removeDecimalSeparatorFromWholeNumber(item.getOffer().getFeePercent()) + Constants.PERCENTILE;

		BigDecimal maxFee = item.getOffer().getFeeMax();

		// A maximum fee whose integer part is zero or less is shown as the word "no", which makes
		// the fee sentence read "no maximum". For example, 0.50 has intValue 0 and becomes "no".
		String maxValue = maxFee.intValue() > 0 ? "$" + StringUtils.formatRewards(item.getOffer().getFeeMax(), true) : "no";

		// The APR sentence needs the go-to rate, the expiration date and the offer type all to be
		// non-empty. When any of them is missing, offerText is still null when the fee step runs.
		if (!StringUtils.isNullOrEmpty(goToRate, item.getOffer().getExpirationDate(), offerType)) {
			offerText = rate + " " + offerType + " APR until "
			    + CalendarUtils.stringSlashFormat(item.getOffer().getExpirationDate()) + ", after that " + goToRate + ". ";
		}

		if (!StringUtils.isNullOrEmpty(feePercent)) {
			offerText = addFeeDetailsToOfferText(item, offerText, feePercent, maxValue);

		}

		if (!StringUtils.isNullOrEmpty(item.getOffer().getPostByDate())) {
			offerText = addPostByDateToOfferText(item, offerText);

		}
		// Null when the APR, fee and post-by conditions all fail.
		return offerText;
	}

	private static String addFeeDetailsToOfferText(OfferInstanceList item, String offerText, String feePercent,
	    String maxValue) {
		// Appends the fee sentence when an APR sentence exists, or starts the text with it
		// otherwise. The minimum fee always gets a "$" prefix, while maxValue already carries its
		// own "$" or is "no".
		return offerText != null ? offerText + feePercent + " Balance transfer fee ("
		    + "$" + StringUtils.formatRewards(item.getOffer().getFeeMin(), true) + " minimum / "
		    + maxValue + " maximum). " : feePercent + " Balance transfer fee ("
		    + "$" + StringUtils.formatRewards(item.getOffer().getFeeMin(), true) + " minimum / "
		    + maxValue + " maximum). ";
	}

	private static String addPostByDateToOfferText(OfferInstanceList item, String offerText) {
		// Uses the same append-or-start rule as the fee sentence, so the post-by sentence can be
		// the only text when the earlier two were skipped.
		return offerText != null ? offerText + "Transaction must post to your account by "
		    + CalendarUtils.stringSlashFormat(item.getOffer().getPostByDate()) + ". " : "Transaction must post to your account by "
		    + CalendarUtils.stringSlashFormat(item.getOffer().getPostByDate()) + ". ";
	}
}
