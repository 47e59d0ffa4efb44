package app.map.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import app.gl.GraphicContext;
import app.geo.ZoomRange;
import app.input.TouchEvent;
import app.map.render.RenderContext;
import app.overlay.AnchoredTexture;
import app.overlay2.MapSprite;
import app.screen.Point2;
import app.traffic.model.MapTypes.Visibility;

/**
 * マップに定義するラベルの基底クラス.
 */
public abstract class MapLabel {

    /**
     * Sentinel location; the constructor copies it into each new label, and LabelLayer skips any
     * label still using it.
     */
    public static final NTGeoLocation INVALID_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one. A sprite stays at
     * this point until LabelLayer positions it, and render skips drawing it there.
     */
    public static final Point2 INVALID_POINT = new Point2(Float.MIN_VALUE, Float.MIN_VALUE);

    /** 位置情報. */
    private NTGeoLocation location = new NTGeoLocation(INVALID_LOCATION.getLatitude(), INVALID_LOCATION.getLongitude());
    /** 優先順位. */
    private int priority = 0;
    /** 表示状態. */
    private Visibility visibility = Visibility.VISIBLE;
    /** 表示するビットマップ. */
    private Bitmap bitmap = null;
    /** 表示するビットマップのResId. */
    private int resourceId = -1;
    /** 表示オフセット. */
    private PointF offset = new PointF();
    /** リソース再構築フラグ. */
    private boolean needsRebuild = false;
    /** フロアデータ. */
    private NTFloorData floorData;
    /** ズームレンジ. */
    private ZoomRange zoomRange;
    /** コンテキスト. */
    protected Context context;
    /** 描画クラス. */
    private final MapSprite renderer;

    /**
     * Set by LabelLayer.addLabel. It stays null until then, so earlier notifications go nowhere.
     */
    ChangeListener changeListener;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public MapLabel(Context context) {
        this.context = context;

        // The sprite's listener calls back into this label, and the sprite starts untouchable
        // until setTouchable(true).
        renderer = createRenderer();
        setTouchable(false);
    }

    /**
     * ビットマップを破棄する.
     */
    private void clearBitmap() {
        bitmap = null;
    }

    /**
     * ラベルを描画するためのテクスチャを生成する
     *
     * @param gc      GL コンテキスト
     * @param context RenderContext
     * @param resId   リソースID
     * @return リソースIdを指定した場合はリソースから、指定していない場合は Bitmap からテクスチャを生成して返す
     */
    private AnchoredTexture createIcon(GraphicContext gc, RenderContext context, int resId, Bitmap bitmap) {
        // A resource id wins over a bitmap. A bitmap whose density differs from the screen is
        // rescaled: a 100x50 bitmap at 160 dpi on a 480 dpi screen has scale 3 and becomes
        // 300x150. With neither source set, the result is null.
        AnchoredTexture texture = null;

        if (-1 != resId) {
            texture = new AnchoredTexture(this.context, gc, resId, context.getTextureSettings());
        } else if (bitmap != null) {
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            if (metrics.densityDpi != bitmap.getDensity()) {
                double scaleX = (double) metrics.densityDpi / bitmap.getDensity();
                double scaleY = scaleX;
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleX), (int) (bitmap.getHeight() * scaleY), true);
            }
            texture = new AnchoredTexture(gc, bitmap);
        }
        return texture;
    }

    /**
     * 描画クラスをこの内部クラスから生成.
     *
     * @return MapSprite
     */
    private MapSprite createRenderer() {
        // The sprite starts at INVALID_POINT, so it is not drawn before a screen position is set.
        MapSprite renderer = new MapSprite(INVALID_POINT.x, INVALID_POINT.y);
        renderer.setListener(new MapSprite.SpriteListener() {

            @Override
            public void onStateChanged(MapSprite sprite) {
                notifyStatusChanged();
            }

            @Override
            public void onDragStart(MapSprite sprite, Point2 point) {
                // Do nothing.
            }

            @Override
            public void onPress(MapSprite sprite) {
                // Do nothing.
            }

            @Override
            public void onRelease(MapSprite sprite) {
                // Releasing a touch on the sprite is what counts as a click on the label.
                MapLabel.this.onClick();
            }

            @Override
            public void onDrag(MapSprite sprite, Point2 point) {
                // Do nothing.
            }

            @Override
            public void onCancel(MapSprite sprite) {
                // Do nothing.
            }
        });
        return renderer;
    }

    /**
     * アクティブなビットマップを生成.
     *
     * @param gc      GLコンテキスト
     * @param context RenderContext
     * @param state   アクティブなマーカーの状態
     * @return 構築されたビットマップ
     */
    private AnchoredTexture prepareDrawable(GraphicContext gc, RenderContext context, MapSprite.ImageState state) {
        // Falls back to the subclass bitmap, which is recycled once the texture is made. This is
        // why createBitmap must return a new bitmap on every call.
        if (!hasImageFor(state)) {
            Bitmap bitmap = createBitmap();
            AnchoredTexture texture = new AnchoredTexture(gc, bitmap);
            bitmap.recycle();
            return texture;
        }

        AnchoredTexture tex = null;

        // Both branches use the same resource id or bitmap, so every state shows the same image.
        switch (state) {
            case NORMAL:
                tex = createIcon(gc, context, resourceId, bitmap);
                break;
            default:
                tex = createIcon(gc, context, resourceId, bitmap);
                break;
        }

        return tex;
    }

    /**
     * ResIDもしくはBitmapがセットされているかのチェック.
     */
    private boolean hasImageFor(MapSprite.ImageState imageState) {
        // Only NORMAL can use the set resource id or bitmap. Any other state always takes the
        // createBitmap path.
        switch (imageState) {
            case NORMAL:
                if (resourceId != -1 || bitmap != null) {
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * 画面上の座標を設定する.
     *
     * @param position マーカーの画面上での中心位置
     */
    final void setScreenPosition(Point2 position) {
        renderer.setPosition(position);
    }

    /**
     * ラベルの有効無効を設定.
     *
     * @param enabled 有効無効
     */
    public final synchronized void setRenderEnabled(boolean enabled) {
        renderer.setEnabled(enabled);
    }

    /**
     * マーカーが押下されたかどうかを判定する
     *
     * @param event タッチイベント
     * @return 指定されたポイント上にマーカーがある場合はtrue、それ以外はfalse
     */
    final boolean isHit(TouchEvent event) {
        // Hit testing is left entirely to the sprite.
        if (renderer.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    /**
     * サブクラスから変更通知を発行するための protected メソッド.
     */
    protected final void notifyStatusChanged() {
        if (changeListener != null) {
            changeListener.onChangeStatus();
        }
    }

    /**
     * サブクラスでの bitmap データ作成が必要なときに呼ばれるメソッド.
     * サブクラス側で確保された領域を無駄に保持させないために、常に新しい bitmap を生成してください
     */
    abstract Bitmap createBitmap();

    /**
     * ラベルに割り当てたイメージ等のリソースを破棄する必要がある場合に利用する.
     * 引数のGraphicsContextを使い、OpenGLのテクスチャ、Bufferのリソースを破棄する。
     */
    synchronized void release(GraphicContext gc) {
        renderer.releaseImages(gc);
    }

    /**
     * ラベルの表示状態を返す.
     *
     * @return ラベルの表示状態
     */
    public final Visibility getVisibility() {
        return visibility;
    }

    /**
     * 緯度（ミリ秒）を返す.
     *
     * @return 緯度（ミリ秒）
     */
    final int getLatitudeMillSec() {
        return location.getLatitudeMillSec();
    }

    /**
     * 位置情報（座標系はコンパイル時に指定されたもの）を返す.
     *
     * @return 位置情報
     */
    public final NTGeoLocation getLocation() {
        // Returns a new NTGeoLocation built from the stored one, not the field itself.
        return new NTGeoLocation(location);
    }

    /**
     * 経度（ミリ秒）を返す.
     *
     * @return 経度（ミリ秒）
     */
    final int getLongitudeMillSec() {
        return location.getLongitudeMillSec();
    }

    /**
     * マーカーの描画状態をを返す.
     *
     * @return マーカーの描画状態
     */
    public MapSprite.ImageState getRenderType() {
        // Note: デフォルトはNORMALステートで固定される.
        return MapSprite.ImageState.NORMAL;
    }

    /**
     * 表示座標を返す.
     *
     * @return 表示座標
     */
    final Point2 getRenderPoint() {
        // Returns a new Point2 built from the sprite's position, not the sprite's own object.
        return new Point2(renderer.getPosition());
    }

    /**
     * 優先順位を返す.
     *
     * @return 優先順位
     */
    public final int getPriority() {
        return priority;
    }

    /**
     * 指定されたフロアにこのラベルが載っているかをチェックする。
     *
     * @param floordata     チェック処理を行う対象フロアデータ
     * @return 指定されたフロアにこのラベルが載っていれば true
     */
    final boolean isOnFloor(NTFloorData floordata) {
        // Worked cases: both floors null gives true; no displayed floor gives true only for a
        // label whose floor is not indoor; a label with no floor matches any displayed floor that
        // is not indoor; otherwise the floor IDs must be equal.
        if (floordata == null) {
            if (floorData == null) {
                return true;
            }
            return !floorData.isIndoor();
        }

        if (floorData == null) {
            return !floordata.isIndoor();
        }

        return floordata.getFloorID() == floorData.getFloorID();
    }

    /**
     * 指定のズームレベルで表示するかどうかを返す.
     *
     * @param zoom ズームレベル
     * @return 表示するかどうかの真偽値
     */
    final boolean isVisibleAtZoom(float zoom) {
        // A null range means the label shows at every zoom.
        if (zoomRange == null) {
            return true;
        }
        if (zoomRange.contains(zoom)) {
            return true;
        }
        return false;
    }

    /**
     * 描画準備が完了しているかどうかを返す.
     *
     * @return 描画準備が完了していれば true
     */
    public final boolean isReady() {
        // True only after setRenderEnabled(true) has enabled the sprite; until then, render
        // returns false and draws nothing.
        return renderer.isEnabled();
    }

    /**
     * このラベルが押下されたときに呼ばれるメソッド.
     */
    abstract void onClick();

    /**
     * 描画クラスからの破棄処理.
     */
    void unloadRenderer() {
        // Images are dropped without a GL context. needsRebuild is reset because nothing is left
        // to release, and the next render rebuilds the texture.
        renderer.clearImages();
        needsRebuild = false;
    }

    /**
     * 描画処理.
     */
    boolean render(GraphicContext gc, RenderContext context) {
        if (!isReady()) {
            return false;
        }

        synchronized (this) {
            // Set by setResourceId, so the old texture is freed here on the render thread before
            // the new one is built.
            if (needsRebuild) {
                renderer.releaseImages(gc);
                needsRebuild = false;
            }

            MapSprite.ImageState renderType = getRenderType();
            // Textures are built lazily and cached in the sprite per state, so the build cost
            // falls on the first frame after a reset.
            AnchoredTexture drawable = renderer.getImage(renderType);
            if (drawable == null) {
                drawable = prepareDrawable(gc, context, renderType);
                renderer.setImageForState(drawable, renderType);
            }

            float alpha = 1;
            // 表示中のフロア上にない半透明ラベルの場合
            if (!isOnFloor(context.getFloorData()) && visibility == Visibility.TRANCELUCENT) {
                alpha = 0.4f;
            }

            // Drawing is skipped while the sprite still sits at the sentinel point, yet true is
            // still returned.
            if (!renderer.getPosition().equals(INVALID_POINT)) {
                renderer.setOffset(offset.x, offset.y);
                renderer.setZoom(alpha);
                renderer.draw(gc, context.getMapState());
            }

            return true;
        }
    }

    /**
     * ラベルのタッチ可否を設定する.
     *
     * @param touchable タッチ可否
     */
    public final synchronized void setTouchable(boolean touchable) {
        renderer.setTouchable(touchable);
    }

    /**
     * フロア情報を設定する.
     *
     * @param floorData フロア情報
     */
    public final synchronized void setFloorData(NTFloorData floorData) {
        // Does not call notifyStatusChanged, so a floor change shows on the next redraw that
        // something else triggers.
        this.floorData = floorData;
    }

    /**
     * ラベルの表示状態を設定.
     *
     * @param visibility ラベルの表示状態
     */
    public final synchronized void setVisibility(Visibility visibility) {
        this.visibility = visibility;
        notifyStatusChanged();
    }

    /**
     * 非アクティブ、アクティブ時に利用するビットマップを変更するために用いるリソースIDの設定.
     * 変更が行われた場合 bitmap の破棄を行う
     *
     * @param resId 利用する Bitmap のリソースID
     */
    public final synchronized void setResourceId(int resId) {
        // The bitmap is cleared so that the resource id becomes the image source; the rebuild flag
        // makes the next render free the old texture.
        clearBitmap();
        resourceId = resId;
        needsRebuild = true;
        notifyStatusChanged();
    }

    /**
     * 位置情報を設定する.
     *
     * @param location 地点座標
     */
    final synchronized void setLocation(NTGeoLocation location) {
        // The new value is set into the label's own NTGeoLocation instead of keeping the caller's
        // object.
        this.location.set(location);
        notifyStatusChanged();
    }

    /**
     * MapLabelの状態が変更された時に発行されるイベントを受け取るためのリスナ.
     *
     */
    interface ChangeListener {
        void onChangeStatus();
    }

    final void setChangeListener(ChangeListener mChangeListener) {
        this.changeListener = mChangeListener;
    }
}
