/*
 * Keeps the welcome title and description text ids as constants for screen code.
 */
package core;

import com.selralin.R;

/** The texts of the welcome screen. */
public class StringIds {

    public static final int welcomeTitle = R.string.welcome_title;
    public static final int welcomeDescription = R.string.welcome_description;
}
