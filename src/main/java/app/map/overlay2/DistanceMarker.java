/*
 * Each drawLayer call draws a two-colour line from the map centre toward a target location, a
 * sprite image chosen by touch state, and a text label with the rounded distance between centre
 * and target. The target starts as LocationBuilder.EMPTY_LOCATION, and only the sprite is drawn
 * until setLocation gives another one. Textures are created lazily inside drawLayer and kept until
 * setNormalResId marks them dirty, releaseResources frees them with a GraphicContext, or reset
 * drops the references. Status changes, the sprite's own included, reach the single StatusListener
 * through notifyStatusChanged.
 */
package app.map.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.math.BigDecimal;

import app.gl.GraphicContext;
import app.gl.QuadRenderer;
import app.input.TouchEvent;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.overlay2.MapSprite;
import app.overlay.AnchoredTexture;
import app.overlay.BitmapUtils;
import app.overlay.TextureImage;
import app.geo.LocationBuilder;
import app.screen.Mat4;
import app.screen.Point2;

/**
 * 距離マーカー.
 */
public class DistanceMarker {
    /**
     * マーカー用共通ハンドル.
     */
    private final MapSprite bitmapCache;
    /**
     * テキスト装飾用のペイント(表)
     */
    private Paint textPaint = null;
    /**
     * 線描画用のレンダラ
     */
    private QuadRenderer renderer;
    /**
     * 描画済みのビットマップレイヤー
     */
    private TextureImage currentBitmapLayer;

    protected Context context;

    protected Handler handler;
    /**
     * マーカーの状態リスナー
     */
    StatusListener statusListener;

    /**
     * マーカーの位置.
     */
    private NTGeoLocation location;

    /**
     * 距離テキストの表示オフセット
     */
    private PointF anchor;

    /**
     * 通常状態のリソースID.
     */
    private int normalResId = -1;

    /**
     * 押下状態のリソースID.
     */
    private int pressedResId = -1;

    /**
     * 選択状態のリソースID.
     */
    private int selectedResId = -1;

    /**
     * 無効状態のリソースID.
     */
    private int disabledResId = -1;

    /**
     * 線の幅
     */
    private float scale;

    /**
     * 表示に使うテキストサイズ
     */
    private float textSize;

    /**
     * テキスト装飾用の縁ペイント
     */
    private Paint strokePaint = null;

    /**
     * 描画リソースの更新要否.
     */
    private boolean dirty = false;

    /**
     * 有効状態
     */
    private boolean visible;
    /**
     * 操作可能フラグ
     */
    private boolean touchable;

    /**
     * Gates the centre-to-target line drawn by drawDirectionLabel.
     */
    private boolean drawDistance;
    /**
     * Gates the distance text drawn by drawDistanceLabel.
     */
    private boolean drawIcon;

    /**
     * 線の太さ
     */
    private float strokeWidth;

    /**
     * オフセット値
     */
    private float offsetX;

    /**
     * 表示色
     */
    private int normalPaintId = 0xFFFF7777;
    private int strokeId = 0xFFFFFFFF;

    /**
     * デフォルトのテキスト色
     */
    private int textColor = 0xFFFF0000;

    /**
     * デフォルトの縁取り色
     */
    private int strokeColor = 0xFFFFFFFF;



    /**
     * No Location
     */
    public static final Point2 NO_LOCATION = new Point2(Float.MIN_VALUE, Float.MIN_VALUE);

    /**
     * Sizes are dp values scaled by display density; at density 2, scale and offsetX are 2, the
     * label anchor is (20, 70), the text 30 px and the stroke 4 px. new Handler() binds to the
     * calling thread's Looper, so construction needs a thread that has one.
     */
    public DistanceMarker(Context context) {
        this.context = context;
        this.handler = new Handler();
        this.renderer = new QuadRenderer();

        float density = context.getResources().getDisplayMetrics().density;

        this.scale = 1.0f * density;
        this.offsetX = this.scale;
        this.location = new NTGeoLocation(LocationBuilder.EMPTY_LOCATION);
        this.anchor = new PointF(10.0f * density, 35.0f * density);
        this.textSize = 15.0f * density;
        this.strokeWidth = 2.0f * density;
        this.visible = true;
        this.touchable = true;
        this.drawDistance = true;
        this.drawIcon = true;

        // textSize and strokeWidth must already be set, since both paints read them; the stroke
        // paint copies the text paint and changes only colour, style and width.
        strokePaint = createStrokePaint(textPaint = createTextPaint());
        this.bitmapCache = createHandle();
    }

    /**
     * テキスト用のペイントを生成する.
     */
    private Paint createTextPaint() {
        final Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    /**
     * テキスト用の縁ペイントを生成する.
     * @param base ベース用のペイント
     * @return 縁ペイント
     */
    private Paint createStrokePaint(final Paint base) {
        final Paint strokePaint = new Paint(base);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        return strokePaint;
    }

    /**
     * 距離をフォーマットする.
     * @param distance 表示するメートルを指定（10m単位で四捨五入）
     * @return フォーマットされた表示テキスト
     */
    public static String formatDistance(final int distance) {
        final int roundSize = 10;
        final int maxKiloMeters = 10000; //km
        final double maxMargin = 0.01; //mを切り捨てる
        int meters = distance;
        // Rounds to the nearest 10 m with halves away from zero, relying on integer division that
        // truncates toward zero: 1234 becomes 1230, 995 becomes 1000, -7 becomes -10.
        if (meters > 0) {
            meters = ((meters + roundSize / 2) / roundSize) * roundSize;
        } else if (meters < 0) {
            meters = ((meters - roundSize / 2) / roundSize) * roundSize;
        }

        final int kiloMeters = meters / 1000;
        final int remainder = meters % 1000;

        final String text;
        // Every rounded value below 1000, negatives included, prints as metres: 990 gives "990m",
        // -10 gives "-10m".
        if(meters < 1000) { //m
            text = (remainder % 1000) + "m";
        } else if(meters < 100 * 1000) { //100km未満
            // One decimal of kilometres, truncated from the rounded remainder: 1230 m gives "1.2㎞"
            // because 230 × 0.01 = 2.3 is rounded down to 2, and 1000 m gives "1.0㎞".
            text = kiloMeters + "." + new BigDecimal(Math.abs(remainder) * maxMargin).setScale(0, BigDecimal.ROUND_DOWN) + "㎞";
        } else if(meters < maxKiloMeters * 1000) { // 10000km未満
            // From 100 km up to just under 10000 km, whole kilometres, truncated: 123460 m gives
            // "123㎞".
            text = kiloMeters + "㎞";
        } else {
            // Anything from 10000 km up is capped at "9999㎞".
            text = (maxKiloMeters - 1) + "㎞";
        }
        return text;
    }

    /**
     * 地図中心からマーカー指定位置への距離をテキストで表示する
     * @param gc グラフィック環境
     * @param renderer 描画環境
     */
    private void drawDistanceLabel(final GraphicContext gc, final MapState renderer) {
        if(location.equals(LocationBuilder.EMPTY_LOCATION)) {
            return;
        }

        // The distance from the current map location to the target is formatted every frame and
        // rendered to a new Bitmap, with the stroke paint around the text paint.
        final String text = formatDistance(NTLocationUtil.getDistance(renderer.getLocation(), location));
        final Bitmap bitmap = BitmapUtils.createTextBitmap(text, textPaint, strokePaint);
        // The first label creates the texture; later ones are uploaded into it.
        if(currentBitmapLayer == null) {
            currentBitmapLayer = new TextureImage(gc, bitmap);
        } else {
            if (!currentBitmapLayer.updateBitmap(gc, bitmap)) {
                // 更新に失敗した場合、新しく作りなおす
                currentBitmapLayer.release(gc);
                currentBitmapLayer = new TextureImage(gc, bitmap);
            }
        }
        // The Bitmap is recycled right after being handed to the texture, so each frame's bitmap
        // lives only within this call.
        bitmap.recycle();

        final float centerX = renderer.getCenterPixelX();
        final float centerY = renderer.getCenterPixelY();

        // Placed at the centre pixel plus anchor; at density 2 with centre (540, 960) that is
        // (560, 1030).
        currentBitmapLayer.drawSized(gc, renderer, centerX + anchor.x, centerY + anchor.y, true);
    }

    /**
     * 地図中心からマーカー指定位置への線を表示する
     * @param gc グラフィック環境
     * @param renderer 描画環境
     */
    private void drawDirectionLabel(final GraphicContext gc, final MapState renderer) {
        if(location.equals(LocationBuilder.EMPTY_LOCATION)) {
            return;
        }

        // Both ends are projected to ground coordinates: the map location with worldToGround and
        // the target with worldToNearGround.
        final PointF centerRef = renderer.worldToGround(renderer.getLocation());
        final PointF nearPsRef = renderer.worldToNearGround(location);
        final float dx = nearPsRef.x - centerRef.x;
        final float dy = nearPsRef.y - centerRef.y;

        final float length = (float) Math.sqrt(dx * dx + dy * dy);

        // atan covers only -90 to 90 degrees, so 180 is added when the target has a smaller x than
        // the centre; e.g. dx = -1, dy = 1 gives -45, then 135. With dx = 0 the division gives an
        // infinity and atan gives plus or minus 90.
        float theta = (float) Math.toDegrees(Math.atan(dy / dx));
        if (nearPsRef.x < centerRef.x) {
            theta += 180.0f;
        }
        float s = scale;

        int shiftx = 0;
        int shifty = 0;
        // Spreads scale alternately into shiftx (added) and shifty (subtracted), one unit at a
        // time; compound assignment into the int variables truncates fractions. E.g. scale 3 gives
        // shiftx 2 and shifty -1, while scale 1.5 gives 1 and 0; the line spans from shiftx to
        // shifty across its axis.
        while(s > 0.0f) {
            if(s >= 1.0f) {
                shiftx++;
                s -= 1.0f;
            } else {
                shiftx += s;
                s = 0.0f;
            }
            if(s >= 1.0f) {
                shifty--;
                s -= 1.0f;
            } else {
                shifty -= s;
                s = 0.0f;
            }
        }

        final Mat4 stack = gc.getMatrixStack();
        // The matrix is reset, moved to the centre and rotated by theta about z, so each line is
        // drawn along +x from 0 to length in that frame.
        stack.reset();
        stack.translate(centerRef.x, centerRef.y, 0.0f); //中心位置へ移動
        stack.rotate(theta, 0.0f, 0.0f, 1.0f); //傾きに合わせて回転

        // The outline, widened by offsetX on both sides, is drawn first, so the main line drawn
        // next covers its middle.
        drawLine(gc, renderer, new RectF(0.0f, shiftx + offsetX, length, shifty - offsetX), strokeId);
        drawLine(gc, renderer, new RectF(0.0f, shiftx, length, shifty), normalPaintId);
    }

    private void drawLine(GraphicContext gc, NTNvProjectionCamera camera, RectF rect, int color) {
        Mat4 mtrxView = gc.getMatrixStack();

        // Colour channels are scaled to 0..1 for the renderer and alpha is always passed as 1, so
        // the colour's own alpha plays no part.
        renderer.draw(gc, camera, mtrxView,
                rect.left, rect.top,
                rect.right, rect.bottom,
                Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f, 1.0f);

    }

    /**
     * マーカーの初期化.
     */
    private MapSprite createHandle() {
        // The sprite starts at NO_LOCATION with touch turned off; only its state changes are
        // forwarded, through notifyStatusChanged, and its other callbacks do nothing.
        final MapSprite bitmapCache = new MapSprite(NO_LOCATION.x, NO_LOCATION.y);
        bitmapCache.setTouchable(false);
        bitmapCache.setListener(new MapSprite.SpriteListener() {
            @Override
            public void onStateChanged(MapSprite spot) {
                notifyStatusChanged();
            }

            @Override
            public void onDragStart(MapSprite spot, Point2 point) {
            }

            @Override
            public void onCancel(MapSprite spot) {
            }

            @Override
            public void onRelease(MapSprite spot) {
            }

            @Override
            public void onDrag(MapSprite spot, Point2 point) {
            }

            @Override
            public void onPress(MapSprite spot) {
            }
        });

        return bitmapCache;
    }

    /**
     * 画像を取得する.
     */
    private final AnchoredTexture createBitmapLayer(final GraphicContext gc, final RenderContext renderContext, final int resId) {
        // A resource id of -1 means no image: null is returned without loading anything.
        return resId != -1 ? new AnchoredTexture(context, gc, resId, renderContext.getTextureCache()) : null;
    }

    final void releaseResources(GraphicContext gc){
        // Frees the sprite images and the label texture through gc, while reset only drops the
        // references.
        bitmapCache.releaseImages(gc);
        if(currentBitmapLayer != null) {
            currentBitmapLayer.release(gc);
            currentBitmapLayer = null;
        }
    }

    /**
     * マーカーの現在の状態を取得する.
     * @return マーカーの状態を示す定数
     */
    public MapSprite.ImageState getState() {
        // Priority is fixed: DISABLED when the sprite is not interactive and a normal image id is
        // set, then PRESSED, then SELECTED, each only when its resource id is set, else NORMAL.
        // E.g. a pressed sprite with no pressed resource reports SELECTED if it is selected and
        // has that resource, otherwise NORMAL.
        if (!bitmapCache.isInteractive() && normalResId != -1) {
            return MapSprite.ImageState.DISABLED;
        }

        switch (bitmapCache.getTouchState()) {
            case PRESSED:
                if (pressedResId != -1) {
                    return MapSprite.ImageState.PRESSED;
                }
                break;
            default:
                break;
        }
        if (bitmapCache.isSelected() && selectedResId != -1) {
            return MapSprite.ImageState.SELECTED;
        }
        return MapSprite.ImageState.NORMAL;
    }

    /**
     * マーカー共通のリセット処理. 各レイヤーの解放処理。
     */
    final void reset(){
        // Needs no GraphicContext, and also cancels any release still pending through dirty.
        bitmapCache.clearImages();
        currentBitmapLayer = null;
        dirty = false;
    }

    /**
     * レイヤーを描画する.
     * @param gc グラフィック環境
     * @param renderContext 描画環境
     */
    synchronized void drawLayer(final GraphicContext gc, final RenderContext renderContext) {
        if (!visible) {
            return;
        }

        // After setNormalResId, every cached image and the label texture are released here, so the
        // steps below reload them from the current resource ids.
        if (dirty) {
            bitmapCache.releaseImages(gc);
            if(currentBitmapLayer != null) {
                currentBitmapLayer.release(gc);
                currentBitmapLayer  = null;
            }
            dirty = false;
        }

        // Each state's image is loaded once, on the first frame that needs it; with normalResId at
        // -1 the NORMAL slot receives null and the lookup repeats on later frames.
        switch (getState()) {
            case NORMAL:
                if (bitmapCache.getImage(MapSprite.ImageState.NORMAL) == null) {
                    bitmapCache.setImageForState(createBitmapLayer(gc, renderContext, normalResId), MapSprite.ImageState.NORMAL);
                }
                break;
            case PRESSED:
                if (pressedResId != -1) {
                    if (bitmapCache.getImage(MapSprite.ImageState.PRESSED) == null) {
                        bitmapCache.setImageForState(createBitmapLayer(gc, renderContext, pressedResId), MapSprite.ImageState.PRESSED);
                    }
                }
                break;
            case SELECTED:
                if (selectedResId != -1) {
                    if (bitmapCache.getImage(MapSprite.ImageState.SELECTED) == null) {
                        bitmapCache.setImageForState(createBitmapLayer(gc, renderContext, selectedResId), MapSprite.ImageState.SELECTED);
                    }
                }
                break;
            case DISABLED:
                if (disabledResId != -1) {
                    if (bitmapCache.getImage(MapSprite.ImageState.DISABLED) == null) {
                        bitmapCache.setImageForState(createBitmapLayer(gc, renderContext, disabledResId), MapSprite.ImageState.DISABLED);
                    }
                }
                break;
            default:
                break;
        }

        final MapState rendererObserver = renderContext.getMapState();

        // The line uses the projection the caller has already set; the switch to
        // setProjectionOrtho2D afterwards applies only to the sprite and the label.
        if (drawDistance) {
            drawDirectionLabel(gc, rendererObserver);
        }

        rendererObserver.setProjectionOrtho2D();
        // touchable gates drawing the sprite as well as hit testing in isHit.
        if (touchable) {
            if(bitmapCache.getImage(bitmapCache.currentImageState()) != null) {
                bitmapCache.draw(gc, rendererObserver);
            }
        }

        if(drawIcon) {
            drawDistanceLabel(gc, rendererObserver);
        }
    }

    /**
     * ピクセル単位のオフセット値を指定する.
     * @param offsetX 指定する座標。左上を0.0として指定
     * @param offsetY 指定する座標。左上を0.0として指定
     */
    final void setOffset(final float offsetX, final float offsetY) {
        bitmapCache.setPosition(offsetX, offsetY);
    }

    /**
     * 通常状態マーカーのリソースIDを指定. 未設定時はマーカーとして表示されない.
     * @param resId 描画リソースID
     */
    public final synchronized void setNormalResId(final int resId) {
        normalResId = resId;
        // Marks the cached images dirty so the next drawLayer releases and rebuilds them, then
        // notifies the listener.
        dirty = true;
        notifyStatusChanged();
    }

    /**
     * マーカーの状態リスナーを登録. 未設定の場合は状態変化を取得出来ない.
     * @param statusListener 状態変化の通知先
     */
    final void setStatusListener(final StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * マーカーの位置を設定する.
     * @param location 世界座標の位置
     */
    final void setLocation(final NTGeoLocation location) {
        this.location.set(location);
    }

    /**
     * マーカーの有効状態を設定する.
     * @param enabled マーカー状態を設定
     */
    public final synchronized void setEnabled(final boolean enabled) {
        // visible gates both drawLayer and isHit.
        visible = enabled;
        notifyStatusChanged();
    }

    /**
     * タッチイベントを監視する.
     * @param event 画面座標を格納したイベント
     */
    final boolean isHit(final TouchEvent event) {
        if (!visible) {
            return false;
        }
        if (!touchable) {
            return false;
        }
        return bitmapCache.onTouchEvent(event);
    }

    /**
     * マーカーの状態が変更されたことを通知する.
     */
    protected final void notifyStatusChanged() {
        // The listener is read once into a local, so a concurrent setStatusListener(null) between
        // the check and the call cannot cause a null dereference.
        final StatusListener listener = statusListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * マーカーの状態を監視するリスナー.
     */
    interface StatusListener {
        /**
         * 状態変化の監視.
         */
        void onChangeStatus();
    }

    public interface Callback2 {

    }
}
