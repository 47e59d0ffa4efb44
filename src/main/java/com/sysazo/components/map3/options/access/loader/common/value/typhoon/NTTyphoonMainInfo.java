/*
 * Wraps the reported typhoons in a read-only view, so callers of getTyphoonList cannot add or
 * remove entries.
 */
package com.sysazo.components.map3.options.access.loader.common.value.typhoon;

import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonData;

import java.util.Collections;
import java.util.List;

/**
 * The typhoons the server reports now, each with its forecasts.
 */
public final class NTTyphoonMainInfo {

    private final List<NTTyphoonData> typhoonList;

    public NTTyphoonMainInfo(List<NTTyphoonData> typhoonList) {
        // The view still shows later changes made through the caller's own list, and a null list
        // makes unmodifiableList throw NullPointerException.
        this.typhoonList = Collections.unmodifiableList(typhoonList);
    }

    public List<NTTyphoonData> getTyphoonList() {
        return typhoonList;
    }
}
