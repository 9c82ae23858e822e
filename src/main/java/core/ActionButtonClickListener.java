/*
 * On click, fetches the shared tracking component by id, reports the fragment's explore event,
 * then dismisses the welcome screen dialog.
 */
package core;

import android.view.View;

import com.selralin.shell.ui.welcomescreen.WelcomeScreenFragment;

/**
 * The action button: reports the explore event and closes the screen.
 */
public class ActionButtonClickListener implements View.OnClickListener {

    private final WelcomeScreenFragment fragment;

    public ActionButtonClickListener(WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((TrackingComponent) ServiceLocator.resolve(272061)).tracker().track(WelcomeScreenFragment.EXPLORE_EVENT, null);
        fragment.dismiss();
    }
}
