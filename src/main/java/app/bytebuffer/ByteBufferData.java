/*
 * Lets Glide reread a ByteBuffer from its start: the rewinder sets the position back to zero and
 * returns the same buffer each time, and the nested factory builds one rewinder per buffer.
 */
package app.bytebuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

public class ByteBufferData implements DataRewinder {
    private final ByteBuffer buffer;

    public ByteBufferData(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class ByteBufferDataFactory implements DataRewinder.Factory {
        @Override
        public Class getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder build(Object o) {
            // The raw object is cast, so anything other than a ByteBuffer fails here with a
            // ClassCastException.
            return wrap((ByteBuffer) o);
        }

        public DataRewinder wrap(ByteBuffer byteBuffer) {
            return new ByteBufferData(byteBuffer);
        }
    }
}
