package com.sysazo.components.texttospeech;

import java.io.Serializable;

/**
 * TTS音声データベースの話者レコード
 *
 */
class SpeakerRecord implements Serializable {

    /**
     * レコードID
     * <ul>DB保存されない値</ul>
     * <ul>デフォルト値「1」</ul>
     */
    private int id = 1;

    /**
     * 話者
     * <ul>デフォルト値「0」</ul>
     */
    private int speaker = 0;

    /**
     * リビジョン
     * <ul>デフォルト値「0」</ul>
     */
    private int revision = 0;

    /**
     * リビジョンを取得
     *
     * @return リビジョン
     */
    int getRevision() {
        // mapRow and saveSpeaker set both speaker and revision, so the default 0 values are not
        // what gets stored or returned.
        return this.revision;
    }

    /**
     * 話者を取得
     *
     * @return 話者
     */
    int getSpeaker() {
        return this.speaker;
    }

    /**
     * リビジョンを保存
     *
     * @param revision リビジョン
     */
    void setRevision(int revision) {
        this.revision = revision;
    }

    /**
     * 話者を保存
     *
     * @param speaker 話者
     */
    void setSpeaker(int speaker) {
        this.speaker = speaker;
    }
}
