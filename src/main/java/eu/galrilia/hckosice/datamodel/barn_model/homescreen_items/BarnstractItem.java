/*
 * Abstract base holding the shared item fields: a name, a description, an actionButton string, and
 * two ints, iconResource and fragmentIDToStart. It declares no abstract methods, yet being
 * abstract it can only be created through a subclass; both ints read 0 until set.
 */
package eu.galrilia.hckosice.datamodel.barn_model.homescreen_items;

public abstract class BarnstractItem {

    private String name;
    private String description;
    private String actionButton;
    private int iconResource;
    private int fragmentIDToStart;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActionButton() {
        return actionButton;
    }

    public void setActionButton(String actionButton) {
        this.actionButton = actionButton;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public int getFragmentIDToStart() {
        return fragmentIDToStart;
    }

    public void setFragmentIDToStart(int fragmentIDToStart) {
        this.fragmentIDToStart = fragmentIDToStart;
    }
}
