/*
 * Extends the GL manager with a data type. getDisplayMesh uses that type and the render context's
 * datum to choose which mesh set to display.
 */
package com.sysazo.components.map3.render.manager;

import com.sysazo.components.common.location.NTDatum;

import app.traffic.model.MapTypes;

import app.map.render.RenderContext;
import app.map.render.MapGLContext;

public abstract class NTAbstractGridManager extends NTAbstractGLManager {

    protected MapTypes.InfoType mDataType;

    public NTAbstractGridManager(MapGLContext mapGLContext, MapTypes.InfoType type) {
        super(mapGLContext);
        mDataType = type;
    }

    /**
     * メッシュレベルからインフォタイプをもとに表示メッシュを取得
     *
     * @param rc 座標変換情報
     * @return 座標系に合ったメッシュセットを返す
     */
    public String[] getDisplayMesh(RenderContext rc) {
        // Crowd and wind data use the Tokyo mesh only when the datum is TOKYO, and rainfall,
        // pollen and elevation use the WGS84 mesh only when the datum is WGS84; any other pairing,
        // and any type not listed here, falls back to the default mesh. For example, CROWD_INFO
        // with a WGS84 datum gets the default mesh.
        switch (mDataType) {
            case CROWD_INFO:
            case WINDBLOW:
                // 混雑、風は東京測地系
                if (rc.getDatum().equals(NTDatum.TOKYO)) {
                    return rc.getTokyoMesh();
                } else {
                    return rc.getDefaultMesh();
                }
            case RAINFALL:
            case POLLEN:
            case ELEVATION:
                // 標高、雨雲、花粉は世界測地系
                if (rc.getDatum().equals(NTDatum.WGS84)) {
                    return rc.getWgs84Mesh();
                } else {
                    return rc.getDefaultMesh();
                }
            default:
                return rc.getDefaultMesh();
        }
    }
}
