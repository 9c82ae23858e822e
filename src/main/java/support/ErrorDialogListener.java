/*
 * Closes whatever dialog DialogManager is showing, then finishes the activity, so dismissing the
 * error also leaves the screen behind it.
 */
package support;

import android.app.Activity;
import android.view.View;

import com.selralin.ui.DialogManager;

/**
 * The button of an error dialog shown over a screen: closes the dialog and leaves the screen.
 */
public class ErrorDialogListener implements View.OnClickListener {

    private final Activity activity;

    public ErrorDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().closeDialog();
        activity.finish();
    }
}
