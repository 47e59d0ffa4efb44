/*
 * Creates and upgrades the SQLite database that holds TTS metadata, speaker revisions and cached
 * audio. On creation it removes any existing file of the same name under the given data path and
 * builds the three tables. On a version change it drops and rebuilds them, discarding everything
 * cached. Building the tables also inserts the default metadata row that MetaTableDao reads by id
 * 1.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.compress.Logger;

import java.io.File;

/**
 * TTS動的DB作成ヘルパ
 *
 */
class TtsDynamicDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "f";

    /**
     * データベースのバージョン
     */
    private static final int DATABASE_VERSION = 264448;

    /**
     * データベースのフルファイル名
     */
    private String dbPath;

    TtsDynamicDbHelper(Context context, final String dataPath) {
        super(context, "ttsdynamic.db", null, DATABASE_VERSION);
        Logger.debug(TAG, "NTTtsDynamicOpenHelper() called with: context = [" +context+"], cacheDir = [" + dataPath + "]");
        // This path is built from the given data path, separately from the name passed to the
        // superclass, and is used only to delete an existing file in onCreate.
        dbPath = dataPath + "/" + "ttsdynamic.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        Logger.debug(TAG, "onCreate() called with: db = [" + db+"]");

        if (dbPath != null) {
            File dbFile = new File(dbPath);
            if (dbFile.exists()) {
                boolean isSuccess = dbFile.delete();
                if (!isSuccess) {
                    Logger.warn(TAG, "onCreate: dbFile.delete() failed.");
                }
            }
        }
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logger.debug(TAG, "onUpgrade() called with: db = [" + db + "], oldVersion = [" + oldVersion
                + "], newVersion = [" + newVersion + "]");

        // 一旦テーブルを削除
        db.execSQL("DROP TABLE tts_meta_t");
        db.execSQL("DROP TABLE tts_speaker_t");
        db.execSQL("DROP TABLE tts_cache_t");

        // 再作成
        createTables(db);
    }

    /**
     * TTSデータベースのテーブルを作成する。
     *
     * @param db データベース
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tts_meta_t (id INTEGER PRIMARY KEY,version INTEGER,engine TEXT,type TEXT,language TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tts_speaker_t (id INTEGER PRIMARY KEY,speaker INTEGER,revision INTEGER,UNIQUE(speaker))");
        // The UNIQUE key on the cache table covers every synthesis field plus engine and speaker,
        // so two rows that differ only in sys_ver, speaker_rev, codec or timestamp cannot coexist.
        db.execSQL("CREATE TABLE IF NOT EXISTS tts_cache_t (id INTEGER PRIMARY KEY,sys_ver INTEGER,engine TEXT,speaker INTEGER,speaker_rev INTEGER,type INTEGER,text TEXT NOT NULL,volume INTEGER,speed INTEGER,pitch INTEGER,depth INTEGER,latitude INTEGER,longitude INTEGER,data BLOB,codec TEXT NOT NULL,timestamp INTEGER, UNIQUE(engine,speaker,type,text,volume,speed,pitch,depth,latitude,longitude))");
        MetaTableDao metaTableDao = new MetaTableDao(db);
        // The default MetaRecord supplies id 1, version 0 and engine "ts", with null type and
        // language.
        metaTableDao.insert(new MetaRecord());
    }

}
