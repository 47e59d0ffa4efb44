/*
 * Recycles AnchoredTexture instances so a new bitmap can be shown by re-uploading into an existing
 * texture instead of building a new one. All methods lock on the pool, and clear drops pooled
 * instances without releasing them.
 */
package app.overlay;

import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.Queue;

import app.gl.GraphicContext;
import app.gl.Texture.TextureOptions;
import app.gl.TextureFilter;
import app.gl.TextureWrap;

public class TexturePool {
	private final Queue pool;

	public TexturePool() {
		this.pool = new LinkedList();
	}

	public synchronized void clear() {
		pool.clear();
	}
	
	public synchronized AnchoredTexture obtain(GraphicContext device, Bitmap bitmap) {
		AnchoredTexture texture = (AnchoredTexture) pool.poll();

		// An empty pool creates a texture clamped at the edges with linear filtering.
		if (texture == null) {
			TextureOptions options = new TextureOptions(TextureWrap.CLAMP_TO_EDGE, TextureWrap.CLAMP_TO_EDGE, 
			TextureFilter.LINEAR, TextureFilter.LINEAR);
			texture = new AnchoredTexture(device, bitmap, options);
		} else {
			// reuse a pooled texture with the new bitmap
			texture.updateBitmap(device, bitmap);
		}
		return texture;
	}

	public synchronized void recycle(AnchoredTexture texture) {
		if (texture == null) {
			return;
		}
		pool.add(texture);
	}
}
