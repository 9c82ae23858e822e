/*
 * activateMenuItem unwraps a NavigationItem to the menu item it carries and hands it to the
 * parent's overload; announcePageTitle speaks the activity title.
 */
package support;

import com.selralin.ui.BarclayCardBaseFragment;

/**
 * Base of the screens of another version of the app, joined to the main version's base fragment:
 * members are reached by id through dispatch, and menu items by NavigationItem.
 */
public class BaseFragment extends BarclayCardBaseFragment {

    /**
     * Runs the member with the given id; this base has none, so nothing runs.
     */
    public Object dispatch(int id, Object... args) {
        return null;
    }

    public void activateMenuItem(NavigationItem item) {
        // item must not be null; menuItem is already the parent's menu type.
        activateMenuItem(item.menuItem);
    }

    /**
     * Reads the screen's title out to accessibility services.
     */
    public void announcePageTitle() {
        // Before the view exists or once the fragment is detached, one of these getters returns
        // null, and the announcement is skipped.
        if (getView() != null && getActivity() != null) {
            getView().announceForAccessibility(getActivity().getTitle());
        }
    }
}
