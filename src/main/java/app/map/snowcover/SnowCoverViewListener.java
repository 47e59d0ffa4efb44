/*
 * Contract for anything that takes a SnowCoverControllerView to bind.
 */
package app.map.snowcover;

import biz.sysazo.fleet.mapui.widget.snowcover.SnowCoverControllerView;

public interface SnowCoverViewListener {
    void bindView(SnowCoverControllerView view);
}
