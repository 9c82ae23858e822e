/*
 * Wraps the app's navigation menu items so screens name one by this enum; BaseFragment unwraps
 * menuItem when it activates one.
 */
package support;

import com.selralin.ui.NavigationMenuSection.NavigationMenuSectionItem;

/**
 * The navigation menu's items, each the main version's menu item.
 */
public enum NavigationItem {
    REWARDS(NavigationMenuSectionItem.REWARDS);

    public final NavigationMenuSectionItem menuItem;

    NavigationItem(NavigationMenuSectionItem menuItem) {
        this.menuItem = menuItem;
    }
}
