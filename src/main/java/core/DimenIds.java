/*
 * Keeps the title text size id in one named constant for screen code.
 */
package core;

import com.selralin.R;

/** The sizes of the welcome screen. */
public class DimenIds {

    public static final int welcomeTitleTextSize = R.dimen.welcome_title_text_size;
}
