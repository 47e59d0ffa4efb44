/*
 * Wraps a pair of zoom buttons found after inflation. It lets callers enable each button, attach
 * click listeners, and set how fast a held button repeats. The buttons are looked up once in
 * onFinishInflate, so the setters may only be used after inflation.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.ZoomButton;

import biz.sysazo.fleet.R;

/**
 * ズームコントロールView.
 *
 */
public class MapZoomController extends RelativeLayout {

    protected ZoomButton zoomInButton;

    protected ZoomButton zoomOutButton;

    public MapZoomController(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapZoomController(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        zoomInButton = (ZoomButton) findViewById(R.id.map_zoom_in);
        zoomOutButton = (ZoomButton) findViewById(R.id.map_zoom_out);
        // This has to come after both lookups, since setZoomSpeed uses both buttons; it sets a
        // repeat interval of 350 ms while a button is held.
        setZoomSpeed(350L);
    }

    /**
     * 現在、拡大が行えるかどうか設定.
     */
    public void setIsZoomInEnabled(final boolean isEnabled) {
        zoomInButton.setEnabled(isEnabled);
    }

    /**
     * 現在、縮小が行えるかどうか設定.
     */
    public void setIsZoomOutEnabled(boolean isEnabled) {
        zoomOutButton.setEnabled(isEnabled);
    }

    /**
     * ZoomIn押下時イベントを追加します。
     */
    public void setOnZoomInClickListener(OnClickListener listener) {
        zoomInButton.setOnClickListener(listener);
    }

    /**
     * ZoomOut押下時イベントを追加します。
     */
    public void setOnZoomOutClickListener(OnClickListener listener) {
        zoomOutButton.setOnClickListener(listener);
    }

    /**
     * 長押し時のズーム速度を設定します。
     */
    public void setZoomSpeed(long zoomSpeed) {
        // A ZoomButton fires its click again at this interval in milliseconds while pressed, so
        // both directions repeat at the same rate.
        zoomInButton.setZoomSpeed(zoomSpeed);
        zoomOutButton.setZoomSpeed(zoomSpeed);
    }
}
