/*
 * Map layer that draws crowd information through a native renderer it owns. The constructor hands
 * the screen density to the renderer, and each frame draw asks the renderer to paint with the
 * current camera, requesting another frame when it reports an update. The synchronized setters and
 * cache clearing share the layer's lock with draw, so they never run in the middle of a frame.
 */
package app.crowd;

import android.content.Context;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.gl.crowdinfo.NTNvCrowdInfoRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import app.map.render.RenderContext;

import layer.BaseLayer;

/**
 * 渋滞情報レイヤ
 */
public class CrowdInfoLayer extends BaseLayer {

    /** 混雑情報レンダラ */
    private NTNvCrowdInfoRenderer mRoadRenderer = new NTNvCrowdInfoRenderer();

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param rendererContext レンダラーコンテキスト
     */
    public CrowdInfoLayer(Context context, RenderContext rendererContext) {
        super(rendererContext);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Density is read once here, so a later change in display metrics is not passed on to the
        // renderer.
        mRoadRenderer.setDensity(metrics.density);
    }

    /* (非 Javadoc)
     * @see app.layer.BaseLayer#prepare(app.gl.GraphicContext)
     */
    @Override
    public void prepare(GraphicContext context) {
        // 特になにもしない
    }

    /* (非 Javadoc)
     * @see app.layer.BaseLayer#draw(app.gl.GraphicContext, app.map.render.RenderContext)
     */
    @Override
    protected synchronized void draw(GraphicContext context, RenderContext rendererContext) {
        // The layer keeps no dirty flag of its own; whether another frame is requested depends
        // only on this return value.
        if (mRoadRenderer.draw(context, rendererContext.getCamera())) {
            // 更新があった場合は再描画
            requestRender();
        }
    }

    @Override
    protected boolean consumeEvent(TouchEvent event) {
        // 特になにもしない
        return false;
    }

    /**
     * キャッシュクリア
     */
    public synchronized void clearCache() {
        // Runs under the same lock as draw, so clearing never overlaps a frame.
        mRoadRenderer.clearDataCache();
    }

    /**
     * 表示時に使用するグリッドレベル取得
     *
     * @param coord 座標
     * @param correctionValue 補正値
     */
    public int getGridLevel(NTGeoLocation coord, int correctionValue) {
        // Not synchronized, unlike the setters; the coordinate and correction value go to the
        // renderer and its level is returned unchanged.
        return mRoadRenderer.getGridLevel(coord, correctionValue);
    }

    /**
     * 基準測地系設定
     *
     * @param baseDatum 基準測地系
     */
    public synchronized void setBaseDatum(NTDatum baseDatum) {
        mRoadRenderer.setBaseDatum(baseDatum);
    }

    /**
     * レイヤの色設定
     */
    public synchronized void setColor(int transColorRed1, int transColorGreen1, int transColorBlue1, int transColorRed2, int transColorGreen2) {
        // The five color components go to the renderer in the same order, with no range check in
        // this layer.
        mRoadRenderer.setColor(transColorRed1, transColorGreen1, transColorBlue1, transColorRed2, transColorGreen2);
    }

    /**
     * メッシュ管理設定
     */
    public synchronized void setMeshLoader(NTNvHeapMeshLoader meshLoader) {
        mRoadRenderer.setMeshLoader(meshLoader);
    }

    @Override
    public void onUnload() {
        // 特に何もしない
    }

    @Override
    public void onDestroy() {
        // Teardown is left to the renderer; the layer holds no other resources of its own.
        mRoadRenderer.destroy();
    }
}
