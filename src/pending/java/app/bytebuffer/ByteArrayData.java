package app.bytebuffer;

import gg.j_2;

import mf.v_2;

public class ByteArrayData implements v_2 {
    private final byte[] data;

    public ByteArrayData(byte[] bArr) {
        // A null array is not accepted past this call's check.
        this.data = (byte[]) j_2.d(bArr);
    }

    @Override
    public byte[] get() {
        // Every call returns the same array reference.
        return this.data;
    }

    @Override
    public void b() {
    }

    @Override
    public int c() {
        return this.data.length;
    }

    @Override
    public Class d() {
        return byte[].class;
    }
}
