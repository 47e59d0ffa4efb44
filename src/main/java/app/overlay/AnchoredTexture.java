/*
 * Draws a textured quad sized to the loaded image at a screen point, at the ground point under a
 * screen point, or under a caller-supplied model matrix. Each constructor lets the TextureImage
 * superclass load or upload the texture first. It then builds per-instance position and UV buffers
 * from the resulting image size and UV scale. All draw paths except drawWithRenderState fill the
 * GraphicContext's Mat4, copy this quad into the back-frame mesh and pass both to the superclass
 * draw routine.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.nio.FloatBuffer;

import app.gl.BufferUtil;
import app.gl.GraphicContext;
import app.gl.Mesh;
import app.gl.Texture.TextureOptions;
import app.gl.VertexBuffer.Positions;
import app.gl.VertexBuffer.Uvs;
import app.screen.Mat4;

public class AnchoredTexture extends TextureImage {
	/**
	 * Sizes the buffers: four corners with three position floats and two UV floats each, every
	 * slot of which updateBuffers writes by index.
	 */
	private final static float[] quadPositionData = new float[3 * 4];
	private final static float[] quadTexCoordData = new float[2 * 4];

	private FloatBuffer quadPositions;
	private FloatBuffer quadTexCoords;

	public AnchoredTexture(Context context, GraphicContext gc, int resourceId, TextureCache cache) {
		super(context, gc, resourceId, cache);
		initBuffers(gc);
	}

	public AnchoredTexture(GraphicContext gc, Bitmap bitmap) {
		super(gc, bitmap);
		initBuffers(gc);
	}

	public AnchoredTexture(GraphicContext gc, Bitmap bitmap, TextureOptions options) {
		super(gc, bitmap, options);
		initBuffers(gc);
	}

	/**
	 * Anchor 1 and any value outside 2 to 9 leave the quad's lower-left corner on the point.
	 * Example: anchor 5 on a 64x32 image translates by (-32, -16), putting the image centre on the
	 * point; anchor 9 gives (-64, -32).
	 */
	private static void applyAnchor(Mat4 modelMatrix, float w, float h, int anchor) {
		float dx = 0.0f;
		float dy = 0.0f;
		// anchors 4-6 shift up by half the height, 7-9 by the full height
		switch (anchor) {
		case 4:
		case 5:
		case 6:
			dy = -h / 2.0f;
			break;

		case 7:
		case 8:
		case 9:
			dy = -h;
			break;
		}

		// anchors 2, 5, 8 shift left by half the width, 3, 6, 9 by the full width
		switch (anchor) {
		case 2:
		case 5:
		case 8:
			dx = -w / 2.0f;
			break;

		case 3:
		case 6:
		case 9:
			dx = -w;
			break;
		}

		modelMatrix.translate(dx, dy, 0.0f);
	}

	/**
	 * Runs after the superclass constructor, so the image size and UV scale are already set; if
	 * the resource failed to load they are still zero and the quad is degenerate.
	 */
	private void initBuffers(GraphicContext gc) {
		this.quadPositions = BufferUtil.allocateFloatBuffer(quadPositionData);
		this.quadTexCoords = BufferUtil.allocateFloatBuffer(quadTexCoordData);
		updateBuffers();
	}

	/**
	 * Corners go in the order (0,0), (0,h), (w,h), (w,0) with matching UVs, so only the scaleU by
	 * scaleV part of a possibly larger texture is shown. The quad keeps the size from the time of
	 * the call and follows a later size change only if this is called again.
	 */
	public void updateBuffers() {
		final float w = getImageWidth();
		final float h = getImageHeight();

		final float left = 0.0f;
		final float bottom = 0.0f;
		final float right = left + w;
		final float top = bottom + h;
		final FloatBuffer position = quadPositions;
		position.put(0, left).put(1, bottom).put(2, 0.0f);
		position.put(3, left).put(4, top).put(5, 0.0f);
		position.put(6, right).put(7, top).put(8, 0.0f);
		position.put(9, right).put(10, bottom).put(11, 0.0f);

		final float maxU = getScaleU();
		final float maxV = getScaleV();

		final float u0 = 0.0f;
		final float u1 = maxU;
		final float v0 = 0.0f;
		final float v1 = maxV;
		final FloatBuffer texCoord = quadTexCoords;
		texCoord.put(0, u0).put(1, v0);
		texCoord.put(2, u0).put(3, v1);
		texCoord.put(4, u1).put(5, v1);
		texCoord.put(6, u1).put(7, v0);
	}

	/**
	 * Maps the screen point onto the ground with the camera, then draws there in perspective,
	 * rotated about the Z axis and offset by half the image size.
	 */
	public void drawAtScreen(GraphicContext gc, NTNvProjectionCamera camera, float screenX, float screenY,
			float rotationRadians) {
		final PointF point = camera.clientToGround(new PointF(screenX, screenY));

		camera.setProjectionPerspective();

		final Mat4 matrix = gc.getMatrixStack();
		matrix.reset();
		matrix.translate(point.x, point.y, 0.0f);
		matrix.rotate(rotationRadians, 0.0f, 0.0f, -1.0f);
		matrix.translate(-super.getImageWidth() / 2.0f, -super.getImageHeight() / 2.0f, 0.0f);

		drawWithMatrix(gc, camera, matrix);
	}

	/**
	 * Copies this instance's quad into the shared back-frame mesh before every draw, so the mesh
	 * holds whatever was drawn last.
	 */
	public void drawWithMatrix(GraphicContext gc, NTNvProjectionCamera camera, Mat4 modelMatrix) {
		final Mesh frame = gc.getBackFrame();
		frame.getIndices().updatePositions(gc, new Positions(quadPositions));
		frame.getIndices().updateUvs(gc, new Uvs(quadTexCoords));
		drawWithMatrices(gc, camera, modelMatrix, frame);
	}

	/**
	 * Uses the caller's mesh as it is; this instance's quad buffers are not uploaded.
	 */
	public void drawWithRenderState(GraphicContext gc, NTNvProjectionCamera camera, Mat4 modelMat, Mesh mesh) {
		drawWithMatrices(gc, camera, modelMat, mesh);
	}

	/**
	 * Same steps as drawAtScreen but in orthographic 2D, so screenX and screenY are used directly
	 * with no ground lookup.
	 */
	public void drawOrtho(GraphicContext gc, NTNvProjectionCamera camera, float screenX, float screenY, float rotationRadians) {
		camera.setProjectionOrtho2D();

		final Mat4 matrix = gc.getMatrixStack();
		matrix.reset();
		matrix.translate(screenX, screenY, 0.0f);
		matrix.rotate(rotationRadians, 0.0f, 0.0f, -1.0f);
		matrix.translate(-super.getImageWidth() / 2.0f, -super.getImageHeight() / 2.0f, 0.0f);

		drawWithMatrix(gc, camera, matrix);
	}

	/**
	 * Offsets by the anchor instead of centering, so the chosen corner or edge midpoint of the
	 * image lands on the point.
	 */
	public void drawAnchored(GraphicContext gc, NTNvProjectionCamera camera, float screenX, float screenY, float rotationRadians, int anchor) {
		camera.setProjectionOrtho2D();

		final Mat4 matrix = gc.getMatrixStack();
		matrix.reset();
		matrix.translate(screenX, screenY, 0.0f);
		matrix.rotate(rotationRadians, 0.0f, 0.0f, -1.0f);
		applyAnchor(matrix, super.getImageWidth(), super.getImageHeight(), anchor);

		drawWithMatrix(gc, camera, matrix);
	}
}
