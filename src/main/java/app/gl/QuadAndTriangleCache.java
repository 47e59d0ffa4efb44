/*
 * Lazily builds and caches one quad mesh and one triangle mesh, each created on its first get call
 * through the given graphic context. Both meshes are four-vertex triangle fans whose position,
 * color and UV buffers start zero-filled. release frees both meshes through the context and clears
 * the fields. reset only drops the references without releasing anything.
 */
package app.gl;

public final class QuadAndTriangleCache {

    private Mesh quadMesh;
    private Mesh triangleMesh;

    public final void release(GraphicContext graphicContext) {
        // Called even if the mesh was never built, in which case null is passed.
        graphicContext.releaseMesh(quadMesh);
        quadMesh = null;
        graphicContext.releaseMesh(triangleMesh);
        triangleMesh = null;
    }

    public final Mesh getQuad(GraphicContext graphicContext) {
        Mesh quadMesh = this.quadMesh;

        if (quadMesh == null) {
            // Later calls return this cached mesh, even when a different graphic context is
            // passed.
            quadMesh = createQuad(graphicContext);
            this.quadMesh = quadMesh;
        }

        return quadMesh;
    }

    public final Mesh getTriangle(GraphicContext graphicContext) {
        Mesh triangleMesh = this.triangleMesh;

        if (triangleMesh == null) {
            triangleMesh = createTriangle(graphicContext);
            this.triangleMesh = triangleMesh;
        }

        return triangleMesh;
    }

    public final void reset() {
        this.quadMesh = null;
        this.triangleMesh = null;
    }

    private final Mesh createQuad(GraphicContext graphicContext) {
        // 8 floats at 2 per vertex give four 2D positions, matching the vertex count of 4 below.
        // The 16 colors are four RGBA entries, and the 8 UVs are four pairs.
        VertexBuffer.Positions positions = new VertexBuffer.Positions(
                BufferUtil.allocateFloatBuffer(new float[8]), 2, 8);

        VertexBuffer.Colors colors = new VertexBuffer.Colors(
                BufferUtil.allocateFloatBuffer(new float[16]), 4, 16);

        VertexBuffer.Uvs textureUvsCoords = new VertexBuffer.Uvs(
                BufferUtil.allocateFloatBuffer(new float[8]), 2, 8);

        VertexBuffer vertexBuffer = graphicContext.createVertexBuffer(4, positions, colors, textureUvsCoords);

        // Draws 4 elements from offset 0 as a triangle fan, so four corners make two triangles.
        return graphicContext.createMesh2(0, 4, PrimitiveType.TRIANGLE_FAN, vertexBuffer);
    }

    private final Mesh createTriangle(GraphicContext graphicContext) {
        // Unlike the quad, positions here have 3 components each: 12 floats for the same four
        // vertices.
        VertexBuffer.Positions positions = new VertexBuffer.Positions(
                BufferUtil.allocateFloatBuffer(new float[12]), 3, 12);

        VertexBuffer.Colors colors = new VertexBuffer.Colors(
                BufferUtil.allocateFloatBuffer(new float[16]), 4, 16);

        VertexBuffer.Uvs textureUvsCoords = new VertexBuffer.Uvs(
                BufferUtil.allocateFloatBuffer(new float[8]), 2, 8);

        VertexBuffer vertexBuffer = graphicContext.createVertexBuffer(4, positions, colors, textureUvsCoords);

        return graphicContext.createMesh2(0, 4, PrimitiveType.TRIANGLE_FAN, vertexBuffer);
    }
}
