package app.image.transcode;

import android.content.res.Resources;

import gg.j_2;

import jf.h_2;

import mf.v_2;

import tf.w_2;

public class ResourcesTranscoder implements Transcoder {
    private final Resources resources;

    public ResourcesTranscoder(Resources resources) {
        this.resources = j_2.d(resources);
    }

    @Override
    public v_2 transcode(v_2 input, h_2 options) {
        // Passes the stored resources and the untouched input to w_2.f.
        return w_2.f(resources, input);
    }
}
