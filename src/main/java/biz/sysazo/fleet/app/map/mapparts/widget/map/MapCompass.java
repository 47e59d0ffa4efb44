/*
 * Drives a compass widget made of an inflated base button and a needle image. The needle turns to
 * show map north, and the whole widget tilts. Both use zero-length animations with fill-after, so
 * each call jumps at once from the last stored angle to the new one. The child lookups in
 * onFinishInflate must happen before any setter is called. Hiding or showing the widget clears
 * those transforms.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import biz.sysazo.fleet.R;

import animation.TiltAnimation;

/**
 * コンパスView.
 *
 */
public final class MapCompass extends FrameLayout {

    protected ImageButton baseButton;

    protected ImageView needleView;

    /**
     * Last rotation applied to the needle, already negated; it is the start angle of the next
     * rotation.
     */
    protected float direction = 0;

    /**
     * Last tilt applied to the whole widget; it is the start angle of the next tilt.
     */
    protected float tilt = 0;

    public MapCompass(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapCompass(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation, so every method below depends on these lookups
        // having run.
        baseButton = (ImageButton) findViewById(R.id.map_compass_base);
        needleView = (ImageView) findViewById(R.id.map_compass_needle);
    }

    /**
     * ベース部分クリック設定.
     *
     * @param isEnable 操作を有効にするかどうか
     */
    public void setBaseEnable(final boolean isEnable) {
        baseButton.setEnabled(isEnable);
    }

    /**
     * クリックリスナー登録.
     *
     * @param listener リスナー
     */
    public void setCompassClickListener(final OnClickListener listener) {
        baseButton.setOnClickListener(listener);
    }

    /**
     * クリック状態設定.
     *
     * @param isClicked クリック状態であるか
     */
    public void setCompassState(boolean isClicked) {
        if (isClicked) {
            // Chooses between two needle backgrounds by click state.
            needleView.setBackgroundResource(2131231232);
        } else {
            needleView.setBackgroundResource(2131231231);
        }
    }

    /**
     * 磁北設定.
     *
     * @param northDegress 北の角度
     */
    public void setDirection(float northDegress) {
        // While hidden, the call is dropped and direction keeps its old value, so the next visible
        // call starts from the last angle it applied.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        // The needle turns against the map heading: a north at 30 degrees turns the needle to -30
        // degrees around its own centre.
        float nextDirection = -northDegress;
        Animation makeRotateAnimation = new RotateAnimation(direction, nextDirection,
                needleView.getWidth() / 2, needleView.getHeight() / 2);
        direction = nextDirection;
        // A zero duration with fill-after applies the end angle at once and keeps it after the
        // animation ends.
        makeRotateAnimation.setDuration(0);
        makeRotateAnimation.setFillAfter(true);
        needleView.startAnimation(makeRotateAnimation);
    }

    /**
     * 傾き設定.
     *
     * @param tiltDegrees 傾きの角度
     */
    public void setTilt(float tiltDegrees) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        // The tilt pivots on the centre of the whole widget, not on the needle.
        Animation makeTiltRotateAnimation = new TiltAnimation(tilt, tiltDegrees,
                getWidth() / 2, getHeight() / 2, 0);
        tilt = tiltDegrees;
        makeTiltRotateAnimation.setDuration(0);
        makeTiltRotateAnimation.setFillAfter(true);
        startAnimation(makeTiltRotateAnimation);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Clearing the animation drops the filled-after rotation and tilt, but the direction and
        // tilt fields keep their values.
        clearAnimation();
    }
}
