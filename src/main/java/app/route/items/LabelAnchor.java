/*
 * Bundles the priority, horizontal alignment, order and geographic position of a route label
 * anchor, all fixed when the constructor runs.
 */
package app.route.items;

import com.sysazo.components.common.location.NTGeoLocation;

public class LabelAnchor
{
    public static enum Alignment
    {
        RIGHT, CENTER, LEFT;

        private Alignment()
        {
        }
    }

    private Alignment alignment;
    private int order;
    private int priority;
    private NTGeoLocation position;

    /**
     * Arguments are stored as given; a null alignment or position is not checked here.
     */
    public LabelAnchor(int anchorPriority, Alignment anchorAlignment, int anchorOrder, NTGeoLocation anchorPosition)
    {
        priority = anchorPriority;
        alignment = anchorAlignment;
        order = anchorOrder;
        position = anchorPosition;
    }
}
