package app.image.transcode;

import jf.h_2;

import mf.v_2;

/**
 * Transcoderの拡張。該当リソースを変換せずそのまま返す
 */
public class IdentityTranscoder implements Transcoder {
    /**
     * One shared stateless instance; the registry returns it when no conversion is needed.
     */
    private static final IdentityTranscoder INSTANCE = new IdentityTranscoder();

    public static Transcoder get() {
        return INSTANCE;
    }

    @Override
    public v_2 transcode(v_2 toTranscode, h_2 options) {
        return toTranscode;
    }
}
