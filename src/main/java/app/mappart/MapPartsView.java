/*
 * Abstract RelativeLayout base for parts drawn over the navigation map. It stores orientation,
 * parts type, a scrolled flag and a NavigationMapPartsView data reference, all set by callers
 * through setters, while subclasses supply show and setScrollStatus. Protected helpers change
 * child visibility and start slide-in animations from the bottom, right or top, each loaded from
 * an animation resource with an optional listener. isExpanded reports false unless a subclass
 * overrides it.
 */
package app.mappart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import guidance.RouteGuidanceList;
import app.map.layer2.MapFragmentParts;
import app.map.parts.NavigationMapPartsView;

import biz.sysazo.fleet.R;

public abstract class MapPartsView extends RelativeLayout {

    // === Fields ===
    protected int orientation;

    protected MapFragmentParts.MapPartsType mapPartsType;

    /**
     * Starts false and is set to true by markScrolled; nothing in this class resets it.
     */
    protected boolean scrolled = false;

    // === Data Members ===
    protected NavigationMapPartsView partsData;


    public MapPartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return false;
    }

    /**
     * Clearing the animation first cancels any slide-in still running on the view before it is
     * removed from layout with GONE.
     */
    protected void hideView(View view) {
        view.clearAnimation();
        view.setVisibility(GONE);
    }


    /**
     * The route guidance list is ignored; the call only raises the scrolled flag.
     */
    public void markScrolled(RouteGuidanceList routeGuidanceList) {
        scrolled = true;
    }


    public void setPartsData(NavigationMapPartsView partsData) {
        this.partsData = partsData;
    }

    public abstract void setScrollStatus(boolean scrollStatus);


    public MapFragmentParts.MapPartsType getMapPartsType() {
        return mapPartsType;
    }

    public int getOrientation() {
        return orientation;
    }


    public void setMapPartsType(MapFragmentParts.MapPartsType mapPartsType) {
        this.mapPartsType = mapPartsType;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }


    /**
     * Shows the map parts view.
     */
    public abstract void show();

    /**
     * Only sets visibility; the slide helpers below start animations without touching visibility,
     * so callers make the view visible themselves.
     */
    protected void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }


    protected void slideInFromBottom(View view) {
        slideInFromBottomWithListener(view, null);
    }


    /**
     * The listener, when given, is attached before startAnimation so it can receive the start
     * event; with null the animation runs without one.
     */
    protected void slideInFromBottomWithListener(View view, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                                                           R.anim.navi_parts_enter_from_bottom);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }


    protected void slideInFromRight(View view) {
        slideInFromRightWithListener(view, null);
    }


    /**
     * Same steps as the bottom variant, using the enter-from-right animation resource.
     */
    protected void slideInFromRightWithListener(View view, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                                                           R.anim.navi_parts_enter_from_right);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }


    protected void slideInFromTop(View view) {
        slideInFromTopWithListener(view, null);
    }


    /**
     * Same steps as the bottom variant, using the enter-from-top animation resource.
     */
    protected void slideInFromTopWithListener(View view, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                                                           R.anim.navi_parts_enter_from_top);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

}
