package app.vics;

import biz.sysazo.fleet.mapui.widget.vics.VicsTimeView;

/**
 * Injects the traffic-information time view; the view component serves it.
 */
public interface VicsComponent {
    void bindView(VicsTimeView view);
}
