/*
 * Value for one name drawn along a line; equals and hashCode cover all six fields, so two entries
 * match only when the names, the three palette codes and the index text are all the same.
 */
package com.sysazo.components.map3.render.manager.annotationalongline;

import java.util.Objects;

/**
 * One name drawn along a line (a road or river name): the main and sub names with their palette
 * codes, the palette code of the line, and the candidate start vertices per polyline as JSON
 * (for example [[0,3],[1]]).
 */
public class NTAnnotationAlongLineData {

    private final String mMainName;
    private final String mSubName;
    private final long mMainNameNtjCode;
    private final long mSubNameNtjCode;
    private final long mLineNtjCode;
    /**
     * Kept as JSON text and not parsed here, so equality compares the text exactly: [[0,3],[1]]
     * and [[0, 3],[1]] count as different.
     */
    private final String mTargetIndex;

    public NTAnnotationAlongLineData(String mainName, String subName, long mainNameNtjCode,
            long subNameNtjCode, long lineNtjCode, String targetIndex) {
        mMainName = mainName;
        mSubName = subName;
        mMainNameNtjCode = mainNameNtjCode;
        mSubNameNtjCode = subNameNtjCode;
        mLineNtjCode = lineNtjCode;
        mTargetIndex = targetIndex;
    }

    public String getMainName() {
        return mMainName;
    }

    public String getSubName() {
        return mSubName;
    }

    public long getMainNameNtjCode() {
        return mMainNameNtjCode;
    }

    public long getSubNameNtjCode() {
        return mSubNameNtjCode;
    }

    public long getLineNtjCode() {
        return mLineNtjCode;
    }

    public String getTargetIndex() {
        return mTargetIndex;
    }

    @Override
    public boolean equals(Object o) {
        // Same object returns true at once; instanceof also returns false for null.
        if (this == o) return true;
        if (!(o instanceof NTAnnotationAlongLineData)) return false;
        NTAnnotationAlongLineData other = (NTAnnotationAlongLineData) o;
        // The three long codes are compared first, then the strings with Objects.equals, so a null
        // name matches only another null.
        return mMainNameNtjCode == other.mMainNameNtjCode && mSubNameNtjCode == other.mSubNameNtjCode
                && mLineNtjCode == other.mLineNtjCode && Objects.equals(mMainName, other.mMainName)
                && Objects.equals(mSubName, other.mSubName) && Objects.equals(mTargetIndex, other.mTargetIndex);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal data give equal hashes; the
        // long codes are boxed for Objects.hash.
        return Objects.hash(mMainName, mSubName, mMainNameNtjCode, mSubNameNtjCode, mLineNtjCode, mTargetIndex);
    }
}
