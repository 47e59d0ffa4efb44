/*
 * Handle-backed drawable object, destroyed against a given graphic context.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIRenderable {

    long getInstance();

    void destroy(NativeGraphicContext graphicContext);
}
