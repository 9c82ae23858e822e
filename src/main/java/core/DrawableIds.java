/*
 * Keeps the welcome image id in one named constant for screen code.
 */
package core;

import com.selralin.R;

/** The pictures of the welcome screen. */
public class DrawableIds {

    public static final int welcomeImage = R.drawable.welcome_image;
}
