/*
 * Holds one speech-synthesis request: the text, its synthesis type, voice settings, a speaker
 * number, a position as millisecond latitude and longitude, an advertiser string and a flag that
 * bypasses the cache. Callers build it from a text and an optional NTGeoLocation and adjust values
 * through setters. They then call toJsonString, which serializes only after isValid accepts the
 * text length and the four voice ranges. TtsCacheDao reads the same getters to build its cache
 * key, so those getters decide which requests share a cached result.
 */
package com.sysazo.components.texttospeech;

import com.sysazo.components.common.location.NTGeoLocation;
import com.google.gson.GsonBuilder;
import app.compress.Logger;

import java.lang.reflect.Type;

public class NTTtsParameter implements Type {

    /** プレーンテキスト */
    public static final int SYNTHESIS_TYPE_PLAIN_TEXT = 0;

    public static final int SYNTHESIS_TYPE_PLAIN_TAG_TEXT = 1;

    public static final int SYNTHESIS_TYPE_XSAMPA = 2;

    public static final int SYNTHESIS_TYPE_PHONETIC = 3;

    public static final int SYNTHESIS_TYPE_SE = 100;

    /**
     * Inclusive bounds that isValid applies to volume, speed, pitch and depth. Speaker and type
     * are not range-checked.
     */
    static final int MAX_VALUE = 100;
    static final int MIN_VALUE = -100;

    /**
     * Maximum text length for isValid, counted in UTF-16 units as String.length returns. An empty
     * text is also rejected.
     */
    static final int LIMIT_TEXT_LENGTH = 500;

    static final int DEFAULT_VOLUME_VALUE = 0;
    static final int DEFAULT_SPEED_VALUE = 0;
    static final int DEFAULT_PITCH_VALUE = 25;
    static final int DEFAULT_SPEAKER_VALUE = 0;

    private static final String TAG = NTTtsParameter.class.getSimpleName();

    // 音声パラメータ
    private int type = SYNTHESIS_TYPE_PLAIN_TEXT;
    private String text = null;
    private int volume = DEFAULT_VOLUME_VALUE;
    private int speed = DEFAULT_SPEED_VALUE;
    private int pitch = DEFAULT_PITCH_VALUE;
    /**
     * Starts at DEFAULT_DEPTH_VALUE, which is -10 and lies inside the -100 to 100 range that
     * isValid allows.
     */
    private int depth = DEFAULT_DEPTH_VALUE;
    // 話者番号
    private int speaker = DEFAULT_SPEAKER_VALUE;

    /** 緯度ミリ秒 */
    private int latitude = DEFAULT_LATITUDE_VALUE;
    /** 経度ミリ秒 */
    private int longitude = DEFAULT_LONGITUDE_VALUE;
    /** 広告主 */
    private String advertiser = "";
    /** キャッシュを利用しない */
    private boolean isCacheInvalidation;

    /** 音声合成JSONの位置情報のデフォルト値 */
    static final int DEFAULT_LATITUDE_VALUE = 0;
    static final int DEFAULT_LONGITUDE_VALUE = 0;
    /** 音声合成JSONの奥行きのデフォルト値 */
    static final int DEFAULT_DEPTH_VALUE = -10;

    /**
     * A null spot stores latitude and longitude 0, so getLocationWGS then gives the (0,0) location
     * its javadoc describes.
     */
    public NTTtsParameter(String text, NTGeoLocation spot) {
        this.text = text;
        setLocationWGS(spot);
    }

    public NTTtsParameter(final int type, final String text, final NTGeoLocation location) {
        // Delegates first so the text and location are set, then replaces the default plain-text
        // type.
        this(text, location);
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTtsParameter))
            return false;

        NTTtsParameter param = (NTTtsParameter)obj;
        if ((this.text == null && param.text != null) || (this.text != null && !this.text.equals(param.text))) {
            return false;
        }
        if (this.type != param.type)
            return false;
        if (this.volume != param.volume)
            return false;
        if (this.speed != param.speed)
            return false;
        if (this.pitch != param.pitch)
            return false;
        if (this.depth != param.depth)
            return false;
        if (this.speaker != param.speaker)
            return false;
        if (this.latitude != param.latitude)
            return false;
        if (this.longitude != param.longitude)
            return false;
        if (this.isCacheInvalidation != param.isCacheInvalidation)
            return false;
        if (this.advertiser == null ? param.advertiser != null : !this.advertiser.equals(param.advertiser))
            return false;

        return true;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * 位置情報を取得
     * @return 位置情報 ない場合は(0,0)が返る
     */
    public NTGeoLocation getLocationWGS() {
        // A new object is built on each call from the stored millisecond ints, so changing the
        // returned object does not change this parameter.
        return new NTGeoLocation(latitude, longitude);
    }

    public int getPitch() {
        return pitch;
    }

    public int getSpeaker() {
        return speaker;
    }

    public int getSpeed() {
        return speed;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isCacheInvalidation() {
        return isCacheInvalidation;
    }

    public boolean isValid() {
        if (text == null) {
            Logger.warn(TAG, " isValid(): text is null");
            return false;
        }
        // Accepts 1 to 500 characters. For example, a 501-character text or an empty string
        // returns false before any voice range is checked.
        if (LIMIT_TEXT_LENGTH < text.length() || text.length() == 0) {
            Logger.warn(TAG, " isValid(): text length is invalid");
            return false;
        }

        // Each check rejects a value below -100 or above 100 and logs which field failed. The
        // first failing field ends the checks.
        if (MIN_VALUE > volume || MAX_VALUE < volume) {
            Logger.warn(TAG, " isValid(): volume is invalid");
            return false;
        }
        if (MIN_VALUE > speed || MAX_VALUE < speed) {
            Logger.warn(TAG, " isValid(): speed is invalid");
            return false;
        }
        if (MIN_VALUE > pitch || MAX_VALUE < pitch) {
            Logger.warn(TAG, " isValid(): pitch is invalid");
            return false;
        }
        if (MIN_VALUE > depth || MAX_VALUE < depth) {
            Logger.warn(TAG, " isValid(): depth is invalid");
            return false;
        }

        return true;
    }

    /**
     * 広告主を設定
     * @param advertiser 広告主
     */
    public void setAdvertiser(final String advertiser) {
        this.advertiser = advertiser;
    }

    public void setCacheInvalidation(boolean isCacheInvalidation) {
        this.isCacheInvalidation = isCacheInvalidation;
    }

    public void setDepth(final int depth) {
        this.depth = depth;
    }

    public void setLocationWGS(NTGeoLocation locationWGS) {
        // Null is stored as (0,0), the same as the field defaults, and overwrites any earlier
        // position.
        if (locationWGS == null) {
            this.latitude = 0;
            this.longitude = 0;
        } else {
            this.latitude = locationWGS.getLatitudeMillSec();
            this.longitude = locationWGS.getLongitudeMillSec();
        }
    }

    public void setPitch(final int pitch) {
        this.pitch = pitch;
    }

    public void setSpeaker(final int speaker) {
        this.speaker = speaker;
    }

    public void setSpeed(final int speed) {
        this.speed = speed;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void setVolume(final int volume) {
        this.volume = volume;
    }

    public String toJsonString() {
        // Returns null instead of JSON when validation fails, so callers must check for null.
        if (!isValid())
            return null;

        // Gson writes the instance fields under their Java names, such as text, volume and
        // isCacheInvalidation. By default Gson leaves out static fields, so the constants and TAG
        // do not appear.
        return new GsonBuilder().create().toJson(this);
    }

}
