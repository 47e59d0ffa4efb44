/*
 * Main-screen callback that also exposes the map feature host used for spot details.
 */
package app.obvinor;

import app.base.MainScreenCallback;
import app.mapcommon.MapFeatureHost;

public interface SpotDetailHost extends MainScreenCallback {
    MapFeatureHost getSpotDetailHelper();
}
