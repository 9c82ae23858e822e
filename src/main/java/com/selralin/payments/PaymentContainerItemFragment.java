/*
 * Base class for fragments hosted by PaymentContainerFragment, holding a package-private
 * back-reference that the container sets.
 */
package com.selralin.payments;

import com.selralin.ui.BarclayCardBaseFragment;

/**
 *
 * Super class for any fragment that is held in the Payment container fragment.
 * 
 *
 */

public class PaymentContainerItemFragment extends BarclayCardBaseFragment{

	/**
	 * Null until setContainerFragment is called.
	 */
	private PaymentContainerFragment containerFragment;
	
	PaymentContainerFragment getContainerFragment() {
		return containerFragment;
	}
	
	void setContainerFragment(PaymentContainerFragment containerFragment) {
		this.containerFragment = containerFragment;
	}
}
