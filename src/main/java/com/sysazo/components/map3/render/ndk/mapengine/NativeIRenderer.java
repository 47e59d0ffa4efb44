/*
 * Contract for a handle-backed renderer with a lifecycle, a bound data source, and a draw step
 * that takes a context and a camera.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public interface NativeIRenderer {

    long getInstance();

    void init();

    void dispose();

    void destroy();

    void setDataSource(NativeIDataSource dataSource);

    boolean draw(NativeGraphicContext graphicContext, NTNvProjectionCamera camera);
}
