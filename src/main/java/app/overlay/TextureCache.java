/*
 * Keeps one reference-counted entry per resource id so that images loaded from the same resource
 * share one texture. addTexture starts a count at one, each getTexture raises it, and
 * removeTexture lowers it and drops the entry once it reaches zero.
 */
package app.overlay;

import android.util.SparseArray;

import app.gl.Texture;

public class TextureCache {
	public SparseArray entries = new SparseArray();

	public static class Entry {
		private int refCount;
		private Texture texture;

		public Entry(Texture texture) {
			this.texture = texture;
		}

		public boolean release() {
			if (refCount > 0) {
				--refCount;
				return true;
			}
			return false;
		}

		public boolean isInUse() {
			return refCount > 0;
		}

		public Texture acquire() {
			++refCount;
			return texture;
		}
	}

	/**
	 * Returns false and leaves the existing entry and its count untouched when the id is already
	 * present.
	 */
	public boolean addTexture(int resourceId, Texture texture) {
		boolean b = true;
		if (containsTexture(resourceId)) {
			b = false;
		} else {
			Entry entry = new Entry(texture);
			entries.put(resourceId, entry);
			entry.acquire();
		}
		return b;
	}

	/**
	 * Returns true only when this call dropped the last reference, which tells the caller it may
	 * free the texture.
	 */
	public boolean removeTexture(int resourceId) {
		boolean b = false;
		if (containsTexture(resourceId)) {
			Entry e = (Entry) entries.get(resourceId);
			e.release();
			if (!e.isInUse()) {
				entries.remove(resourceId);
				b = true;
			}
		}
		return b;
	}

	public boolean containsTexture(int resourceId) {
		if (entries.get(resourceId) != null) {
			return true;
		}
		return false;
	}

	public void clear() {
		entries.clear();
	}

	public void clearEntries() {
		entries.clear();
	}

	public Texture getTexture(int resourceId) {
		if (!containsTexture(resourceId)) {
			return null;
		}
		return ((Entry) entries.get(resourceId)).acquire();
	}
}
