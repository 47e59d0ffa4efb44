/*
 * Factory interface that builds a java.util.Map from an Android Context.
 */
package app.navigation;

import android.content.Context;

import java.util.Map;

public interface MapProvider {
    public Map createMap(Context context);
}
