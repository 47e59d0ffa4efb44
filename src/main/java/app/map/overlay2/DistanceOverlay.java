package app.map.overlay2;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;

import app.geo.LocationBuilder;
import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.MapState;
import app.map.render.RenderContext;

/**
 * 距離マーカーを地図上に配置するマーカー管理クラス.
 */
public class DistanceOverlay extends BaseLayer {

    /** 最新のマーカー */
    private DistanceMarker currentMarker;
    /** 直前までのマーカー */
    private DistanceMarker previousMarker;

    private NTGeoLocation location;

    private Context context;

    /**
     * マーカー配置対象シーンを指定してインスタンスを生成.
     * @param scene 配置対象のシーン
     */
    public DistanceOverlay(final Context context, final RenderContext scene) {
        super(scene);
        this.context = context;
        this.location = new NTGeoLocation(LocationBuilder.EMPTY_LOCATION);
    }

    @Override
    public void onDrawBefore(final GraphicContext gc) {
    }

    /**
     * マーカーを描画する.
     * @param gc グラフィック環境
     * @param renderContext 描画環境
     */
    @Override
    protected synchronized void onDrawContent(final GraphicContext gc, final RenderContext renderContext) {
        // The replaced marker is released here because setMarker has no GraphicContext.
        if (previousMarker != null) {
            previousMarker.releaseResources(gc);
            previousMarker = null;
        }
        if (currentMarker == null) {
            return;
        }

        final MapState state = renderContext.getMapState();
        // drawLayer switches to ortho 2D, so perspective is set before the call and restored after
        // it for later layers.
        state.setProjectionPerspective();
        // The sprite is placed at the screen center, and the overlay's location is pushed to the
        // marker every frame.
        currentMarker.setOffset(state.getCenterPixelX(), state.getCenterPixelY());
        currentMarker.setLocation(location);
        currentMarker.drawLayer(gc, renderContext);
        state.setProjectionPerspective();
    }

    /**
     * マーカーのタッチを判定する.
     * @param event タッチイベント
     * @return 当たり判定
     */
    @Override
    protected synchronized boolean isTouchable(final TouchEvent event) {
        if (currentMarker == null) {
            return false;
        }
        return currentMarker.isHit(event);

    }

    /**
     * 表示するマーカーを設定する.
     * @param marker マーカー
     */
    public synchronized void setMarker(final DistanceMarker marker) {
        // Null is ignored, so the current marker cannot be cleared by passing null.
        if (marker == null) {
            return;
        }

        // The old marker's listener is detached so its status changes stop triggering redraws of
        // this overlay. A marker still pending release keeps the slot: the current one was set
        // after the last draw, so it holds no graphic resources yet.
        if (previousMarker == null) {
            previousMarker = currentMarker;
        }
        if (currentMarker != null) {
            currentMarker.setStatusListener(null);
        }
        currentMarker = marker;
        currentMarker.setStatusListener(new DistanceMarker.StatusListener() {

            @Override
            public void onChangeStatus() {
                requestRedraw();
            }
        });
        requestRedraw();
    }

    public synchronized void setLocation(final NTGeoLocation location) {
        // Takes effect on the next draw, where it is copied into the current marker.
        this.location.set(location);
    }

    /**
     * 画像リソースを開放する.
     */
    @Override
    public synchronized void onUnload() {
        if (currentMarker != null) {
            currentMarker.reset();
        }
        if (previousMarker != null) {
            previousMarker.reset();
        }
    }

    @Override
    public void onDestroy() {

    }
}
