/*
 * Base class that keeps the application context rather than the context it is given, for use by
 * subclasses.
 */
package app.navigation;

import android.content.Context;

public abstract class ContextHolder {
    protected final Context context;

    protected ContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }
}
