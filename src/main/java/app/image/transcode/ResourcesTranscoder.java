/*
 * Wraps a Bitmap resource in a lazily built BitmapDrawable resource using the stored Android
 * Resources.
 */
package app.image.transcode;

import android.content.res.Resources;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

public class ResourcesTranscoder implements Transcoder {
    private final Resources resources;

    public ResourcesTranscoder(Resources resources) {
        // A null Resources fails here, at construction, through Preconditions.checkNotNull rather
        // than later during transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource input, Options options) {
        // Passes the stored resources and the untouched input to LazyBitmapDrawableResource.obtain.
        return LazyBitmapDrawableResource.obtain(resources, input);
    }
}
