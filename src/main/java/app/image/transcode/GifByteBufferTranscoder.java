/*
 * Turns a GifDrawable resource into a ByteArrayData holding the bytes of the GIF's backing buffer,
 * without re-encoding them.
 */
package app.image.transcode;

import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import app.bytebuffer.ByteArrayData;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Drawableのバイトバッファをbyte[]に変換
 */
public class GifByteBufferTranscoder implements Transcoder {
    public GifByteBufferTranscoder() {
        super();
    }

    @Override
    public Resource transcode(Resource input, Options options) {
        // The cast requires the input to hold a GifDrawable; any other content throws
        // ClassCastException before any bytes are read.
        GifDrawable wrapper = (GifDrawable) input.get();

        // The result bytes come from ByteBufferUtil.toBytes applied to the wrapper's buffer.
        ByteBuffer buffer = wrapper.getBuffer();
        return new ByteArrayData(ByteBufferUtil.toBytes(buffer));
    }
}
