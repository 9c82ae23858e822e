/*
 * Sets the activity's result to canceled, with no data, and then finishes it, so the caller
 * receives RESULT_CANCELED.
 */
package support;

import android.app.Activity;
import android.view.View;

/**
 * The header's close button: leaves the screen with nothing chosen.
 */
public class CloseClickListener implements View.OnClickListener {

    private final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result must be set before finish, because it is delivered when the activity closes.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
