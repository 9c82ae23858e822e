/*
 * Contract for registration steps: validating their fields and reacting when shown.
 */
package com.selralin.registration;

public interface IRegistrationFragments {
    boolean validateAllFields();

    void onFragmentDisplay();
}
