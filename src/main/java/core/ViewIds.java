/*
 * Gathers the ids of the welcome screen's title, description, image, bottom layout and two
 * buttons, so screen code finds its views by these names.
 */
package core;

import com.selralin.R;

/** The views the welcome screen looks up. */
public class ViewIds {

    public static final int title = R.id.title;
    public static final int description = R.id.description;
    public static final int image = R.id.image;
    public static final int bottomLayout = R.id.bottom_layout;
    public static final int actionButton = R.id.action_button;
    public static final int secondaryButton = R.id.secondary_button;
}
