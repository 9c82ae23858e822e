/*
 * Keeps a card's gift card selections next to the option lists they are picked from. clone gives a
 * copy whose selections can be edited and then compared with the original's, because only the
 * selection list is copied deeply. The option map and the denomination code stay shared between
 * the copies, so they are best treated as read-only.
 */
package com.selralin.services.model.rewards;

import com.selralin.services.model.BarclayServiceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The APS gift card preferences of a card (GET_APS_REWARDS): the selected value of each
 * attribute, the options of each attribute by its code, and which attribute is the denomination.
 */
public class RewardGiftCardResult extends BarclayServiceResult implements Cloneable {

	private static final long serialVersionUID = 1L;

	private List<RewardValue> selectedAttributes;
	private Map<String, List<RewardValue>> attributeOptions;
	private String denominationCd;

	public List<RewardValue> getSelectedAttributes() {
		return selectedAttributes;
	}

	public void setSelectedAttributes(List<RewardValue> selectedAttributes) {
		this.selectedAttributes = selectedAttributes;
	}

	public Map<String, List<RewardValue>> getAttributeOptions() {
		return attributeOptions;
	}

	public void setAttributeOptions(Map<String, List<RewardValue>> attributeOptions) {
		this.attributeOptions = attributeOptions;
	}

	public String getDenominationCd() {
		return denominationCd;
	}

	public void setDenominationCd(String denominationCd) {
		this.denominationCd = denominationCd;
	}

	/**
	 * The copy has its own selections, so changing them leaves this result as it is.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies fields by reference, so attributeOptions and denominationCd point at
		// the same objects as in the original.
		RewardGiftCardResult copy = (RewardGiftCardResult) super.clone();
		copy.selectedAttributes = new ArrayList<RewardValue>();
		// selectedAttributes must be non-null here or cloning throws NullPointerException. Each
		// entry is rebuilt field by field, so any new RewardValue field has to be copied here as
		// well.
		for (RewardValue selected : selectedAttributes) {
			RewardValue value = new RewardValue();
			value.setCode(selected.getCode());
			value.setValue(selected.getValue());
			value.setAttributeDescription(selected.getAttributeDescription());
			copy.selectedAttributes.add(value);
		}
		return copy;
	}
}
