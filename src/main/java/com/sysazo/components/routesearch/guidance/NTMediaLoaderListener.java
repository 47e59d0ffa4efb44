package com.sysazo.components.routesearch.guidance;

/**
 * Told of the media loader's progress.
 */
public interface NTMediaLoaderListener {
}
