/*
 * Builds the country picker fragment from the listener, the country list and the already chosen
 * country, then shows it as a dialog through the given fragment manager, tagged with the
 * fragment's simple class name.
 */
package common;

import android.support.v4.app.FragmentManager;

import com.selralin.kyc.KYCSelectCountryFragment;
import com.selralin.services.model.Country;

import java.util.List;

/**
 * Shows the country picker over the screen.
 */
public class CountryPickerDialog {

	public static void show(FragmentManager fragmentManager, CountrySelectionListener listener,
			List<Country> countries, String existingCountry) {
		KYCSelectCountryFragment.getInstance(listener, countries, existingCountry)
				.show(fragmentManager, KYCSelectCountryFragment.class.getSimpleName());
	}
}
