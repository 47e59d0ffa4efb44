/*
 * Holds an ordered list of road-link positions together with a situation code that getSituation
 * decodes into a LinkAttribute on each call. The list is the one given to the constructor, not a
 * copy, and getRoadLinkPositionList returns that same list, so changes made through any holder are
 * seen by all.
 */
package com.sysazo.components.positioning2.location;

import com.google.gson.annotations.Expose;
import java.util.LinkedList;

/**
 * リンク位置情報のリストです。
 */
public class NTRoadLinkPositionResultSet {

	/**
	 * Situation used by the no-argument constructor together with a new empty list.
	 */
	private static final int INVAlID_SITUATION = -1;
	@Expose
	private final LinkedList<NTRoadLinkPositionData> mLinkPosList;
	@Expose
	private final int mSituation;

	/**
	 * コンストラクタです。
	 */
	public NTRoadLinkPositionResultSet() {
		this(new LinkedList<NTRoadLinkPositionData>(), INVAlID_SITUATION);
	}

	/**
	 * コンストラクタです。
	 */
	public NTRoadLinkPositionResultSet(final LinkedList<NTRoadLinkPositionData> list, final int situation) {
		mLinkPosList = list;
		mSituation = situation;
	}

	/**
	 * リンクデータを追加します。
	 *
	 * @param data リンクデータ
	 */
    void addRoadLinkPositionData(final NTRoadLinkPositionData data) {
		// Null entries are dropped silently, so the count covers only real entries.
		if (data == null) {
			return;
		}
		mLinkPosList.add(data);
	}

	/**
	 * リンク情報の個数を返します。
	 *
	 * @return リンク情報の個数
	 */
	int getRoadLinkCount() {
		return mLinkPosList.size();
	}

	/**
	 * 該当のindexのRoadLinkPositionDataを返します。
	 *
	 * @return 該当のindexのRoadLinkPositionData、範囲外の場合はnull
	 */
	NTRoadLinkPositionData getRoadLinkPositionData(final int index) {
		// An index outside 0..size-1 yields null instead of an exception.
		try {
			return mLinkPosList.get(index);
		} catch (final IndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * 位置情報リストを返します。
	 *
	 * @return 位置情報リスト
	 */
	public LinkedList<NTRoadLinkPositionData> getRoadLinkPositionList() {
		return mLinkPosList;
	}

	/**
	 * 状況を返します。
	 *
	 * @return 状況
	 */
	public LinkAttribute getSituation() {
		return LinkAttribute.fromCode(mSituation);
	}
}
