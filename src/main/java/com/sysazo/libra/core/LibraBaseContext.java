/*
 * Supplies fixed configuration defaults on top of ContextHolder: the held Android context, ONLINE
 * positioning mode, the files directory path as the storage key, and the TOKYO datum.
 */
package com.sysazo.libra.core;

import android.content.Context;

import app.navigation.ContextHolder;

import com.sysazo.components.common.location.NTDatum;

public abstract class LibraBaseContext extends ContextHolder implements ConfigSource {

    public LibraBaseContext(final Context context) {
        super(context);
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final PositioningMode getSettings() {
        return PositioningMode.ONLINE;
    }

    @Override
    public String getStorageKey() {
        // Subclasses may override this and getDatum; getContext and getSettings are final.
        return context.getFilesDir().toString();
    }

    @Override
    public NTDatum getDatum() {
        return NTDatum.TOKYO;
    }

}
