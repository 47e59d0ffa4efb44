/*
 * Plain holder for one tts_cache_t row. TtsCacheDao fills it either from a request and audio bytes
 * before insert, or from a query result in mapRow.
 */
package com.sysazo.components.texttospeech;

import java.io.Serializable;

class TtsCacheEntry implements Serializable {

    /**
     * saveEntry never sets id and the insert does not write it. Only entries returned by mapRow
     * carry a real row id, which findEntry uses to refresh the timestamp.
     */
    private int id = 1;
    private int sysVer = 0;
    private String engine = "ts";
    private int speaker = 0;
    private int speakerRev = 0;
    private int type = 0;
    private String text = null;
    private int volume = 0;
    private int speed = 0;
    /**
     * Pitch 25 and depth -10 match NTTtsParameter's defaults, so an entry left unset describes the
     * same voice as a default request.
     */
    private int pitch = 25;
    private int depth = -10;
    private int latitude = 0;
    private int longitude = 0;
    /**
     * Empty rather than null, so an entry whose data was never set still returns an array.
     */
    private byte[] data = new byte[0];
    private String codec = "audio/ogg";
    /**
     * Seconds since the epoch as an int, set at save time and used to order trimming.
     */
    private int timestamp = 0;

    void setSpeed(int speed) {
        this.speed = speed;
    }

    void setSysVer(int sysVer) {
        this.sysVer = sysVer;
    }

    void setText(String text) {
        this.text = text;
    }

    void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    void setType(int type) {
        this.type = type;
    }

    void setVolume(int volume) {
        this.volume = volume;
    }

    String getCodec() {
        return codec;
    }

    byte[] getData() {
        return data;
    }

    int getDepth() {
        return depth;
    }

    String getEngine() {
        return engine;
    }

    int getId() {
        return id;
    }

    int getLatitude() {
        return latitude;
    }

    int getLongitude() {
        return longitude;
    }

    int getPitch() {
        return pitch;
    }

    int getSpeaker() {
        return speaker;
    }

    int getSpeakerRev() {
        return speakerRev;
    }

    int getSpeed() {
        return speed;
    }

    int getSysVer() {
        return sysVer;
    }

    String getText() {
        return text;
    }

    int getTimestamp() {
        return timestamp;
    }

    int getType() {
        return type;
    }

    int getVolume() {
        return volume;
    }

    void setCodec(String codec) {
        this.codec = codec;
    }

    void setData(byte[] data) {
        this.data = data;
    }

    void setDepth(int depth) {
        this.depth = depth;
    }

    void setEngine(String engine) {
        this.engine = engine;
    }

    void setId(int id) {
        this.id = id;
    }

    void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    void setPitch(int pitch) {
        this.pitch = pitch;
    }

    void setSpeaker(int speaker) {
        this.speaker = speaker;
    }

    void setSpeakerRev(int speakerRev) {
        this.speakerRev = speakerRev;
    }
}
