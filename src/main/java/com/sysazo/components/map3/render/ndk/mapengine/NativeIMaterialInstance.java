/*
 * Contract for a handle-backed material given matrices and a mesh, then drawn.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import app.screen.Mat4;

public interface NativeIMaterialInstance {

    long getInstance();

    void setMatrix(Mat4 model, Mat4 view, Mat4 projection);

    void setMesh(NativeIMesh mesh);

    void draw();
}
