package eu.galrilia.hckosice.listeners;

/**
 * Listener for selecting a navigation item
 */
public interface NavigationSelectListener  {

    /**
     * A single callback with no arguments; the implementer decides which item to select.
     */
    void selectNavigationItem();
}
