/*
 * Gives a controller view its presenter by writing the view's stateHolder field directly,
 * replacing any earlier value.
 */
package app.map.snowcover;

import biz.sysazo.fleet.mapui.widget.snowcover.SnowCoverControllerView;

public abstract class SnowCoverViewBinder {
    public static void attachController(SnowCoverControllerView snowCoverControllerView, SnowCoverPresenter value) {
        snowCoverControllerView.stateHolder = value;
    }
}
