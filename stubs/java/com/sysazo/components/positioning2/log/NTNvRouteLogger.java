/*
 * Stand-in: the positioning engine's native route logger, which can't be had. It writes nothing.
 */
package com.sysazo.components.positioning2.log;

public class NTNvRouteLogger {
    public void setOutputPath(String path) {
    }

    public void writeSearchResult(long pointer) {
    }
}
