/*
 * Holds the list of LorvaNoSegments for one item; the segments are set from outside and read back
 * through the getter.
 */
package com.sysazo.components.map3.render.manager.lorvano.type;

import java.util.List;

import app.lorvano.LorvaNoSegments;

public class NTLorvaNoItem {

    /** オープンドロードマルチセグメントリスト. */
    private List<LorvaNoSegments> mLorvaNoMultiSegmentList;

    /**
     * オープンドロードアイテム破棄.
     */
    public synchronized void destroy() {
        if (mLorvaNoMultiSegmentList != null) {
            for (LorvaNoSegments lorvaNoSegments : mLorvaNoMultiSegmentList) {
                // destroy clears every segment group before it drops the list, so the segments are
                // emptied even where other code still holds them.
                lorvaNoSegments.clear();
            }
            // After this the getter returns null until a new list is set, and a second destroy
            // call does nothing.
            mLorvaNoMultiSegmentList = null;
        }
    }

    /**
     * オープンロードマルチセグメントリスト取得.
     *
     * @return オープンロードマルチセグメントリスト.
     */
    public List<LorvaNoSegments> getLorvaNoMultiSegmentList() {
        return mLorvaNoMultiSegmentList;
    }

    /**
     * オープンロードマルチセグメントリスト設定.
     *
     * @param lorvaNoMultiSegmentList オープンロードマルチセグメントリスト.
     */
    public void setLorvaNoMultiSegmentList(List<LorvaNoSegments> lorvaNoMultiSegmentList) {
        mLorvaNoMultiSegmentList = lorvaNoMultiSegmentList;
    }

}
