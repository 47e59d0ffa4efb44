/*
 * Wraps a byte array, rejected if null, as a Glide resource: get returns that same array, the
 * reported size is its length, and recycle releases nothing.
 */
package app.bytebuffer;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayData implements Resource {
    private final byte[] data;

    public ByteArrayData(byte[] bArr) {
        this.data = Preconditions.checkNotNull(bArr);
    }

    @Override
    public byte[] get() {
        return this.data;
    }

    @Override
    public void recycle() {
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    public Class getResourceClass() {
        return byte[].class;
    }
}
