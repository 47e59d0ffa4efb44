/*
 * Wraps a native GL3 mesh together with its vertex and index counts, its primitive type and a GL3
 * vertex buffer. Instances are built only through the nested factory, because the constructor is
 * private. The factory narrows the generic vertex buffer to its GL3 type. When a graphic object is
 * given, the factory passes it to Gl3Conversions.asGl3Type, which throws, so creation completes
 * only with a null graphic object. The primitive id is derived once from the primitive type at
 * construction.
 */
package app.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Mesh;

public final class GlMeshImpl implements Mesh {

    /**
     * Single shared factory instance, and the only route to a new GlMeshImpl.
     */
    public static final GlMeshFactory companion = new GlMeshFactory();

    private final NativeGL3Mesh mesh;
    private final int vertexCount;
    private final int indexCount;
    private final PrimitiveType primitiveType;
    private final Gl3VertexBuffer vertexData;
    private final int primitiveId;

    private GlMeshImpl(NativeGL3Mesh mesh,
                       int vertexCount,
                       int indexCount,
                       PrimitiveType primitiveType,
                       Gl3VertexBuffer vertexData,
                       AbstractGraphicObject materialSource) {
        this.mesh = mesh;
        this.vertexCount = vertexCount;
        this.indexCount = indexCount;
        this.primitiveType = primitiveType;
        this.vertexData = vertexData;
        // Goes through the getter just assigned. A null primitive type makes the switch in the
        // conversion throw NullPointerException.
        this.primitiveId = Gl3MeshConversions.getPrimitiveId(this.getPrimitiveType());
    }

    @Override
    public NativeGL3Mesh getNative() {
        return mesh;
    }

    public PrimitiveType getPrimitiveType() {
        return primitiveType;
    }

    @Override
    public Gl3VertexBuffer getIndices() {
        // Returns the buffer converted by the factory, not a separate index buffer.
        return vertexData;
    }

    public AbstractGraphicObject getMaterialSource() {
        return null;
    }

    @Override
    public GraphicObject getVertices() {
        getMaterialSource();
        return null;
    }

    public static final class GlMeshFactory {

        private GlMeshFactory() {
        }

        public final GlMeshImpl create(NativeGL3Mesh nativeMesh,
                                       int vertexCount,
                                       int indexCount,
                                       PrimitiveType primitiveType,
                                       VertexBuffer vertexBuffer,
                                       GraphicObject graphicObject) {
            // The conversion runs before the graphic-object check.
            Gl3VertexBuffer vertexData = Gl3Kt.asGl3Type(vertexBuffer);

            if (graphicObject != null) {
                Gl3Conversions.asGl3Type(graphicObject);
            }

            // The graphic object is only checked, never kept: materialSource is always passed as
            // null.
            return new GlMeshImpl(nativeMesh, vertexCount, indexCount, primitiveType, vertexData, null);
        }
    }
}
