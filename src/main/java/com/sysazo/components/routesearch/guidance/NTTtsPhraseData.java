/*
 * Phrase text and position are fixed by the constructors, and the voice settings keep their
 * Integer.MIN_VALUE defaults. The one-argument constructor places the phrase at 0, 0 in the TOKYO
 * datum, which getLocation reports as having no position.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 音声合成用の案内フレーズ. 未設定の音声値は Integer.MIN_VALUE.
 */
public class NTTtsPhraseData {
    private final String mPhrase;
    private final int mLatitude;
    private final int mLongitude;
    private final NTDatum mDatum;
    private int mType = Integer.MIN_VALUE;
    private int mVolume = Integer.MIN_VALUE;
    private int mSpeed = Integer.MIN_VALUE;
    private int mPitch = Integer.MIN_VALUE;
    private int mDepth = Integer.MIN_VALUE;
    private boolean mCacheInvalidation;
    /**
     * Starts as the empty string rather than null.
     */
    private String mAdvertiser = "";

    public NTTtsPhraseData(String phrase) {
        // 0, 0 is the marker that getLocation treats as no position.
        this(phrase, 0, 0, NTDatum.TOKYO);
    }

    public NTTtsPhraseData(String phrase, int latitude, int longitude, NTDatum datum) {
        mPhrase = phrase;
        mLatitude = latitude;
        mLongitude = longitude;
        mDatum = datum;
    }

    public String getPhrase() {
        return mPhrase;
    }

    /** 位置 (ミリ秒). 位置を持たないフレーズは null. */
    public NTGeoLocation getLocation() {
        // Both coordinates must be 0 for null: a phrase at latitude 0 and longitude 5 still gets a
        // location.
        if (mLatitude == 0 && mLongitude == 0) {
            return null;
        }
        // A new object on each call, built from the two numbers only; mDatum is not passed into
        // it.
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    public int getType() {
        return mType;
    }

    public int getVolume() {
        return mVolume;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public int getPitch() {
        return mPitch;
    }

    public int getDepth() {
        return mDepth;
    }

    public boolean isCacheInvalidation() {
        return mCacheInvalidation;
    }

    public String getAdvertiser() {
        return mAdvertiser;
    }
}
