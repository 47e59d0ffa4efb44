/*
 * Contract for loading stored logs as a list using an Android context.
 */
package app.locationlog;

import android.content.Context;

import java.util.ArrayList;

public interface LogSource {
    public ArrayList loadLogs(Context ctx);
}
