/*
 * Holds one texture and its material, loaded either from a resource through a shared TextureCache
 * or uploaded from a bitmap, and draws it as a textured quad. Loading records the loaded image
 * size, the texture's own size and the UV scale between them, which every draw relies on. draw and
 * drawSized go through drawRegion, which fills static buffers and the GraphicContext frame mesh.
 * Subclasses call drawWithMatrices with their own mesh and matrix. release gives back the material
 * and frees the texture only when no other cache holder remains.
 */
package app.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.nio.FloatBuffer;

import app.gl.BufferUtil;
import app.gl.GraphicContext;
import app.gl.Mesh;
import app.gl.Texture;
import app.gl.Texture.TextureOptions;
import app.gl.TextureMaterial;
import app.gl.VertexBuffer.Positions;
import app.gl.VertexBuffer.Uvs;
import app.geo.FloatColor;
import app.screen.Mat4;

public class TextureImage {
	/**
	 * Static, so every instance shares these buffers, and drawRegion overwrites them on each call.
	 */
	private static final float[] vertexData = new float[8];
	private static final float[] texCoordData = new float[8];

	private static final FloatBuffer vertexBuffer = BufferUtil.allocateFloatBuffer(vertexData);
	private static final FloatBuffer texCoordBuffer = BufferUtil.allocateFloatBuffer(texCoordData);

	/**
	 * Integer.MIN_VALUE marks an image built from a bitmap rather than from a cached resource;
	 * release branches on it.
	 */
	private int resourceId = Integer.MIN_VALUE;
	private TextureCache cache;
	private Texture texture;
	private TextureMaterial material;

	private int imageWidth;
	private int imageHeight;
	private int texWidth;
	private int texHeight;
	private float scaleU;
	private float scaleV;

	private float red = 1.0f;
	private float green = 1.0f;
	private float blue = 1.0f;
	private float alpha = 1.0f;

	public TextureImage(Context context, GraphicContext gc, int resourceId, TextureCache cache) {
		this(context, gc, resourceId, cache, new TextureOptions());
	}

	public TextureImage(Context context, GraphicContext gc, int resourceId, TextureCache cache, TextureOptions options) {
		if (cache == null) {
			throw new RuntimeException("Unsupport TextureHandler subImage");
		}
		this.cache = cache;
		loadTexture(context, gc, resourceId, options);
		fetchDrawState(gc);
	}

	public TextureImage(GraphicContext gc, Bitmap bitmap) {
		this(gc, bitmap, new TextureOptions());
	}

	public TextureImage(GraphicContext gc, Bitmap bitmap, TextureOptions options) {
		uploadBitmap(gc, bitmap, options);
		fetchDrawState(gc);
	}

	private void setQuadCoords(FloatBuffer buffer, float left, float top, float right, float bottom) {
		buffer.put(0, left).put(1, top);
		buffer.put(2, left).put(3, bottom);
		buffer.put(4, right).put(5, bottom);
		buffer.put(6, right).put(7, top);
	}

	/**
	 * Gives the share of the texture covered by the image, pulled in by 0.001 unless it is exactly
	 * 1. Example: a 100-pixel image in a 128-pixel texture gives 0.78125 - 0.001 = 0.78025.
	 */
	private static float texelScale(int imageSize, int textureSize) {
		float ratio = (float) imageSize / textureSize;
		if (1.0f != ratio) {
			ratio -= 0.001f;
		}
		return ratio;
	}

	private void fetchDrawState(GraphicContext gc) {
		material = gc.createTexturedMaterial();
	}

	/**
	 * A cache hit reuses the texture and raises its count. A miss decodes the resource, uploads it
	 * and registers the texture with a count of one. A missing resource returns with no texture,
	 * so later draws do nothing.
	 */
	private void loadTexture(Context context, GraphicContext gc, int resourceId, TextureOptions options) {
		this.resourceId = resourceId;
		if (cache.containsTexture(resourceId)) {
			texture = cache.getTexture(resourceId);
			imageWidth = texture.getLoadedWidth();
			imageHeight = texture.getLoadedHeight();
			texWidth = texture.getTexWidth();
			texHeight = texture.getTexHeight();
			scaleU = texelScale(imageWidth, texWidth);
			scaleV = texelScale(imageHeight, texHeight);
		} else {
			Bitmap bitmap = null;
			try {
				Resources resources = context.getResources();
				Drawable d = resources.getDrawable(resourceId);
				// Vector drawables are rasterized at their intrinsic size into an ARGB_8888
				// bitmap; other resources are decoded directly.
				if (d instanceof VectorDrawable) {
					bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					d.draw(canvas);
				} else {
					bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
				}
			} catch (Resources.NotFoundException e) {
				return;
			}
			uploadBitmap(gc, bitmap, options);
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (texture != null) {
				cache.addTexture(resourceId, texture);
			}
		}
	}

	/**
	 * A null bitmap leaves the texture and sizes as they were.
	 */
	private void uploadBitmap(GraphicContext gc, Bitmap bitmap, TextureOptions options) {
		if (bitmap == null) {
			return;
		}
		texture = gc.createTexture(bitmap, options);
		imageWidth = texture.getLoadedWidth();
		imageHeight = texture.getLoadedHeight();
		texWidth = texture.getTexWidth();
		texHeight = texture.getTexHeight();
		scaleU = texelScale(imageWidth, texWidth);
		scaleV = texelScale(imageHeight, texHeight);
	}

	/**
	 * Frees both texture and material when the image is bitmap-built or this was the last cache
	 * reference. Otherwise the texture stays alive for the other holders and only the material is
	 * released.
	 */
	public void release(GraphicContext gc) {
		if (resourceId == Integer.MIN_VALUE || cache.removeTexture(resourceId)) {
			gc.releaseTexture(this.texture);
			texture = null;
			gc.releaseMaterial(this.material);
			material = null;
		} else {
			texture = null;
			// for retain.
			material.setTexture2(null);
			gc.releaseMaterial(this.material);
			material = null;
		}
	}

	public void draw(GraphicContext gc, NTNvProjectionCamera camera, float dstX, float dstY) {
		drawSized(gc, camera, dstX, dstY, false);
	}

	/**
	 * The source rectangle is in texels of the full texture, not of the loaded image: srcX 0 and
	 * srcW 100 on a 128-wide texture map u from 0 to 0.78125. With centered set, the destination
	 * is centred on (dstX, dstY). Drawing uses orthographic 2D and no model matrix.
	 */
	public void drawRegion(GraphicContext gc, NTNvProjectionCamera camera, float srcX, float srcY, float srcW, float srcH, float dstX, float dstY, float dstW, float dstH, boolean centered) {
		float texWidth = this.texWidth;
		float texHeight = this.texHeight;

		final FloatBuffer texCoord = texCoordBuffer;
		setQuadCoords(texCoord, srcX / texWidth, srcY / texHeight, (srcX + srcW) / texWidth, (srcY + srcH) / texHeight);

		if (centered) {
			dstX -= dstW / 2.0f;
			dstY -= dstH / 2.0f;
		}
		final float left = dstX;
		final float top = dstY;
		final float right = dstX + dstW;
		final float bottom = dstY + dstH;

		final FloatBuffer vertex = vertexBuffer;
		setQuadCoords(vertex, left, top, right, bottom);

		camera.setProjectionOrtho2D();

		final Mesh frame = gc.getFrame();
		frame.getIndices().updatePositions(gc, new Positions(vertex, 2, 8));
		frame.getIndices().updateUvs(gc, new Uvs(texCoord, 2, 8));
		drawWithMatrices(gc, camera, null, frame);
	}

	/**
	 * Draws the whole loaded image at its own pixel size, with (dstX, dstY) as its left-top corner
	 * or, if centered, as its centre.
	 */
	public void drawSized(GraphicContext gc, NTNvProjectionCamera camera, float dstX, float dstY, boolean centered) {
		int imageWidth = this.imageWidth;
		int imageHeight = this.imageHeight;
		drawRegion(gc, camera, 0, 0, imageWidth, imageHeight, dstX, dstY, imageWidth, imageHeight, centered);
	}

	/**
	 * Returns without drawing when no texture was loaded or no mesh is given. Texture, tint and
	 * mesh are set on the material on every call, so setColor and setAlpha take effect on the next
	 * draw.
	 */
	protected void drawWithMatrices(GraphicContext gc, NTNvProjectionCamera camera, Mat4 modelMat, Mesh mesh) {
		if (this.texture == null || mesh == null) {
			return;
		}
		final Mat4 mv_mat = camera.getModelViewMatrix();
		final Mat4 proj_mat = camera.getProjectionMatrix();

		material.setTexture2(texture);
		material.setColor3(new FloatColor(red, green, blue, alpha));
		material.setMesh(mesh);

		material.setMatrix(gc, modelMat, mv_mat, proj_mat);
		material.draw(gc);
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getTexHeight() {
		return texHeight;
	}

	public int getTexWidth() {
		return texWidth;
	}

	public float getScaleU() {
		return scaleU;
	}

	public float getScaleV() {
		return scaleV;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setColor(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * Only for bitmap-built images; a cache-backed image throws. An in-place upload keeps texWidth
	 * and texHeight, so only the image size and UV scale change. If the upload fails, the old
	 * texture and material are released and new ones are made with the same options.
	 */
	public boolean updateBitmap(GraphicContext gc, Bitmap bitmap) {
		if (cache != null) {
			throw new RuntimeException("Unsupport TextureHandler subImage");
		}
		if (bitmap == null) {
			return false;
		}
		if (texture == null) {
			return false;
		}
		if (texture.upload(gc, bitmap)) {
			this.imageWidth = texture.getLoadedWidth();
			this.imageHeight = texture.getLoadedHeight();
			scaleU = texelScale(imageWidth, texWidth);
			scaleV = texelScale(imageHeight, texHeight);
			return true;
		} else {
			final TextureOptions options = texture.getOptions();
			release(gc);
			uploadBitmap(gc, bitmap, options);
			fetchDrawState(gc);
			return true;
		}
	}
}
