package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;

/**
 * The life of a loader: each map update opens with onPreUpdate, in which the queue is emptied,
 * and closes with onPostUpdate, in which what the update queued is requested.
 */
public interface INTLoaderEvent {

    void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener loaderListener);

    void onPreUpdate();

    /**
     * @param currentActiveDataTypeList the data types the map shows now
     */
    void onPostUpdate(String[] currentActiveDataTypeList);

    void onPause();

    void onDestroy();
}
