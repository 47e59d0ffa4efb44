package mapcore;

import android.content.Context;

import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;

/**
 * Builds the access (the map data source) the map core draws from.
 */
public interface MapAccessSource {
    NTMapAccess createMapAccess(Context context, NTOnAccessRequestListener listener);
}
