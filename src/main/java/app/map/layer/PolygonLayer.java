/*
 * Map layer that places and draws AlongLineLabel items on each frame, putting items that were
 * visible last frame first so they keep their spot. Placement fills an LRU cache of up to 1024
 * textures. Entries the cache evicts are queued in leftEntries by the removal listener and are
 * released only inside onDraw, where a GraphicContext is available. The size-factor, scale,
 * clipping and palette setters set dirty, which makes the next draw release the whole cache so
 * textures are rebuilt. Most methods synchronize on the layer, so the item list and the caches
 * don't change during a draw.
 */
package app.map.layer;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.util.LruMap;
import com.sysazo.components.map3.util.RectCollider;
import com.sysazo.components.map3.util.MapScaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.overlay.AnchoredTexture;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import app.map.render.MapState;
import app.map.render.RenderContext;

import layer.BaseLayer;

/**
 * ポリゴン描画レイヤー
 */
public class PolygonLayer extends BaseLayer {

	private float scale = 1.0F;
	private float sizeFactor = 2.0F;
	private boolean clipEnabled;

	private boolean visibleOnly;

	private LruMap cache;
	/**
	 * These textures have left the cache but still hold graphics resources until dispatchLeaved
	 * releases them.
	 */
	private final List leftEntries = new LinkedList();

	private INTNvPalette palette;

	private final NTNvPolygonReductor reductor;
	private final RectCollider renderStartHook;
	private final RectCollider renderEndHook;

	private List items;
	private List visibleList;
	/**
	 * Set when a parameter that changes how textures look has changed, and cleared by flushLeaved.
	 */
	private boolean dirty;

	private Context context;

	public PolygonLayer(Context context, RenderContext cx, NTNvPolygonReductor reductor, RectCollider renderStartHook, RectCollider renderEndHook) {
		super(cx);
		this.context = context;
		this.cache = new LruMap(1024);
		this.cache.setListener(this.createLeaveListener());
		this.visibleList = new ArrayList();
		this.items = new ArrayList();
		this.dirty = false;
		this.reductor = reductor;
		this.renderStartHook = renderStartHook;
		this.renderEndHook = renderEndHook;
		this.clipEnabled = false;
		this.visibleOnly = false;
	}

	private LruMap.RemovalListener createLeaveListener() {
		return new LruMap.RemovalListener() {
			@Override
			public void onLeavedEntry(Map.Entry entry) {
				leftEntries.add(entry.getValue());
			}
		};
	}
	/** キャッシュ内のテクスチャも含めてすべて開放する */
	synchronized private void flushLeaved(GraphicContext cx) {
		// Every cached texture is queued before the clear, so all of them are released by the
		// dispatchLeaved call below.
		for (Map.Entry entry : (Set<Map.Entry>)this.cache.entrySet()) {
			this.leftEntries.add(entry.getValue());
		}
		this.cache.clear();

		this.dispatchLeaved(cx);
		this.dirty = false;
	}

	/** 流されたテクスチャを開放する */
	synchronized private void dispatchLeaved(GraphicContext cx) {
		// Each value is released against cx before the queue is cleared.
		for (final Iterator it = this.leftEntries.iterator(); it.hasNext();) {
			((AnchoredTexture)it.next()).release(cx);
		}
		this.leftEntries.clear();
	}

	@Override
	public void onPrepare(GraphicContext cx) {
	}

	/**
	 * The projection is set before the early returns, so it is set even when nothing is drawn.
	 */
	@Override
	synchronized protected void onDraw(GraphicContext cx, RenderContext renderCx) {
		final MapState ms = renderCx.getMapState();
		ms.setProjectionPerspective();
		if (this.items.isEmpty()) {
			return;
		}

		if (this.palette == null || reductor == null) {
			return;
		}

		// Textures evicted during the last frame are released before this frame's placement can
		// evict more.
		if (!this.leftEntries.isEmpty()) {
			this.dispatchLeaved(cx);
		}

		if (this.dirty) {
			this.flushLeaved(cx);
		}

		// 前回表示されていたものを先に配置する
		try {
			// This must run before visibleList is cleared below, because the comparator reads last
			// frame's visible set. Collections.sort is stable, so items keep their order within
			// each group.
			Collections.sort(this.items, this.priorityComparator);
		}
		catch (IllegalArgumentException e) {// Comparatorの矛盾
		}

		// getDegreesPerPixel times 3600000 gives milliarcseconds per pixel, so unit is pixels per
		// milliarcsecond. For example, 1e-5 degrees per pixel is 36 mas per pixel, which gives a
		// unit of about 0.0278.
		final float unit = (float)(1.0 / (MapScaleUtils.getDegreesPerPixel(ms.getLocation(), ms.getTileZoomLevel(), ms.getTileSize()) * 3600000.0));

		// Both hooks copy their state into the shared reductor before any item is placed.
		renderStartHook.copyTo(reductor);
		renderEndHook.copyTo(reductor);

		this.visibleList.clear();

		// Scales by screen density, so a factor of 2.0 on a density-3.0 screen becomes 6.0.
		final float sizeFactor = this.sizeFactor * context.getResources().getDisplayMetrics().density;

		// Items earlier in the sorted order win. An item is skipped when any already-placed
		// visible item isNestedIn it.
		loop:
			for (final Iterator it = this.items.iterator(); it.hasNext();) {
				final AlongLineLabel item = (AlongLineLabel)it.next();

				for (final Iterator visibleIterator = this.visibleList.iterator(); visibleIterator.hasNext();) {
					if (((AlongLineLabel)visibleIterator.next()).isNestedIn(item)) {
						continue loop;
					}
				}

				if (item.place(cx, renderCx, this.palette, this.clipEnabled, this.visibleOnly, unit, this.scale, sizeFactor, this.cache, this.reductor)) {
					this.visibleList.add(item);
				}
			}

		// In visible-only mode no follow-up frame is requested.
		if (this.visibleOnly) {
			return;
		}

		// Any visible label that isn't done yet asks for one more frame, and that continues until
		// every label reports done.
		for (final Iterator it = this.visibleList.iterator(); it.hasNext();) {
			if (!((AlongLineLabel)it.next()).isDone()) {
				this.requestRedraw();
				break;
			}
		}

	}

	/**
	 * Adding an item doesn't mark the cache dirty, so existing textures are kept.
	 */
	synchronized public void addItem(AlongLineLabel item) {
		this.items.add(item);
		this.requestRedraw();
	}

	synchronized public void setSizeFactor(float factor) {
		if (this.sizeFactor == factor) return;
		this.sizeFactor = factor;
		this.dirty = true;
		this.requestRedraw();
	}

	synchronized public void setScale(float scale) {
		if (this.scale == scale) return;
		this.scale = scale;
		this.dirty = true;
		this.requestRedraw();
	}

	/**
	 * Not synchronized, and the cache is cleared without releasing the cached textures.
	 */
	@Override
	public void onDestroy() {
		this.palette = null;
		this.cache.clear();
		this.leftEntries.clear();
	}
	@Override
	synchronized public void onUnload() {
		this.leftEntries.clear();
		this.cache.clear();
	}

	synchronized public void removeItem(AlongLineLabel item) {
		this.items.remove(item);
		this.requestRedraw();
	}

	/**
	 * Unlike setClipEnabled, this doesn't set dirty, so cached textures are kept.
	 */
	public void setVisibleOnly(boolean visibleOnly) {
		if (this.visibleOnly == visibleOnly) return;
		this.visibleOnly = visibleOnly;
		this.requestRedraw();
	}

	public void setClipEnabled(boolean clipEnabled) {
		if (this.clipEnabled == clipEnabled) return;
		this.clipEnabled = clipEnabled;
		this.dirty = true;
		this.requestRedraw();
	}

	@Override
	protected boolean onTouchEvent(TouchEvent e) {
		return false;
	}

	/**
	 * Items visible last frame sort before those that weren't, and all other pairs compare equal.
	 * Each contains call scans visibleList.
	 */
	private final Comparator priorityComparator = new Comparator() {
		@Override
		public int compare(Object obj0, Object obj1) {
			return prioritize((AlongLineLabel)obj0, (AlongLineLabel)obj1);
		}
		public int prioritize(AlongLineLabel item0, AlongLineLabel item1) {
			// 表示されていたら優先順位-1
			if (visibleList.contains(item0) && !visibleList.contains(item1)) {
				return -1;
			}
			if (!visibleList.contains(item0) && visibleList.contains(item1)) {
				return 1;
			}

			return 0;
		}
	};

	public synchronized void setPalette(INTNvPalette palette) {
		this.palette = palette;
		this.dirty = true;
		this.requestRedraw();
	}

}
