/*
 * Stores synthesized audio in the SQLite table tts_cache_t, keyed by engine and by the request
 * settings of an NTTtsParameter, and finds, deletes, counts and trims those rows. saveEntry copies
 * the parameter into a TtsCacheEntry stamped with the current time in seconds and passes it to the
 * inherited insert. findEntry can refresh that stamp on each hit, and trimOldest removes the rows
 * with the lowest stamps, so recently used audio lasts longest through trimming.
 */
package com.sysazo.components.texttospeech;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.database2.BaseDao;
import app.database2.CursorRow;
import app.compress.Logger;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

class TtsCacheDao extends BaseDao {

    private static final String TAG = "a";

    TtsCacheDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected String getSql() {
        // REPLACE makes SQLite delete any row that would break a uniqueness constraint and then
        // insert this one, instead of failing. The 15 placeholders follow the column order listed
        // here.
        return "REPLACE INTO tts_cache_t (sys_ver,engine,speaker,speaker_rev,type,text,volume,speed,pitch,depth,latitude,longitude,data,codec,timestamp) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    protected Object[] buildBindArgs(TtsCacheEntry entry) {
        // This order must stay in step with the column list in getSql: position 1 is sys_ver and
        // position 15 is timestamp.
        return new Object[] { entry.getSysVer(), entry.getEngine(), entry.getSpeaker(), entry.getSpeakerRev(),
                entry.getType(), entry.getText(), entry.getVolume(), entry.getSpeed(), entry.getPitch(),
                entry.getDepth(), entry.getLatitude(), entry.getLongitude(), entry.getData(), entry.getCodec(),
                entry.getTimestamp() };
    }

    void clearAll() {
        // A null where clause deletes every row.
        db.delete("tts_cache_t", null, null);
    }

    int count() {
        // The row count comes back as a long and is narrowed to int.
        return (int)DatabaseUtils.queryNumEntries(db, "tts_cache_t");
    }

    @Override
    protected TtsCacheEntry mapRow(CursorRow row) {
        TtsCacheEntry entry = new TtsCacheEntry();

        // Every query mapped here must return id, sys_ver and speaker_rev. data and codec are
        // optional, and any field not read keeps its TtsCacheEntry default.
        entry.setId(row.getIntByName("id"));
        entry.setSysVer(row.getIntByName("sys_ver"));
        entry.setSpeakerRev(row.getIntByName("speaker_rev"));

        if (row.hasColumn("data")) {
            entry.setData(row.getBlobByName("data"));
        }

        if (row.hasColumn("codec")) {
            entry.setCodec(row.getStringByName("codec"));
        }

        return entry;
    }

    /**
     * キャッシュを検索し、結果を返却
     * @param parameter キャッシュ検索条件
     * @param lang エンジン
     * @param updateTimestamp タイムスタンプを更新する場合 true
     * @return 該当するキャッシュデータ 無い場合 null
     */
    TtsCacheEntry findEntry(NTTtsParameter parameter, String lang, boolean updateTimestamp) {
        // Advertiser and the cache-invalidation flag are not part of the key. All numeric values
        // are bound as strings.
        String query = "SELECT id,sys_ver,speaker_rev,data,codec FROM tts_cache_t WHERE engine = ? AND speaker = ? AND type = ? AND text = ? AND volume = ? AND speed = ? AND pitch = ? AND depth = ? AND latitude = ? AND longitude = ?";

        List<TtsCacheEntry> mediaList = queryList(query, lang, String.valueOf(parameter.getSpeaker()),
                String.valueOf(parameter.getType()), parameter.getText(), String.valueOf(parameter.getVolume()),
                String.valueOf(parameter.getSpeed()), String.valueOf(parameter.getPitch()),
                String.valueOf(parameter.getDepth()), String.valueOf(parameter.getLocationWGS().getLatitudeMillSec()),
                String.valueOf(parameter.getLocationWGS().getLongitudeMillSec()));

        if (mediaList.isEmpty()) {
            return null;
        }

        // If several rows match, only the first is used, in whatever order SQLite returns them
        // since there is no ORDER BY.
        TtsCacheEntry entry = mediaList.get(0);

        if (updateTimestamp) {
            ContentValues values = new ContentValues();
            // Seconds since the epoch, the same unit saveEntry writes, so refreshed rows and new
            // rows compare directly in trimOldest.
            values.put("timestamp",
                    (int)TimeUnit.MILLISECONDS.toSeconds((new Date()).getTime()));
            db.update("tts_cache_t", values, "id=" + entry.getId(), null);
        }

        return entry;
    }

    void trimOldest(int maxStorage) {
        // Example: 12 rows with maxStorage 10 give 2. The subquery picks the 2 oldest stamps, say
        // 100 and 105, and every row stamped at or before 105 is deleted, which can be more than 2
        // rows when stamps tie.
        int count = count() - maxStorage;
        db.delete(
                "tts_cache_t",
                "timestamp <= (SELECT MAX(timestamp) FROM (SELECT timestamp FROM tts_cache_t ORDER BY timestamp ASC LIMIT ?))",
                new String[] { String.valueOf(count) });
    }

    boolean deleteByParameter(NTTtsParameter parameter) {
        // Unlike findEntry, this key has no engine column, so matching rows for every engine are
        // removed.
        String query = "DELETE FROM tts_cache_t WHERE speaker = ? AND type = ? AND text = ? AND volume = ? AND speed = ? AND pitch = ? AND depth = ? AND latitude = ? AND longitude = ?";

        int rows = executeAndCount(query, new String[] { String.valueOf(parameter.getSpeaker()),
                String.valueOf(parameter.getType()), parameter.getText(), String.valueOf(parameter.getVolume()),
                String.valueOf(parameter.getSpeed()), String.valueOf(parameter.getPitch()),
                String.valueOf(parameter.getDepth()), String.valueOf(parameter.getLocationWGS().getLatitudeMillSec()),
                String.valueOf(parameter.getLocationWGS().getLongitudeMillSec()) });
        // True when at least one row was deleted.
        return rows > 0;
    }

    boolean saveEntry(NTTtsParameter parameter, int sysVer, String engine, int speakerRev, byte[] data, String codec) {
        TtsCacheEntry entry = new TtsCacheEntry();
        // sysVer
        entry.setSysVer(sysVer);
        // engine. ttsエンジンに利用
        entry.setEngine(engine);
        // speaker
        entry.setSpeaker(parameter.getSpeaker());
        // speaker_rev
        entry.setSpeakerRev(speakerRev);
        // 合成文のタイプ
        entry.setType(parameter.getType());
        // 発話内容
        entry.setText(parameter.getText());
        // 音量
        entry.setVolume(parameter.getVolume());
        // 話速
        entry.setSpeed(parameter.getSpeed());
        // ピッチ
        entry.setPitch(parameter.getPitch());
        // 奥行き
        entry.setDepth(parameter.getDepth());
        // 緯度
        entry.setLatitude(parameter.getLocationWGS().getLatitudeMillSec());
        // 経度
        entry.setLongitude(parameter.getLocationWGS().getLongitudeMillSec());
        // Data
        entry.setData(data);
        // Codec
        entry.setCodec(codec);
        // timestamp テーブルのトリミングに利用
        entry.setTimestamp((int)TimeUnit.MILLISECONDS.toSeconds((new Date()).getTime()));

        // A failed insert is logged and reported as false instead of thrown. Only SQLiteException
        // is caught.
        try {
            insert(entry);
        } catch (SQLiteException e) {
            Logger.errorWithException(TAG, e);
            return false;
        }

        return true;
    }

    @Override
    protected Object[] toBindArgs(Object obj) {
        // Casts without a check, so any object passed in must be a TtsCacheEntry.
        return buildBindArgs((TtsCacheEntry)obj);
    }

}
