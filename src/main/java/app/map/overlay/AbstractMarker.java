/*
 * Base model for a map overlay marker that draws one MapSprite and animates its zoom when the
 * marker is selected. The constructor parks the sprite at ORIGIN_POINT and builds a 300 ms
 * ease-out animation from 0.5 to 1.0 that feeds setAnimationProgress. drawWithState releases
 * images when flagged and skips drawing while the sprite sits at ORIGIN_POINT. On the first draw
 * after a selection it hands the animation to StatusListener.onDrawStart and moves animationStatus
 * from NONE to PROCESS. The animation's end or cancel sets COMPLETE, and a new setSelected(true)
 * resets it to NONE. Releasing a touch on the sprite calls the subclass's onClick.
 */
package app.map.overlay;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;

import animation.Animation;
import animation.AnimationTiming;
import animation.DoubleAnimation;
import app.gl.BlendFactor;
import app.gl.GraphicContext;
import app.input.TouchEvent;
import app.map.control.MapController;
import app.map.render.RenderContext;
import app.overlay.AnchoredTexture;
import app.overlay2.MapSprite;
import app.screen.Point2;
import app.traffic.model.MapTypes;

/**
 * 地図オーバーレイの表示を表すモデルクラス.
 */
public abstract class AbstractMarker {

    /** 原点の経緯度. */
    public static final NTGeoLocation ORIGIN_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /** 原点の座標. */
    public static final Point2 ORIGIN_POINT = new Point2(Float.MIN_VALUE, Float.MIN_VALUE);

    /**
     * 次回描画時に画像を解放するかどうか.
     */
    protected boolean isActive = false;

    /** コンテキスト. */
    protected Context context;

    /** スプライト. */
    protected final MapSprite renderer;

    /** 選択状態かどうか. */
    private boolean isSelected = false;

    /** アニメーションの状態. */
    private DrawState animationStatus = DrawState.NONE;

    /** アニメーション. */
    private Animation animator;

    /** ステータスリスナ. */
    private StatusListener stateListener;


    /**
     * コンストラクタ.
     *
     * @param context
     *            コンテキスト
     */
    public AbstractMarker(Context context) {
        this.context = context;
        this.renderer = createRenderer();
        this.animator = createAnimator();
        // Markers start without taking touches; DataMarker.setClickListener switches touch on when
        // a listener is registered.
        setActive(false);
    }

    /**
     * スプライト表示オブジェクトを作成
     */
    private MapSprite createRenderer() {
        // The sprite starts at ORIGIN_POINT, the sentinel position that drawWithState refuses to
        // draw until setPosition moves it elsewhere.
        MapSprite renderer = new MapSprite(ORIGIN_POINT.x, ORIGIN_POINT.y);
        renderer.setListener(new MapSprite.SpriteListener() {
            @Override
            public void onPress(MapSprite sprite) {
            }

            @Override
            public void onStateChanged(MapSprite sprite) {
            }

            @Override
            public void onRelease(MapSprite sprite) {
                // Only a release is turned into a click; press, drag, cancel and state changes are
                // ignored.
                onClick();
            }

            @Override
            public void onDragStart(MapSprite sprite, Point2 point) {
            }

            @Override
            public void onDrag(MapSprite sprite, Point2 point) {
            }

            @Override
            public void onCancel(MapSprite sprite) {
            }
        });
        return renderer;
    }

    /**
     * アニメーションインスタンスを生成する.
     */
    private Animation createAnimator() {
        // Only the duration and interpolator of this timing are copied onto the animation below.
        AnimationTiming timing = new AnimationTiming(300L,
                AnimationTiming.InterpolatorType.EASE_OUT);
        // Zoom runs from half scale up to full scale.
        DoubleAnimation animationManager = new DoubleAnimation(0.5,
                1.0);
        animationManager.setDuration(timing.getDuration());
        animationManager.setInterpolator(timing.createInterpolator());
        animationManager.setDoubleListener(new DoubleAnimation.DoubleListener() {
            @Override
            public void onValue(double v) {
                AbstractMarker.this.setAnimationProgress((float) v);
                // Every animated value is also reported through onChangeStatus after the zoom is
                // applied.
                AbstractMarker.this.stateListener.onChangeStatus();
            }
        });
        animationManager.setListener(new MapController.StateListener() {

            @Override
            public void onCancel() {
                // A canceled run snaps to full zoom and counts as COMPLETE, so later draws do not
                // restart it until setSelected re-arms NONE.
                AbstractMarker.this.setAnimationProgress(1);
                animationStatus = DrawState.COMPLETE;
            }

            @Override
            public void onStart() {
                // Each start resets the zoom to 0.5, even if an earlier run left it at 1.
                AbstractMarker.this.setAnimationProgress(0.5f);
            }

            @Override
            public void onEnd() {
                // Ending pins the zoom at exactly 1 whatever the last interpolated value was, then
                // marks COMPLETE.
                AbstractMarker.this.setAnimationProgress(1);
                animationStatus = DrawState.COMPLETE;
            }
        });
        return animationManager;
    }

    /**
     * マーカーのクリックイベント.
     */
    abstract void onClick();

    /**
     * 描画処理
     *
     * @param gc
     *            描画コンテキスト
     * @param rc
     *            レンダーコンテキスト
     */
    public void drawWithState(GraphicContext gc, RenderContext rc) {
        // Locks the same monitor as releaseImages, setStyle and setActive, so those calls wait for
        // a draw in progress and do not interleave with it.
        synchronized (this) {
            if (isActive) {
                renderer.releaseImages(gc);
                // The flag is cleared, so the images are released only once per request.
                isActive = false;
            }
            // 原点（どこにも表示されない設定の場合は描画しない）
            if (renderer.getPosition().equals(ORIGIN_POINT)) {
                // A marker still at ORIGIN_POINT draws nothing, and its selection animation is not
                // started either.
                return;
            }
            // 選択中ならアニメーションの開始を通知する
            if (isSelected && animationStatus == DrawState.NONE) {
                // A local copy is taken because setStateListener is not synchronized, so the null
                // check and the call use the same reference.
                StatusListener stateListener = this.stateListener;
                if (stateListener != null) {
                    stateListener.onDrawStart(animator);
                    // The state moves to PROCESS only after a listener received the animation;
                    // with no listener it stays NONE and the next draw tries again.
                    animationStatus = DrawState.PROCESS;
                }
            }
            // Blends with source ONE and destination ONE_MINUS_SRC_ALPHA, the standard GL setup
            // for premultiplied-alpha textures.
            gc.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
            renderer.draw(gc, rc.getMapState());
        }
    }

    /**
     * GL リソースを解放する.
     * 
     * @param gc
     *            描画コンテキスト
     */
    public synchronized void releaseImages(GraphicContext gc) {
        // Synchronized, so it runs between draws rather than during one.
        renderer.releaseImages(gc);
    }

    /**
     * シンボルの向きを設定する.
     *
     * @param angle
     *            回転角度
     */
    public final void setRotation(float angle) {
        renderer.setRotation(angle);
    }

    /**
     * アニメーションの状態に合わせてマーカーの拡大率を設定
     *
     * @param progress
     *            アニメーションの状態 0.5-1.0
     */
    public void setAnimationProgress(float progress) {
        // The 0.5–1.0 progress is passed unchanged as the sprite zoom.
        renderer.setZoom(progress);
    }

    /**
     * マーカーサイズを更新する.
     *
     * @param size
     *            幅と高さ
     */
    public void setSize(float size) {
        // Markers are square: the single value becomes both width and height.
        renderer.setSize(size, size);
    }

    /**
     * アンカーを設定する.
     *
     * @param style
     *            アンカー設定
     */
    public final synchronized void setStyle(MapTypes.Anchor style) {
        renderer.setAnchor(style);
    }

    /**
     * タッチイベントを判定する.
     *
     * @param event
     *            タッチイベント
     * @return イベントを消費したかどうか
     */
    public final boolean hitTest(TouchEvent event) {
        // Returns whatever the sprite's own touch handling reports, true when it consumed the
        // event.
        if (renderer.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    /**
     * 選択/選択解除を設定する.
     *
     * @param isSelected
     *            true：選択，false：非選択
     */
    public void setSelected(boolean isSelected) {
        // A new selection plays the selection animation again on the next draw.
        if (isSelected && !this.isSelected) {
            // Only a change from unselected to selected re-arms the animation; calling
            // setSelected(true) again while selected leaves PROCESS or COMPLETE alone, and
            // deselecting keeps the current state.
            animationStatus = DrawState.NONE;
        }
        this.isSelected = isSelected;
    }

    /**
     * マーカーの画像状態を取得.
     *
     * @return State 状態
     */
    public MapSprite.ImageState getRenderMode() {
        // The base class always reports NORMAL, so setBounds and getMarkerBounds read and write
        // the same NORMAL image slot; an override changes the slot for both.
        return MapSprite.ImageState.NORMAL;
    }

    /**
     * マーカーの画像を設定.
     *
     * @param bounds
     *            画像のバウンディングボックス
     */
    public void setBounds(AnchoredTexture bounds) {
        // Stores the texture under the mode returned by getRenderMode.
        renderer.setImageForState(bounds, getRenderMode());
    }

    /**
     * マーカーの画像を取得.
     *
     * @return 画像のバウンディングボックス
     */
    public AnchoredTexture getMarkerBounds() {
        return getMarkerBoundsFor(getRenderMode());
    }

    /**
     * マーカーの画像を取得.
     *
     * @param renderMode
     *            スプライトの状態
     * @return 画像のバウンディングボックス
     */
    public AnchoredTexture getMarkerBoundsFor(MapSprite.ImageState renderMode) {
        return renderer.getImage(renderMode);
    }


    /**
     * マーカーの位置情報を設定.
     *
     * @param point
     *            座標
     */
    public final void setPosition(Point2 point) {
        // Moving the sprite off ORIGIN_POINT lets drawWithState render it, and setting
        // ORIGIN_POINT hides it again.
        renderer.setPosition(point);
    }

    /**
     * アクティブ状態の設定.
     *
     * @param isActive
     *            アクティブ状態
     */
    public final synchronized void setActive(boolean isActive) {
        // Only the sprite's touchability changes; the isActive release flag read by drawWithState
        // is separate.
        renderer.setTouchable(isActive);
    }

    /**
     * リスナを登録する.
     *
     * @param callback
     *            ステータスリスナ
     */
    public void setStateListener(StatusListener callback) {
        stateListener = callback;
    }

    /**
     * ステータスリスナ.
     */
    public interface StatusListener {

        /**
         * アニメーションの状態が変化した.
         */
        void onChangeStatus();

        /**
         * 描画開始時にアニメーションを渡す.
         */
        void onDrawStart(Animation animation);
    }

    /**
     * アニメーションの状態.
     */
    public enum DrawState {
        /**
         * NONE means not yet started for the current selection, PROCESS means handed to the
         * listener, and COMPLETE means ended or canceled.
         */
        NONE, PROCESS, COMPLETE
    }
}
