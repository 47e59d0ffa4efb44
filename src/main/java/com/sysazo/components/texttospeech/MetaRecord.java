package com.sysazo.components.texttospeech;

import java.io.Serializable;

/**
 * TTS音声データベースのメタデータレコード
 *
 */
class MetaRecord implements Serializable {

    /**
     * レコードID
     * <ul>デフォルト値「1」</ul>
     */
    private int id = 1;

    /**
     * システムバージョン
     * <ul>デフォルト値「0」</ul>
     */
    private int version = 0;

    /**
     * エンジンバージョン
     * <ul>デフォルト値「ts」</ul>
     */
    private String engine = "ts";

    /**
     * 経路タイプ
     */
    private String type = null;

    /**
     * 言語
     */
    private String language = null;

    /**
     * エンジンバージョンを取得
     *
     * @return エンジンバージョン
     */
    String getEngine() {
        return this.engine;
    }

    /**
     * レコードIDを取得
     *
     * @return レコードID
     */
    int getId() {
        // There is no setter, so every inserted meta row has id 1, version 0, engine "ts", and
        // null type and language.
        return this.id;
    }

    /**
     * 言語を取得
     *
     * @return 言語
     */
    String getLanguage() {
        return this.language;
    }

    /**
     * 経路タイプを取得
     *
     * @return 経路タイプ
     */
    String getType() {
        return this.type;
    }

    /**
     * システムバージョンを取得
     *
     * @return システムバージョン
     */
    int getVersion() {
        return this.version;
    }
}
