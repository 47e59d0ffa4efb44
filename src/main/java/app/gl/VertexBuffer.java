/*
 * Contract for a GPU vertex buffer with a fixed vertex count, plus the three stream descriptors
 * used to create and update one. Positions and Uvs wrap float buffers, and Colors wraps either
 * bytes or floats. Each descriptor records its components per vertex and its byte stride.
 * Gl3VertexBuffer sizes each stream as count × stride bytes, so an update must use the same stride
 * the stream was created with.
 */
package app.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIVertexBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface VertexBuffer {
    /**
     * Gl3VertexBuffer returns false instead of throwing when the stream is missing or the stride
     * differs.
     */
    boolean updateUvs(GraphicContext graphicContext, Uvs uvs);

    boolean updateColors(GraphicContext graphicContext, Colors colors);

    boolean updatePositions(GraphicContext graphicContext, Positions positions);

    /**
     * Number of vertices, fixed at creation. It sets the byte size of every stream.
     */
    int getCount();

    NativeIVertexBuffer getNative();

    /**
     * Texture-coordinate stream whose components are always FLOAT.
     */
    public static final class Uvs {
        private final FloatBuffer buffer;

        private final int coordsPerVertex;

        /**
         * A byte distance between vertices, not a component count: two floats give 8.
         */
        private final int stride;

        private final VertexDataType type;
        public static final VertexBuffer.Uvs.UvsCompanion companion = new VertexBuffer.Uvs.UvsCompanion((DefaultConstructorMarker)null);

        public Uvs(FloatBuffer buffer, int coordsPerVertex, int stride) {
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            this.buffer = buffer;
            this.coordsPerVertex = coordsPerVertex;
            this.stride = stride;
            this.type = VertexDataType.FLOAT;
        }

        public final FloatBuffer getBuffer() {
            return this.buffer;
        }

        public final int getCoordsPerVertex() {
            return this.coordsPerVertex;
        }

        public final int getStride() {
            return this.stride;
        }

        public final VertexDataType getType() {
            return this.type;
        }

        /**
         * Defaults to two floats per vertex, 2 × 4 = 8 bytes.
         */
        public Uvs(FloatBuffer buffer) {
            this(buffer, 2, 8);
        }

        public static final class UvsCompanion {
            private UvsCompanion() {
            }

            /**
             * The marker argument is ignored and only selects this public overload.
             */
            public UvsCompanion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
    }

    /**
     * Color stream whose component type follows the buffer class passed in. Neither public
     * constructor supplies a default, so the caller gives both the component count and the stride.
     */
    public static final class Colors {
        private final Buffer buffer;

        private final int coordsPerVertex;

        private final int stride;

        private final VertexDataType type;
        public static final VertexBuffer.Colors.ColorsCompanion companion = new VertexBuffer.Colors.ColorsCompanion((DefaultConstructorMarker)null);

        /**
         * Both public constructors end up here, with a type fixed by the buffer class.
         */
        private Colors(Buffer buffer, VertexDataType type, int coordsPerVertex, int stride) {
            this.buffer = buffer;
            this.type = type;
            this.coordsPerVertex = coordsPerVertex;
            this.stride = stride;
        }

        public final Buffer getBuffer() {
            return this.buffer;
        }

        public final int getCoordsPerVertex() {
            return this.coordsPerVertex;
        }

        public final int getStride() {
            return this.stride;
        }

        public final VertexDataType getType() {
            return this.type;
        }

        /**
         * Bytes become U_BYTE components. For example, RGBA with one byte per channel is 4
         * components at stride 4.
         */
        public Colors(ByteBuffer buffer, int coordsPerVertex, int stride) {
            this((Buffer)buffer, VertexDataType.U_BYTE, coordsPerVertex, stride);
        }

        /**
         * Floats become FLOAT components. For example, RGBA floats are 4 components at stride 16.
         */
        public Colors(FloatBuffer buffer, int coordsPerVertex, int stride) {
            this((Buffer)buffer, VertexDataType.FLOAT, coordsPerVertex, stride);
        }

        public static final class ColorsCompanion {
            private ColorsCompanion() {
            }

            public ColorsCompanion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
    }

    /**
     * Vertex position stream whose components are always FLOAT.
     */
    public static final class Positions {
        private final FloatBuffer buffer;

        private final int coordsPerVertex;

        private final int stride;

        private final VertexDataType type;
        public static final VertexBuffer.Positions.PositionsCompanion companion = new VertexBuffer.Positions.PositionsCompanion((DefaultConstructorMarker)null);

        public Positions(FloatBuffer buffer, int coordsPerVertex, int stride) {
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            this.buffer = buffer;
            this.coordsPerVertex = coordsPerVertex;
            this.stride = stride;
            this.type = VertexDataType.FLOAT;
        }

        public final FloatBuffer getBuffer() {
            return this.buffer;
        }

        public final int getCoordsPerVertex() {
            return this.coordsPerVertex;
        }

        public final int getStride() {
            return this.stride;
        }

        public final VertexDataType getType() {
            return this.type;
        }

        /**
         * Defaults to three floats per vertex, 3 × 4 = 12 bytes. QuadRenderer instead passes 2 and
         * 8 for flat corners.
         */
        public Positions(FloatBuffer buffer) {
            this(buffer, 3, 12);
        }

        public static final class PositionsCompanion {
            private PositionsCompanion() {
            }

            /**
             * The marker argument is ignored and only selects this public overload.
             */
            public PositionsCompanion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
    }
}
