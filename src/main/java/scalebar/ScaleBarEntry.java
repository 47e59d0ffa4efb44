/*
 * Holds one scale distance and the texture of its text label. rebuild renders the distance's
 * string to a bitmap and makes a TextureImage from it. Until rebuild runs, isReady is false and
 * getWidth and getHeight return 0. destroy frees the texture through a GraphicContext, while
 * release only drops the reference, so after either call the next rebuild starts from scratch.
 */
package scalebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;

import app.gl.GraphicContext;
import app.geo.Distance;
import app.map.render.MapState;
import app.overlay.BitmapUtils;
import app.overlay.TextureImage;

/**
 * 一个确定大小的比例尺.
 *
 */
public class ScaleBarEntry {
    protected Context context;
    private TextureImage image;
    private Distance scale;

    public ScaleBarEntry(Context context, Distance scale) {
        this.context = context;
        this.scale = scale;

    }

    /**
     * Needs no GraphicContext: the texture is only forgotten here, not released through GL, and
     * isReady turns false.
     */
    public void release() {
        image = null;
    }

    /**
     * 绘制字符串到纹理.
     */
    public void rebuild(GraphicContext gl, Paint textPaint,
                        Paint strokePaint) {
        // Callers invoke this only while isReady() is false, that is on a new entry or after
        // release or destroy.
        Bitmap bitmap = BitmapUtils.createTextBitmap(
            scale.toString(),
            textPaint,
            strokePaint);
        image = new TextureImage(gl, bitmap);
        bitmap.recycle();

    }

    /**
     * 卸载文本.
     */
    public void destroy(GraphicContext gl) {
        if (image != null) {
            image.release(gl);
            image = null;

        }

    }

    /**
     * 渲染文本. 要在Ortho中且渲染坐标系不变.
     */
    public void draw(GraphicContext gl, MapState mapState, PointF offset) {
        // Draws nothing until rebuild has run, so a label that is not yet built is simply absent
        // for that frame.
        if (image != null) {
            image.draw(gl, mapState, offset.x, offset.y);

        }

    }

    public Distance getScale() {
        return scale;
    }

    /**
     * 文本高
     *
     * @return 文本高, 文本没就绪返回0
     */
    public float getHeight() {
        // A 0 height before rebuild makes computeBarRect size the outer box from padding alone.
        if (image == null) {
            return 0f;
        }
        return image.getImageHeight();

    }

    /**
     * 文本宽
     *
     * @return 文本宽, 文本没就绪返回0
     */
    public float getWidth() {
        if (image == null) {
            return 0f;
        }
        return image.getImageWidth();

    }

    /**
     * 文本准备好了吗?
     *
     * @return 文本准备好了吗
     */
    public boolean isReady() {
        return (image != null);

    }

}
