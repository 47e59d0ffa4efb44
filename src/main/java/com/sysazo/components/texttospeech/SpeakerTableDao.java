/*
 * Keeps one revision per speaker in tts_speaker_t. saveSpeaker passes a SpeakerRecord to the
 * inherited insert, while getSql and buildBindArgs define the REPLACE statement and its two
 * values. mapRow turns each row back into a record for getSpeakers, which folds the records into a
 * speaker-to-revision map.
 */
package com.sysazo.components.texttospeech;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.database2.BaseDao;
import app.database2.CursorRow;
import app.compress.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * スピーカーテーブルDao
 *
 */
class SpeakerTableDao extends BaseDao {
    private static final String TAG = "k";

    /**
     * コンストラクタ
     *
     * @param database DBアクセスオブジェクト
     */
    SpeakerTableDao(SQLiteDatabase database) {
        super(database);
    }

    @Override
    protected String getSql() {
        // Because tts_speaker_t declares speaker UNIQUE, SQLite's REPLACE deletes an existing row
        // for the same speaker before inserting. Saving speaker 3 with revision 5 and then with
        // revision 7 therefore leaves one row, with revision 7.
        return "REPLACE INTO tts_speaker_t (speaker,revision) VALUES(?, ?)";
    }

    @Override
    protected Object[] toBindArgs(Object bean) {
        return buildBindArgs((SpeakerRecord)bean);
    }

    /**
     * DB内の全レコードを削除する。
     */
    void clear() {
        db.delete("tts_speaker_t", null, null);
    }

    protected Object[] buildBindArgs(SpeakerRecord bean) {
        return new Object[]{bean.getSpeaker(), bean.getRevision()};
    }

    @Override
    protected SpeakerRecord mapRow(CursorRow c) {
        SpeakerRecord record = new SpeakerRecord();
        record.setSpeaker(c.getIntByName("speaker"));
        record.setRevision(c.getIntByName("revision"));
        return record;
    }

    /**
     * 話者・リビジョンを取得する。
     *
     * @return Map<話者, リビジョン>
     */
    Map<Integer,Integer> getSpeakers() {
        // With no rows the map is returned empty, and the UNIQUE speaker column means no key is
        // overwritten while it is filled.
        Map<Integer, Integer> map = new HashMap<>();
        String sql = "SELECT speaker,revision FROM tts_speaker_t";
        final List<SpeakerRecord> records = queryList(sql);
        if (!records.isEmpty()) {
            for (SpeakerRecord record: records) {
                map.put(record.getSpeaker(), record.getRevision());
            }
        }
        return map;
    }

    /**
     * 話者・リビジョン情報を保存する（同じ話者のレコードは置き換える）。
     *
     * @param speaker  話者情報
     * @param revision リビジョン情報
     * @return 保存結果
     */
    boolean saveSpeaker(int speaker, int revision) {
        SpeakerRecord speakerRecord = new SpeakerRecord();
        speakerRecord.setSpeaker(speaker);
        speakerRecord.setRevision(revision);
        try {
            insert(speakerRecord);
            return true;
        }
        catch (SQLiteException e) {
            Logger.errorWithException(TAG, e);
        }
        return false;
    }
}
