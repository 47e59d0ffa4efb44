/*
 * Shows a signboard bitmap stored through setBitmap while the current guide point has a signboard
 * image id other than -1; otherwise the image is cleared and the view hidden.
 */
package biz.sysazo.fleet.app.map.mapparts.widget.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import guidance.GuidanceItem;

import app.visibility.VisibilityTarget;

/**
 * 道路看板の表示クラス
 */
public class RoadSignboardImageView extends AppCompatImageView implements VisibilityTarget {

    private Bitmap bitmap;

    public RoadSignboardImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setCallback(GuidanceItem guidanceItem) {
        if (guidanceItem == null) {
            setImageDrawable(null);
            setVisibility(GONE);
        } else {
            if (guidanceItem.getGuidePoint().getSignboardImageId() != -1 && bitmap != null) {
                // The view gets a copy with the same config and mutability, not the stored bitmap.
                setImageBitmap(bitmap.copy(bitmap.getConfig(), bitmap.isMutable()));
                setVisibility(VISIBLE);
            } else {
                setImageDrawable(null);
                setVisibility(GONE);
            }
        }
    }

    /**
     * Only stores the bitmap; it appears on the next setCallback.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
