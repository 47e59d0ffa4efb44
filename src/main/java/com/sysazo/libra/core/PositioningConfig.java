/*
 * Holds the options used to start a positioning session: a server log configuration built from the
 * environment, user and id; an optional file log configuration rooted in the app's external files
 * directory; and enabled and debug flags that default to true and false.
 */
package com.sysazo.libra.core;

import android.content.Context;

import java.io.File;
import poslog.LogServerType;
import poslog.PosLogConfig;
import poslog.ServerLogConfig;

public final class PositioningConfig
{
    private final int refreshIntervalSec = 60;
    private final int maxAgeSec = 5 * 60;

    private final ServerLogConfig remote;
    private final PosLogConfig fileCache;

    private boolean enabled = true;
    private boolean debug = false;

    ServerLogConfig getRemote()
    {
        return this.remote;
    }

    PosLogConfig getFileCache()
    {
        return this.fileCache;
    }

    public boolean isDebug()
    {
        return this.debug;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public PositioningConfig(final Context context, final Environment env, final String user, final String id)
    {
        final LogServerType type = env.toServerMode();

        this.remote = new ServerLogConfig(context, type, user, id);

        // getExternalFilesDir returns null when shared storage is unavailable; then fileCache
        // stays null and getFileCache returns null.
        final File dir = context.getExternalFilesDir(null);

        if (dir == null)
        {
            this.fileCache = null;
        }
        else {
            this.fileCache = new PosLogConfig(dir);
        }
    }

    public enum Environment
    {
        DEVELOP, PRODUCTION;

        /**
         * Only PRODUCTION maps to the production log server; every other value maps to DEVELOP.
         */
        LogServerType toServerMode()
        {
            switch (this)
            {
                case PRODUCTION:
                    return LogServerType.PRODUCTION;
                default:
                    return LogServerType.DEVELOP;
            }
        }
    }
}
