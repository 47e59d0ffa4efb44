/*
 * Stores and reads the single metadata row of tts_meta_t. TtsDynamicDbHelper inserts a default
 * MetaRecord through this class when it builds the tables, and afterwards the getters and update
 * methods all address that row by id 1, so they depend on it having been inserted first.
 */
package com.sysazo.components.texttospeech;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.database2.BaseDao;
import app.database2.CursorRow;

/**
 * メタデータテーブルDao
 *
 */
class MetaTableDao extends BaseDao {

    /**
     * コンストラクタ
     *
     * @param database DBアクセスオブジェクト
     */
    MetaTableDao(SQLiteDatabase database) {
        super(database);
    }

    @Override
    protected String getSql() {
        // The five placeholders are filled in the order buildBindArgs returns its values, so a
        // column added here must be added there at the same position.
        return "INSERT INTO tts_meta_t (id,version,engine,type,language) VALUES(?, ?, ?, ?, ?)";
    }

    @Override
    protected Object[] toBindArgs(Object bean) {
        return buildBindArgs((MetaRecord) bean);
    }

    /**
     * DB内の全レコードを削除する。
     */
    void clear() {
        // Passing null as the where clause deletes every row, including the id 1 row that the
        // getters and updaters depend on.
        db.delete("tts_meta_t", null, null);
    }

    protected Object[] buildBindArgs(MetaRecord bean) {
        return new Object[]{bean.getId(), bean.getVersion(), bean.getEngine(), bean.getType(), bean.getLanguage()};
    }

    @Override
    protected MetaRecord mapRow(CursorRow c) {
        return null;
    }

    /**
     * エンジンバージョンを取得する。
     *
     * @return エンジンバージョン
     */
    String getEngine() {
        String sql = "SELECT engine FROM tts_meta_t WHERE id=?";
        String[] args = {"1"};
        return (String) queryValue(sql, String.class, args);
    }

    /**
     * 言語を取得する。
     *
     * @return 言語
     */
    String getLanguage() {
        String sql = "SELECT language FROM tts_meta_t WHERE id=?";
        String[] args = {"1"};
        return (String) queryValue(sql, String.class, args);
    }

    /**
     * システムバージョンを取得する。
     *
     * @return システムバージョン
     */
    int getVersion() {
        String sql = "SELECT version FROM tts_meta_t WHERE id=?";
        String[] args = {"1"};
        return (Integer) queryValue(sql, Integer.class, args);
    }

    /**
     * エンジンバージョンを更新する。
     *
     * @param engine エンジンバージョン
     * @return 更新結果
     */
    boolean updateEngine(String engine) {
        ContentValues vals = new ContentValues();
        vals.put("engine", engine);
        // The update counts as successful only when exactly one row changed, so it returns false
        // if the id 1 row is missing.
        return db.update("tts_meta_t", vals, "id=1", null) == 1;
    }

    /**
     * システムバージョンを更新する。
     *
     * @param version システムバージョン
     * @return 更新結果
     */
    boolean updateVersion(int version) {
        ContentValues vals = new ContentValues();
        vals.put("version", version);
        return db.update("tts_meta_t", vals, "id=1", null) == 1;
    }
}
