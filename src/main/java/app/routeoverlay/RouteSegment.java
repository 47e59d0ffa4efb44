/*
 * Route line piece that wraps a native multi-segment: locations are appended to it and it is
 * rendered with a given painter. draw and destroy share the segment's lock, so a destroy never
 * runs during a render.
 */
package app.routeoverlay;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.List;

import app.gl.GraphicContext;

/**
 * 経路誘導セグメント.<br>
 * 経路誘導線を構成するセグメント.
 */
public class RouteSegment {
    /** コンテキスト */
    private Context mContext;

    /** マルチセグメント */
    private NTNvMultiSegment mMultiSegment;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public RouteSegment(Context context) {
        mContext = context;
        mMultiSegment = new NTNvMultiSegment();
    }

    /**
     * 位置を追加.<br>
     *
     * @param locations 位置リスト
     */
    public void addLocations(List locations) {
        mMultiSegment.addLocationList(locations);
    }

    /**
     * 廃棄
     */
    public synchronized void destroy() {
        mMultiSegment.destroy();
    }

    /**
     * 描画.<br>
     *
     * @param context GraphicContext
     * @param projection NTNvProjectionCamera
     * @param floorData フロア情報
     * @param painter 線図Painter
     */
    public synchronized void draw(GraphicContext context, NTNvProjectionCamera projection, NTFloorData floorData, INTNvGLStrokePainter painter) {
        // floorData must not be null; indoor floors skip rendering entirely.
        if (floorData.isIndoor()) {
            // 屋内の場合は描画しない.
            return;
        }
        if (painter == null) {
            // Painterが無ければ不可視とする.
            return;
        }
        // One call renders this segment once with one painter, using the graphic context and
        // projection passed in.
        mMultiSegment.render(context, projection, painter);
    }
}
