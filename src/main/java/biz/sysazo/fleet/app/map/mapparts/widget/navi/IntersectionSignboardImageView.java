/*
 * Shows the intersection signboard bitmap given through setBitmap whenever the current guide point
 * has a guide image id other than -1. Otherwise the image is cleared and the view hidden with
 * GONE. Nothing is cached, so each update with an image makes a new copy.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;

/**
 * 交差点看板を表示するView
 *
 */
public class IntersectionSignboardImageView extends AppCompatImageView implements VisibilityTarget {

    private Bitmap bitmap;

    public IntersectionSignboardImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(GuidanceItem item) {

        if (item == null) {
            setImageDrawable(null);
            setVisibility(View.GONE);
            return;
        }

        // The id only decides whether a board is shown; the picture always comes from the last
        // bitmap set.
        if (item.getGuidePoint().getGuideImageId() != -1 && bitmap != null) {
            // The bitmap is copied on every qualifying callback, even when the same board is
            // already on screen.
            setImageBitmap(bitmap.copy(bitmap.getConfig(), bitmap.isMutable()));
            setVisibility(View.VISIBLE);
        } else {
            setImageDrawable(null);
            setVisibility(View.GONE);
        }
    }

    /**
     * 表示するBitmapを受け取る
     */
    public void setBitmap(final Bitmap bitmap) {
        // Stored only; it is displayed on the next setCallback.
        this.bitmap = bitmap;
    }
}
