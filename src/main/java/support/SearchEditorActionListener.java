/*
 * Handles any editor action on the search field by hiding the soft keyboard for that field's
 * window, whatever the action id or key event.
 */
package support;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard's search key: the list already shows the matches, so the keyboard goes away.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final Activity activity;

    public SearchEditorActionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning true tells the framework the action is handled, so its default handling is
        // skipped.
        return true;
    }
}
