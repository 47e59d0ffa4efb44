package app.visibility;

import guidance.GuidanceItem;

/**
 * A component whose visibility can be read and changed.
 */
public interface VisibilityTarget {
    /**
     * Get the current visibility of a component
     * @return The current visibility
     */
    int getVisibility();

    /**
     * Set the visibility of a component
     *
     * @param newVisibility The new visibility
     */
    void setVisibility(int newVisibility);

    /**
     * Passes a guidance item to the target.
     *
     * @param guidanceItem the guidance item
     */
    void setCallback(GuidanceItem guidanceItem);
}
