/*
 * Shows the ETC sign bitmap handed in by setBitmap, but only while the distance to the guide point
 * is within a fixed range. It remembers which sign id is shown, so repeated updates for the same
 * id only restore visibility instead of copying the bitmap again. Out of range, with no id, or
 * with no bitmap, the image is cleared and the view is hidden.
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
 * ETC情報を表示するView
 * 最大表示距離~最小表示距離の間のみ画像が表示されます。
 *
 */
public class EtcSignImageView extends AppCompatImageView implements VisibilityTarget {

    /**
     * The range is inclusive at both ends: 100 and 500 show the image, while 99 and 501 hide it.
     */
    private int maxDistance = 500;

    private int minDistance = 100;

    private Bitmap bitmap;

    /**
     * Id of the sign currently displayed; -1 means nothing is shown. It is reset each time the
     * image is cleared.
     */
    private int shownId = -1;

    public EtcSignImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(GuidanceItem item) {
        int distance;

        if (item == null) {
            setImageDrawable(null);
            shownId = -1;
            setVisibility(View.GONE);
            return;
        }

        distance = item.getDistanceFromCurrentLocation();

        if (maxDistance < distance || distance < minDistance) {
            setImageDrawable(null);
            shownId = -1;
            setVisibility(View.GONE);
            return;
        }

        int id = item.getGuidePoint().getEtcSignImageId();

        // A bitmap given through setBitmap for an id that is already shown is not displayed until
        // shownId resets.
        if (shownId == id) {
            int visible = (shownId != -1) ? View.VISIBLE : View.GONE;
            setVisibility(visible);
            return;
        }

        if (id != -1 && bitmap != null) {
            // The view gets its own copy of the bitmap, with the same config and mutability.
            setImageBitmap(bitmap.copy(bitmap.getConfig(), bitmap.isMutable()));
            shownId = id;
            setVisibility(View.VISIBLE);
        } else {
            setImageDrawable(null);
            shownId = -1;
            setVisibility(View.GONE);
        }
    }

    /**
     * 表示するBitmapを受け取る
     */
    public void setBitmap(final Bitmap bitmap) {
        // Stored only; it takes effect on the next setCallback that shows a different id.
        this.bitmap = bitmap;
    }
}
