/*
 * Runs the country list service for call ids whose remainder is 4, modulo the literal XORed with
 * ConstantSourceDN's key; every call returns null.
 */
package support;

import com.selralin.services.BarclayServiceListener;
import com.selralin.services.helpers.GetCountryListRegistrationService;

/**
 * Routes a service call id to this version's service helper.
 */
public class FragmentEventDispatcher {

    public static Object invoke(int id, Object... args) {
        switch (id % (0x262771f0 ^ ConstantSourceDN.get())) {
            case 4:
                // args[0] must be a Boolean and args[1] a listener, or these casts throw.
                GetCountryListRegistrationService.getCountryList((Boolean) args[0],
                        (BarclayServiceListener) args[1]);
                break;
        }
        return null;
    }
}
