/*
 * Adds a numbered dispatch entry point to the support dialog fragment, for the dialog screens that
 * extend it.
 */
package common;

import android.support.v4.app.DialogFragment;

/**
 * Base of the dialog screens taken from another version of the app; here the support library's
 * DialogFragment, as the rest of this app uses.
 */
public class BaseDialogFragment extends DialogFragment {

	/**
	 * Members of the subclasses are reached by id; no id is left over for this class.
	 */
	public Object dispatch(int id, Object... args) {
		// Any id that reaches this base returns null and has no effect.
		return null;
	}
}
