/*
 * Groups typhoon overlays so they can be released or reset together: dispose frees each overlay
 * with the given graphic context and then empties the list, while unload only resets each overlay
 * and keeps it listed.
 */
package com.sysazo.components.map3.render.manager.typhoon.tool;

import java.util.LinkedList;
import java.util.List;

import app.gl.GraphicContext;

import typhoon.overlay.TyphoonOverlay;

public class NTTyphoonItem {
	private List<TyphoonOverlay> mTyphoonList = new LinkedList<TyphoonOverlay>();

	public void addTyphoon(TyphoonOverlay overlay) {
		mTyphoonList.add(overlay);
	}

	public void addTyphoonList(List<TyphoonOverlay> overlayList) {
		mTyphoonList.addAll(overlayList);
	}

	public void dispose(GraphicContext context) {
		for (TyphoonOverlay renderTyphoon : mTyphoonList) {
			renderTyphoon.dispose(context);
		}
		mTyphoonList.clear();
	}

	public List<TyphoonOverlay> getTyphoonList() {
		return mTyphoonList;
	}

	public void unload() {
		for (TyphoonOverlay renderTyphoon : mTyphoonList) {
			renderTyphoon.reset();
		}
	}
}
