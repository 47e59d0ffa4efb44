/*
 * Gives a path-based database file to SQLiteOpenHelper. Both callbacks are empty, so a new or
 * older-version file gets no schema or migration here.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * ストレージ上に置かれた既存のTTSキャッシュDBを開く. DBは作成も更新もしない.
 */
class StorageDbHelper extends SQLiteOpenHelper {

    StorageDbHelper(Context context, String dbPath, int version) {
        super(context, dbPath, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
