/*
 * Maps a numbered call to the country list service: the id modulo a divisor built from the key
 * picks the case, and only case 4 does any work.
 */
package common;

import com.selralin.services.BarclayServiceListener;
import com.selralin.services.helpers.GetCountryListRegistrationService;

/**
 * Routes a service call id to this version's service helper.
 */
public class FragmentEventDispatcher {

	public static Object dispatch(int id, Object... args) {
		// The divisor is the literal XORed with ConstantSource.value(); an id with any other
		// remainder falls through and returns null.
		switch (id % (0x262771f0 ^ ConstantSource.value())) {
		case 4:
			// args must hold a Boolean and then a listener, or these casts throw.
			GetCountryListRegistrationService.getCountryList((Boolean) args[0],
					(BarclayServiceListener) args[1]);
			break;
		}
		return null;
	}
}
