package app.image.transcode;

import gg.a_2;

import java.nio.ByteBuffer;

import jf.h_2;

import mf.v_2;

import app.bytebuffer.b_2;

import xf.c_2;

/**
 * Drawableのバイトバッファをbyte[]に変換
 */
public class GifByteBufferTranscoder implements Transcoder {
    public GifByteBufferTranscoder() {
        super();
    }

    @Override
    public v_2 transcode(v_2 input, h_2 options) {
        c_2 wrapper = (c_2) input.get();

        // The result bytes come from a_2.d applied to the buffer from the wrapper's c().
        ByteBuffer buffer = wrapper.c();
        return new b_2(a_2.d(buffer));
    }
}
