/*
 * Carries a drawable across a Parcel as a bare resource id. It becomes a Drawable only when a
 * Context is supplied, so the theme and configuration come from that context.
 */
package app.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

/**
 * A drawable given as a resource id, resolved with the context of the view that shows it.
 */
public final class DrawableResource implements Parcelable {
    public static final Parcelable.Creator<DrawableResource> CREATOR = new Parcelable.Creator<DrawableResource>() {
        @Override
        public DrawableResource createFromParcel(Parcel parcel) {
            // Reads the single int that writeToParcel wrote. The read order must match the write
            // order.
            return new DrawableResource(parcel.readInt());
        }

        @Override
        public DrawableResource[] newArray(int size) {
            // The framework fills this array, so it starts out as nulls.
            return new DrawableResource[size];
        }
    };

    private final int resId;

    public DrawableResource(int resId) {
        this.resId = resId;
    }

    public Drawable toDrawable(Context context) {
        // ContextCompat.getDrawable throws Resources.NotFoundException for an id the context
        // cannot resolve.
        return ContextCompat.getDrawable(context, resId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(resId);
    }
}
