/*
 * Returns its input unchanged; it holds no state, so one shared instance reached through get()
 * serves every caller.
 */
package app.image.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * Transcoderの拡張。該当リソースを変換せずそのまま返す
 */
public class IdentityTranscoder implements Transcoder {
    private static final IdentityTranscoder INSTANCE = new IdentityTranscoder();

    public static Transcoder get() {
        return INSTANCE;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        return toTranscode;
    }
}
