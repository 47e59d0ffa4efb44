/*
 * Wraps one open SQLite database and sends each call to one of three DAOs that share that
 * connection. The cache DAO handles entries, the meta DAO handles system version, engine and
 * language, and the speaker DAO handles speaker revisions. Because all three are built on the same
 * connection, close() ends it for every DAO at once, and isOpen() reports that shared state.
 */
package com.sysazo.components.texttospeech;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * 1つのTTSキャッシュDB (メタ・話者・キャッシュの各テーブル) への操作をまとめる
 */
class CacheDbHandler {
    /**
     * The same connection the three DAOs were built on, so closing it here also cuts them off.
     */
    private final SQLiteDatabase mDb;
    private final MetaTableDao mMetaTableDao;
    private final SpeakerTableDao mSpeakerTableDao;
    private final TtsCacheDao mTtsCacheDao;

    CacheDbHandler(SQLiteDatabase db) {
        mDb = db;
        mMetaTableDao = new MetaTableDao(db);
        mSpeakerTableDao = new SpeakerTableDao(db);
        mTtsCacheDao = new TtsCacheDao(db);
    }

    TtsCacheEntry query(NTTtsParameter param, String engine, boolean updateTimestamp) {
        return mTtsCacheDao.findEntry(param, engine, updateTimestamp);
    }

    boolean insert(NTTtsParameter param, int sysVersion, String engine, int speakerRev, byte[] data, String codec) {
        return mTtsCacheDao.saveEntry(param, sysVersion, engine, speakerRev, data, codec);
    }

    boolean deleteData(NTTtsParameter param) {
        return mTtsCacheDao.deleteByParameter(param);
    }

    /**
     * 件数が maxCapacity を超えたら, 新しいものから reduceCapacity 件を残して削除する
     */
    void trim(int maxCapacity, int reduceCapacity) {
        // Trimming starts only when the count is strictly above maxCapacity. For example, with
        // maxCapacity 100 and reduceCapacity 80, a count of 101 trims and a count of 100 does not.
        if (mTtsCacheDao.count() > maxCapacity) {
            mTtsCacheDao.trimOldest(reduceCapacity);
        }
    }

    void clear() {
        // Only cache entries and speaker rows are cleared, so the meta table keeps its version,
        // engine and language.
        mTtsCacheDao.clearAll();
        mSpeakerTableDao.clear();
    }

    int getSysVersion() {
        return mMetaTableDao.getVersion();
    }

    boolean updateSysVersion(int version) {
        return mMetaTableDao.updateVersion(version);
    }

    String getEngine() {
        return mMetaTableDao.getEngine();
    }

    boolean updateEngine(String engine) {
        return mMetaTableDao.updateEngine(engine);
    }

    String getLanguageCode() {
        return mMetaTableDao.getLanguage();
    }

    Map<Integer, Integer> getSpeakers() {
        return mSpeakerTableDao.getSpeakers();
    }

    boolean updateSpeakerRev(int speaker, int revision) {
        return mSpeakerTableDao.saveSpeaker(speaker, revision);
    }

    boolean isOpen() {
        return mDb.isOpen();
    }

    void close() {
        mDb.close();
    }
}
