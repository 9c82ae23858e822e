/*
 * Receives the picked country's name; CountryPickerDialog passes it to the picker fragment.
 */
package common;

/**
 * Told the name of the country the user picked.
 */
public interface CountrySelectionListener {

	void countrySelected(String countryName);
}
