/*
 * A validity rule that also carries a holiday-mode target, so the target travels with the period
 * in which it applies.
 */
package app.geo;

import app.traffic.model.MapTypes;

public class ScheduledItem extends Validity {
    private MapTypes.HolidayMode target;

    public ScheduledItem(final ValidityType validityType) {
        super(validityType);
    }

    public MapTypes.HolidayMode getTarget() {
        return this.target;
    }

    public void setTarget(final MapTypes.HolidayMode target) {
        this.target = target;
    }
}
