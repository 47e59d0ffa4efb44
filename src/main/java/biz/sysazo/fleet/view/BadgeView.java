/*
 * Draws a count in white, centered text on a rounded red background at one corner or the center of
 * a target view, hidden until shown. The first show wraps the target: the target leaves its
 * parent, a FrameLayout takes its slot and layout params, and the target and then the badge go
 * inside, so the badge draws over it. Position and margin are applied only when show or
 * playAnimation runs, so set them first. hide only hides the badge; the wrapper stays in place.
 */
package biz.sysazo.fleet.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count label drawn over a corner of another view (the footer's message button, a chat
 * group's last message). On first show the target is wrapped in a FrameLayout, in its place, that
 * also holds the badge.
 */
public class BadgeView extends TextView {

    /**
     * What the footer wants the message badge to do next.
     */
    public enum BadgeState {
        Create,
        Show,
        Hidden,
        Animation,
        AnimationCancel
    }

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private final View target;
    /**
     * One drawable is kept so setBadgeBackgroundColor can recolor it in place.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMargin;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        // A radius of 100 px makes the ends fully round for any badge up to 200 px tall.
        background.setCornerRadius(100f);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Hidden at first; nothing is attached to the view hierarchy until show.
        setVisibility(View.GONE);
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setBadgePosition(int position) {
        // Takes effect at the next show. Any value other than the five constants lands at top
        // right.
        badgePosition = position;
    }

    public void setBadgeMargin(int margin) {
        badgeMargin = margin;
    }

    public void show() {
        attach();
        // Stops any blinking so show gives a steady badge.
        clearAnimation();
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        clearAnimation();
        setVisibility(View.GONE);
    }

    /**
     * Shows the badge blinking until clearAnimation or hide.
     */
    public void playAnimation() {
        show();
        // Alpha goes from 1 to 0.2 in 500 ms and back, repeating without end: one full blink per
        // second.
        Animation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        startAnimation(blink);
    }

    private void attach() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.START | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.END | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                break;
            default:
                params.gravity = Gravity.END | Gravity.TOP;
                break;
        }
        // One margin for all four sides, moving the badge inward from its placed corner.
        params.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
        // Already wrapped: only position and margin are refreshed, so repeated shows never wrap
        // the target twice.
        if (getParent() != null) {
            setLayoutParams(params);
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target not yet in a layout cannot be wrapped. The badge then stays detached, and show
        // has no visible effect until a later show finds a parent.
        if (parent == null) {
            return;
        }
        // Index and params are taken before removeView, so the container lands in the target's
        // exact place with its size rules.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so the badge draws above it.
        container.addView(this, params);
    }
}
