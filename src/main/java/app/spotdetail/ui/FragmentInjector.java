/*
 * Injects dependencies into a MapSpotDetailContentFragment. BaseSpotDetailFragment calls it once,
 * on attach.
 */
package app.spotdetail.ui;

public interface FragmentInjector {
    void injectMembers(MapSpotDetailContentFragment mapSpotDetailContentFragment);
}
