/*
 * Shows one drawable resource, decoded into a new bitmap each time ImageOverlay asks for one; if
 * decoding yields null, nothing is drawn.
 */
package typhoon.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysazo.components.common.location.NTGeoLocation;

public class ResourceOverlay extends ImageOverlay
{
    private int resId;

    public ResourceOverlay(Context context, NTGeoLocation location, int resId) {
        super(context, location);
        this.resId = resId;
    }

    @Override
    protected Bitmap createBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), this.resId);
    }
}
