package com.sysazo.components.map3.render.ndk;

import app.screen.Mat4;

/**
 * A camera with the model-view and projection matrices the GL renderers draw with: a
 * perspective projection for the map plane, or a 2D orthographic one in client pixels.
 */
public class NTNvProjectionCamera extends NTNvCamera {

    private static final float FIELD_OF_VIEW = 30f;

    private final Mat4 mModelView = Mat4.FACTORY.createIdentity();
    private final Mat4 mProjection = Mat4.FACTORY.createIdentity();

    public Mat4 getModelViewMatrix() {
        return mModelView;
    }

    public Mat4 getProjectionMatrix() {
        return mProjection;
    }

    /**
     * Looks down at the centre from the height that shows the client area at one ground pixel per
     * client pixel, turned by the direction and tilted by the tilt.
     */
    public void setProjectionPerspective() {
        float w = Math.max(getClientWidth(), 1f);
        float h = Math.max(getClientHeight(), 1f);
        float distance = (float) (h / 2 / Math.tan(Math.toRadians(FIELD_OF_VIEW / 2)));
        float[] p = mProjection.getValues();
        java.util.Arrays.fill(p, 0f);
        float f = (float) (1.0 / Math.tan(Math.toRadians(FIELD_OF_VIEW / 2)));
        float near = 1f, far = distance * 4f;
        p[0] = f * h / w;
        p[5] = f;
        p[10] = (far + near) / (near - far);
        p[11] = -1f;
        p[14] = 2f * far * near / (near - far);
        mModelView.reset();
        mModelView.translate(0f, 0f, -distance);
        mModelView.rotate(-getTilt(), 1f, 0f, 0f);
        mModelView.rotate(getDirection(), 0f, 0f, 1f);
        mModelView.scale(1f, -1f, 1f);
    }

    /**
     * Client pixels, origin at the top left.
     */
    public void setProjectionOrtho2D() {
        float w = Math.max(getClientWidth(), 1f);
        float h = Math.max(getClientHeight(), 1f);
        float[] p = mProjection.getValues();
        java.util.Arrays.fill(p, 0f);
        p[0] = 2f / w;
        p[5] = -2f / h;
        p[10] = -1f;
        p[12] = -1f;
        p[13] = 1f;
        p[15] = 1f;
        mModelView.reset();
    }
}
