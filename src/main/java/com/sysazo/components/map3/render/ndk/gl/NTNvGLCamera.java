package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

/**
 * The projection camera the GL layers and managers draw and cull with.
 */
public class NTNvGLCamera extends NTNvProjectionCamera {
}
