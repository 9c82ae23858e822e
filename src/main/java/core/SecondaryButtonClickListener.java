/*
 * On click, reports the close event through the shared tracking component and only then dismisses
 * the welcome screen fragment.
 */
package core;

import android.view.View;

import com.selralin.shell.ui.welcomescreen.WelcomeScreenFragment;

/**
 * The secondary button: reports the close event and closes the screen.
 */
public class SecondaryButtonClickListener implements View.OnClickListener {

    private final WelcomeScreenFragment fragment;

    public SecondaryButtonClickListener(WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((TrackingComponent) ServiceLocator.resolve(272061)).tracker().track(WelcomeScreenFragment.CLOSE_EVENT, null);
        fragment.dismiss();
    }
}
