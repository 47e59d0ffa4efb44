/*
 * Copies Java arrays into direct buffers in native byte order, rewound to position 0, which is the
 * form GLES20 upload calls read from.
 */
package app.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class BufferUtil {
    public static final ByteBuffer allocateByteBuffer(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.order(ByteOrder.nativeOrder());
        buffer.put(bytes);
        // The bulk put leaves the position at the end, and GL reads from the current position, so
        // the buffer is rewound here.
        buffer.position(0);
        return buffer;
    }

    public static final FloatBuffer allocateFloatBuffer(float[] floats) {
        // Each float takes four bytes, so 8 floats need 32 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(floats.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        floatBuffer.put(floats);
        // Rewinds the float view, whose position is separate from the backing byte buffer.
        floatBuffer.position(0);
        return floatBuffer;
    }
}
