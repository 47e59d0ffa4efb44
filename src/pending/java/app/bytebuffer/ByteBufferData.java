package app.bytebuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kf.e_2;

public class ByteBufferData implements e_2 {
    private final ByteBuffer buffer;

    public ByteBufferData(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public void b() {
    }

    @Override
    public ByteBuffer a() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class ByteBufferDataFactory implements e_2.a_2 {
        @Override
        public Class a() {
            return ByteBuffer.class;
        }

        @Override
        public e_2 b(Object o) {
            return wrap((ByteBuffer) o);
        }

        public e_2 wrap(ByteBuffer byteBuffer) {
            return new ByteBufferData(byteBuffer);
        }
    }
}
