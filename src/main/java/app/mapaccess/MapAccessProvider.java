/*
 * Implements MapAccessSource by delegating to MapAccessFactory.createMapAccessWithListener, so map
 * access built through it has the full set of layers and an optional listener.
 */
package app.mapaccess;

import android.content.Context;

import mapcore.MapAccessSource;

import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;

public final class MapAccessProvider implements MapAccessSource {
    @Override 
    public NTMapAccess createMapAccess(Context ctx, final NTOnAccessRequestListener ntOnAccessRequestListener) {
        NTMapAccess mapAccess = MapAccessFactory.createMapAccessWithListener(ctx, ntOnAccessRequestListener);
        return mapAccess;
    }
}
