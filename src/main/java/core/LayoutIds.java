/*
 * Keeps the welcome screen layout id in one constant for inflation.
 */
package core;

import com.selralin.R;

/** The layouts the welcome screen inflates. */
public class LayoutIds {

    public static final int welcomeScreen = R.layout.welcome_screen;
}
