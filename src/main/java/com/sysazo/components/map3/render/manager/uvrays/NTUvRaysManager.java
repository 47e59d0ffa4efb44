/*
 * Drives the UV rays layer from camera updates. While a visible condition is set, each
 * updateCamera sizes the caches to the visible meshes, fills missing meshes from the loader's
 * cache or queues requests for them, and binds the chosen DurationHours cache to the layer. Each
 * DurationHours value has its own NTNvHeapMeshLoader. When a cached result carries a new convert
 * date, the manager adopts it, drops its caches and notifies the listener. init must run before
 * any update.
 */
package com.sysazo.components.map3.render.manager.uvrays;

import android.graphics.Color;

import com.sysazo.components.map3.options.access.loader.INTUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysKey;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.traffic.model.MapTypes.DurationHours;
import app.traffic.model.MapTypes.GustLevel;

import app.map.render.MapGLContext;

import app.gl.GraphicContext;

import app.render.UvRaysLayer;

import app.map.render.RenderContext;

public class NTUvRaysManager extends NTAbstractGLManager {
	private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");
	/**
	 * Starting capacity of every mesh cache; resizeCache grows the caches to the visible mesh
	 * count.
	 */
	private static final int DEFAULT_CACHE_CAPACITY = 1;

	public interface NTUvRaysConvertTimeListener {
		public void onChange(Date convertTime, Date drawableUvRaysDate);
	}

	/**
	 * Uses twelve digits, year through minute, in Tokyo time; the initializer below sets the zone
	 * so that formatting and parsing agree.
	 */
	private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
	{
		CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
	}

	private INTUvRaysLoader mUvRaysLoader;

	private Date mConvertDate;
	private DurationHours mCurrentUvRaysTime;
	private DurationHours mDrawUvRaysTime;

	private final int morningConvertTime = 6;
	private final int afternoonConvertTime = 18;

	private final Map<DurationHours, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
	private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

	private NTUvRaysCondition mCondition;
	private NTUvRaysConvertTimeListener mUvRaysConvertTimeListener;

	private UvRaysLayer mUvRaysLayer;

	/**
	 * Creates one cache per DurationHours value, NONE included, so a lookup by any duration finds
	 * a loader.
	 */
	public NTUvRaysManager(MapGLContext context, INTUvRaysLoader uvRaysLoader) {
		super(context);
		mUvRaysLoader = uvRaysLoader;
		mHeapMeshLoaderMap = new EnumMap<DurationHours, NTNvHeapMeshLoader>(DurationHours.class);
		for (DurationHours key : DurationHours.values()) {
			mHeapMeshLoaderMap.put(key, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
		}
		mConvertDate = null;
		mCurrentUvRaysTime = null;
		mDrawUvRaysTime = DurationHours.NONE;
	}

	/**
	 * Moves the calendar to 06:00 on the day offset by addDate, with minutes, seconds and
	 * milliseconds cleared. For example, a calendar at 18:00 with addDate 1 becomes 06:00 the next
	 * day.
	 */
	private Date calcDate(int addDate, Calendar calendar) {
		calendar.clear(Calendar.MINUTE);
		calendar.clear(Calendar.SECOND);
		calendar.clear(Calendar.MILLISECOND);
		calendar.set(Calendar.HOUR_OF_DAY, morningConvertTime);
		calendar.add(Calendar.DATE, addDate);
		return calendar.getTime();
	}

	private void clearCache() {
		clearDrawCache();
		clearDataCache();
	}

	private synchronized void clearDataCache() {
		for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
			loader.clear();
		}
		mCurrentHeapMeshLoader.clear();
	}

	/**
	 * Setting the current time to null makes the next updateUvRays see a mismatch and rebind the
	 * chosen duration's cache, unless that duration is NONE.
	 */
	private synchronized void clearDrawCache() {
		if (mCurrentUvRaysTime != null) {
			mUvRaysLayer.clearCache();
			mCurrentUvRaysTime = null;
		}
	}

	private synchronized void destroyCache() {
		for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
			loader.destroy();
		}
		mHeapMeshLoaderMap.clear();
	}

	/**
	 * A mesh counts as cached only if the currently bound duration holds it. The request key
	 * carries the convert date in formatter form, or null before one is known. The convert time is
	 * applied before the data is pushed, so any cache clear it triggers cannot discard this mesh.
	 */
	private void fetchUvRaysIfNeeded(List<String> fetchMeshList) {
		for (String meshCode : fetchMeshList) {
			if (hasCache(meshCode)) {
				continue;
			}

			String convertTime = null;
			if (mConvertDate != null) {
				convertTime = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
			}
			final NTUvRaysMainRequestParam param = new NTUvRaysMainRequestParam(meshCode, new NTUvRaysKey(convertTime));
			final NTUvRaysRequestResult dataCache = getUvRaysRequestResult(param);
			if (dataCache != null) {
				loadSuccessConvertTime(dataCache.getMainInfo().getConvertTime());
				loadSuccessUvRays(dataCache.getRequestParam().getMeshName(), dataCache.getMainInfo().getUvRaysData());
			} else {
				mUvRaysLoader.addMainRequestQueue(param);
			}
		}
	}

	/**
	 * Tries the exact key first. On a miss with a convert date set, it tries a key without a
	 * convert time and accepts that result only if its convert time parses to the same instant.
	 * Any mismatch or exception returns null, so the caller queues a request.
	 */
	private NTUvRaysRequestResult getUvRaysRequestResult(NTUvRaysMainRequestParam param) {
		NTUvRaysRequestResult result = mUvRaysLoader.getMainCacheData(param);
		if (result != null) {
			return result;
		}
		if (mConvertDate != null) {
			result = mUvRaysLoader.getMainCacheData(new NTUvRaysMainRequestParam(param.getMeshName(), new NTUvRaysKey()));
			if (result != null) {
				try {
					Date resultConvertDate = CONVERT_TIME_DATE_FORMATTER.parse(result.getMainInfo().getConvertTime());
					if (mConvertDate.equals(resultConvertDate)) {
						return result;
					}
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	private boolean hasCache(String meshCode) {
		return mCurrentHeapMeshLoader.hasCache(meshCode);
	}

	/**
	 * Only a first or differing convert time has an effect: setConvertDate clears the caches and
	 * invalidates, then the listener gets the new date and its drawable date. Unparsable strings
	 * are ignored.
	 */
	private synchronized void loadSuccessConvertTime(String convertTime) {
		try {
			Date requestConvertTime = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
			if (mConvertDate == null || requestConvertTime.compareTo(mConvertDate) != 0) {
				setConvertDate(requestConvertTime);
				if (mUvRaysConvertTimeListener != null) {
					Date uvArysDate = getDrawableUvRaysDate();
					mUvRaysConvertTimeListener.onChange(requestConvertTime, uvArysDate);
				}
			}
		} catch (ParseException e) {

		}
	}

	/**
	 * One result fills the cache of every duration it contains for this mesh.
	 */
	private void loadSuccessUvRays(String meshCode, Map<DurationHours, byte[]> uvRaysData) {
		for (Map.Entry<DurationHours, byte[]> uvRay : uvRaysData.entrySet()) {
			DurationHours duration = uvRay.getKey();
			byte[] data = uvRay.getValue();
			mHeapMeshLoaderMap.get(duration).push(meshCode, data);
		}
	}

	/**
	 * Compares only the bound cache's capacity but grows every cache. For example, at capacity 1
	 * with nine visible meshes, each loader gets jumpUpCapacity(9).
	 */
	private void resizeCache(int needMeshCount) {
		if (mCurrentHeapMeshLoader.getCapacity() < needMeshCount) {
			for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
				loader.jumpUpCapacity(needMeshCount);
			}
		}
	}

	/**
	 * Without a visible condition or without visible meshes, this only clears the draw cache.
	 * Rebinding happens only when the chosen duration differs from the bound one and is not NONE.
	 */
	private void updateUvRays(GraphicContext gl, RenderContext renderer) {
		if (mCondition == null || !mCondition.isVisible()) {
			clearDrawCache();
			return;
		}

		String[] visibleMesh = renderer.getMeshNames();
		if (visibleMesh == null || visibleMesh.length == 0) {
			clearDrawCache();
			return;
		}

		List<String> visibleMeshList = Arrays.asList(visibleMesh);
		resizeCache(visibleMeshList.size());
		fetchUvRaysIfNeeded(visibleMeshList);

		if (mCurrentUvRaysTime != mDrawUvRaysTime && mDrawUvRaysTime != DurationHours.NONE) {
			mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawUvRaysTime);
			mUvRaysLayer.setMeshLoader(mCurrentHeapMeshLoader);
			mCurrentUvRaysTime = mDrawUvRaysTime;
		}
	}

	public synchronized void clearCondition() {
		setCondition(null);
	}

	public Date getConvertDate() {
		return mConvertDate;
	}

	public DurationHours getDrawUltravioletRaysTime() {
		return mDrawUvRaysTime;
	}

	// 実際に描画する紫外線レベルの時間を取得する
	public Date getDrawableUvRaysDate() {
		// Uses mConvertDate, which loadSuccessConvertTime sets just before it calls this. A
		// convert time at 06:00 gives 06:00 that day, one at 18:00 gives 06:00 the next day, and
		// other hours return the convert date unchanged.
		Calendar calendar = Calendar.getInstance(FORMAT_TIME_ZONE);
		calendar.setTime(mConvertDate);

		if (calendar.get(Calendar.HOUR_OF_DAY) == morningConvertTime) {
			return calcDate(0, calendar);
		} else if (calendar.get(Calendar.HOUR_OF_DAY) == afternoonConvertTime) {
			return calcDate(1, calendar);
		} else {
			return mConvertDate;
		}
	}

	@Override
	public void init() {
		// The NONE cache is bound so that the layer has a loader before any duration is chosen.
		// mCurrentUvRaysTime becomes NONE rather than null, so the next clearDrawCache clears the
		// layer.
		mUvRaysLayer = mMapGLContext.getRenderContext().getLayers().getUvRaysLayer();

		mCurrentUvRaysTime = DurationHours.NONE;
		mDrawUvRaysTime = DurationHours.NONE;

		mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentUvRaysTime);
		mUvRaysLayer.setMeshLoader(mCurrentHeapMeshLoader);
	}

	@Override
	public synchronized void onDestroy() {
		clearCache();
		destroyCache();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		clearCache();
		super.onStop();
	}

	/**
	 * The old condition loses its listener so it cannot trigger redraws here. Later status changes
	 * resend the whole color map, while the initial colors are sent per level with the ARGB parts
	 * split out. Caches are cleared and a redraw is requested even when the new condition is null.
	 */
	public synchronized void setCondition(final NTUvRaysCondition condition) {
		if (mCondition == condition) {
			return;
		}

		if (mCondition != null) {
			mCondition.setStatusChangeListener(null);
		}
		mCondition = condition;

		if (mCondition != null) {
			mCondition.setStatusChangeListener(new NTUvRaysCondition.NTOnUvRaysStatusChangeListener() {
				@Override
				public void onChangeStatus(boolean isClearCache) {
					if (isClearCache) {
						clearCache();
					}
					mUvRaysLayer.setColors(condition.getColorMap());
					invalidate();
				}
			});

			// 色情報のセット
			for (Map.Entry<GustLevel, Integer> colorInfo : condition.getColorMap().entrySet()) {
				Integer color = colorInfo.getValue();
				mUvRaysLayer.setColor(colorInfo.getKey().getValue(), Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
			}
		}
		clearCache();
		invalidate();
	}

	/**
	 * Any new date, null included, drops all cached data so that meshes are fetched again under
	 * the new key.
	 */
	public void setConvertDate(Date date) {
		mConvertDate = date;
		clearCache();
		invalidate();
	}

	/**
	 * Clearing the draw cache first forces updateUvRays to bind the new duration's cache on the
	 * next camera update.
	 */
	public void setDrawUvRaysTime(DurationHours duration) {
		clearDrawCache();
		mDrawUvRaysTime = duration;
		invalidate();
	}

	public void setUvRaysConvertTimeListener(NTUvRaysConvertTimeListener listener) {
		mUvRaysConvertTimeListener = listener;
	}

	@Override
	public synchronized void updateCamera(GraphicContext gl, RenderContext renderer) {
		super.updateCamera(gl, renderer);
		updateUvRays(gl, renderer);
	}
}
