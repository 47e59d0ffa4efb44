/*
 * Owns the GL vertex buffer objects behind one native GLES3 vertex buffer. Factory.build2 uploads
 * a required positions stream and optional colors and uvs streams into separate VBOs, records each
 * one as a BufferInfo, and hands these to the native builder. The finished object keeps the
 * descriptors, so the update methods can overwrite a stream in place with glBufferSubData. An
 * update succeeds only when that stream exists and the new data has the same byte stride. GLES20
 * calls act on the GL context that is current on the calling thread, so building and updating must
 * run there.
 */
package app.gl;

import android.opengl.GLES20;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3VertexBuffer;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3VertexBufferBuilder;

import java.nio.Buffer;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Gl3VertexBuffer implements VertexBuffer {
    /**
     * Shared stateless factory, through which GraphicContextImpl creates each of its vertex
     * buffers.
     */
    public static final Factory FACTORY = new Factory(null);

    /**
     * Native vertex buffer assembled from the descriptors below and returned by getNative.
     */
    private final NativeGL3VertexBuffer buffer;

    /**
     * Vertex count fixed at creation. Every update writes count × stride bytes into its stream's
     * VBO.
     */
    private final int count;

    /**
     * Required stream: build2 rejects null positions, and updatePositions reads this field without
     * a null check.
     */
    private final BufferInfo positions;

    /**
     * Null when the buffer was built without colors, in which case updateColors returns false.
     */
    private final BufferInfo colors;

    /**
     * Null when the buffer was built without uvs, in which case updateUvs returns false.
     */
    private final BufferInfo uvs;

    private Gl3VertexBuffer(
            NativeGL3VertexBuffer buffer,
            int count,
            BufferInfo positions,
            BufferInfo colors,
            BufferInfo uvs
    ) {
        this.buffer = buffer;
        this.count = count;
        this.positions = positions;
        this.colors = colors;
        this.uvs = uvs;
    }

    /**
     * Describes one uploaded VBO: the buffer name from glGenBuffers, the components per vertex,
     * the byte stride and the component type. It is passed to the native builder and is used by
     * the update methods to rebind the VBO.
     */
    public static final class BufferInfo {
        private final int vboPtr;

        private final int coordsPerVertex;

        /**
         * Bytes between consecutive vertices, for example 8 for two floats. It is also the
         * per-vertex size used when the VBO was allocated.
         */
        private final int stride;

        private final VertexDataType bufferType;

        public BufferInfo(int vboPtr, int coordsPerVertex, int stride, VertexDataType bufferType) {
            Intrinsics.checkNotNullParameter(bufferType, "bufferType");
            this.vboPtr = vboPtr;
            this.coordsPerVertex = coordsPerVertex;
            this.stride = stride;
            this.bufferType = bufferType;
        }

        public final int getCoordsPerVertex() {
            return coordsPerVertex;
        }

        /**
         * Maps bufferType through the DataTypeMaps switch table to the GL component-type constant
         * for this stream. A type with no entry in that table throws NoWhenBranchMatchedException.
         */
        public final int getGlComponentType() {
            VertexDataType type = this.bufferType;
            int glType;
            switch (DataTypeMaps.$SwitchMap$rl$VertexDataType[type.ordinal()]) {
                case 1:
                    glType = 5120;
                    break;
                case 2:
                    glType = 5121;
                    break;
                case 3:
                    glType = 5122;
                    break;
                case 4:
                    glType = 5123;
                    break;
                case 5:
                    glType = 5124;
                    break;
                case 6:
                    glType = 5126;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return glType;
        }

        public final int getStride() {
            return stride;
        }

        public final int getVboPtr() {
            return vboPtr;
        }

        /**
         * Value equality over all four fields: two descriptors compare equal when they name the
         * same VBO with the same layout and type.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof BufferInfo) {
                    BufferInfo other = (BufferInfo) o;
                    if ((vboPtr == other.vboPtr ? 1 : 0) != 0 && (coordsPerVertex == other.coordsPerVertex ? 1 : 0) != 0 && (stride == other.stride ? 1 : 0) != 0 && Intrinsics.areEqual(bufferType, other.bufferType)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination. For example, vboPtr 1, coordsPerVertex 2 and
            // stride 8 give ((1×31+2)×31+8)×31 = 31961, and the type's hash is added to that.
            int result = ((vboPtr * 31 + coordsPerVertex) * 31 + stride) * 31;
            VertexDataType type = this.bufferType;
            int typeHash;
            if (type != null) {
                typeHash = type.hashCode();
            } else {
                typeHash = 0;
            }

            return result + typeHash;
        }

        @Override
        public String toString() {
            return "BufferInfo(vboPtr=" + vboPtr + ", coordsPerVertex=" + coordsPerVertex + ", stride=" + stride + ", bufferType=" + bufferType + ")";
        }
    }

    /**
     * The marker argument is ignored. It only keeps this public overload apart from the private
     * constructor it delegates to.
     */
    public Gl3VertexBuffer(
            NativeGL3VertexBuffer buffer,
            int count,
            BufferInfo positions,
            BufferInfo colors,
            BufferInfo uvs,
            DefaultConstructorMarker $constructor_marker
    ) {
        this(buffer, count, positions, colors, uvs);
    }

    @Override
    public boolean updateUvs(GraphicContext graphicContext, VertexBuffer.Uvs uvs) {
        Intrinsics.checkNotNullParameter(graphicContext, "graphicContext");
        Intrinsics.checkNotNullParameter(uvs, "uvs");
        // Takes the descriptor of the uv stream as created. Its stride fixed the VBO size at count
        // × stride bytes.
        BufferInfo info = this.uvs;
        boolean result;
        if (info == null) {
            result = false;
        } else {
            // A different stride would change the byte size written, so the call returns false
            // without touching GL. The same happens when the buffer has no uv stream.
            if (info.getStride() != uvs.getStride()) {
                return false;
            }

            // The uv VBO stays bound to GL_ARRAY_BUFFER after this method returns.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, info.getVboPtr());
            // Rewrites from offset 0. For example, 4 vertices × 8 bytes = 32 bytes, so the source
            // buffer must hold at least that much from its current position.
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, this.getCount() * uvs.getStride(), uvs.getBuffer());
            GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);
            result = true;
        }

        return result;
    }

    @Override
    public boolean updateColors(GraphicContext graphicContext, VertexBuffer.Colors colors) {
        Intrinsics.checkNotNullParameter(graphicContext, "graphicContext");
        Intrinsics.checkNotNullParameter(colors, "colors");
        // Same contract as updateUvs, for the color stream: returns false when the stream is
        // absent or the stride differs, otherwise rewrites count × stride bytes in place.
        BufferInfo info = this.colors;
        boolean result;
        if (info == null) {
            result = false;
        } else {
            if (info.getStride() != colors.getStride()) {
                return false;
            }

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, info.getVboPtr());
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, this.getCount() * colors.getStride(), colors.getBuffer());
            GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);
            result = true;
        }

        return result;
    }

    @Override
    public boolean updatePositions(GraphicContext graphicContext, VertexBuffer.Positions positions) {
        Intrinsics.checkNotNullParameter(graphicContext, "graphicContext");
        Intrinsics.checkNotNullParameter(positions, "positions");
        // Positions always exist, so only a stride mismatch returns false. QuadRenderer calls this
        // on each draw to rewrite the corners of its quad.
        BufferInfo info = this.positions;
        boolean result;
        if (info.getStride() != positions.getStride()) {
            result = false;
        } else {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, info.getVboPtr());
            // With the default position layout, 4 vertices × 12 bytes = 48 bytes are written from
            // offset 0.
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, this.getCount() * positions.getStride(), positions.getBuffer());
            GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);
            result = true;
        }

        return result;
    }

    @Override
    public NativeGL3VertexBuffer getNative() {
        return this.buffer;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    /**
     * Stateless builder. Its methods create VBOs, so they need the GL context to be current.
     */
    public static final class Factory {
        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Factory() {
        }

        // Default-argument variant: bit 8 drops the colors, bit 16 drops the uvs.
        public static Gl3VertexBuffer build(
                Factory $receiver,
                NativeGL3Context nativeGL3Context,
                int count,
                VertexBuffer.Positions positions,
                VertexBuffer.Colors colors,
                VertexBuffer.Uvs uvs,
                int mask,
                Object ignored
        ) {
            // For example, mask 24 (8 | 16), as passed by createPositionVertexBuffer, makes both
            // optional streams null, so only positions are uploaded.
            VertexBuffer.Colors actualColors = colors;
            if ((mask & 8) != 0) {
                actualColors = null;
            }

            // Starts from null and keeps uvs only when bit 16 is clear, mirroring the colors step
            // above.
            VertexBuffer.Uvs actualUvs = null;
            if ((mask & 16) == 0) {
                actualUvs = uvs;
            }

            return $receiver.build2(nativeGL3Context, count, positions, actualColors, actualUvs);
        }

        /**
         * Generates one VBO name, binds it to GL_ARRAY_BUFFER and uploads count × stride bytes
         * from buffer, for example 4 × 12 = 48 bytes. build2 always passes isStatic false, so
         * every stream gets the dynamic usage hint, which fits later glBufferSubData updates. The
         * new VBO is left bound.
         */
        private final BufferInfo allocateBuffer(
                int count,
                int coordsPerVertex,
                int stride,
                VertexDataType type,
                boolean isStatic,
                Buffer buffer
        ) {
            int[] ids = new int[1];
            GLES20.glGenBuffers(1, ids, 0);
            int id = ids[0];
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, id);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, count * stride, buffer, isStatic ? GLES20.GL_STATIC_DRAW : GLES20.GL_DYNAMIC_DRAW);
            GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);
            return new BufferInfo(id, coordsPerVertex, stride, type);
        }

        /**
         * Positions are uploaded first, then colors and uvs when they are non-null, each into its
         * own VBO. A missing stream reaches the native builder as a null descriptor and is stored
         * as null.
         */
        public final Gl3VertexBuffer build2(
                NativeGL3Context nativeGL3Context,
                int count,
                VertexBuffer.Positions positions,
                VertexBuffer.Colors colors,
                VertexBuffer.Uvs uvs
        ) {
            Intrinsics.checkNotNullParameter(nativeGL3Context, "nativeGL3Context");
            Intrinsics.checkNotNullParameter(positions, "positions");

            BufferInfo positionsInfo = allocateBuffer(count, positions.getCoordsPerVertex(), positions.getStride(), positions.getType(), false, positions.getBuffer());
            BufferInfo colorsInfo;
            if (colors != null) {
                colorsInfo = allocateBuffer(count, colors.getCoordsPerVertex(), colors.getStride(), colors.getType(), false, colors.getBuffer());
            } else {
                colorsInfo = null;
            }

            BufferInfo uvsInfo;
            if (uvs != null) {
                uvsInfo = allocateBuffer(count, uvs.getCoordsPerVertex(), uvs.getStride(), uvs.getType(), false, uvs.getBuffer());
            } else {
                uvsInfo = null;
            }

            // Unbinds the last allocated VBO, so later array-buffer calls elsewhere cannot
            // overwrite it.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);

            // The native buffer is built only after all VBOs exist, because it receives their
            // descriptors.
            NativeGL3VertexBuffer nativeBuffer = NativeGL3VertexBufferBuilder.Companion
                    .builder(count)
                    .positions(positionsInfo)
                    .colors(colorsInfo)
                    .uvs(uvsInfo)
                    .build(nativeGL3Context);
            return new Gl3VertexBuffer(nativeBuffer, count, positionsInfo, colorsInfo, uvsInfo, null);
        }
    }
}
