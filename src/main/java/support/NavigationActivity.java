package support;

/**
 * An activity with a navigation menu whose items can be marked selected.
 */
public interface NavigationActivity {

    /**
     * Implementers set the selected state of the menu item with this id.
     */
    void setNavigationItemSelected(int menuItemId, boolean selected);
}
