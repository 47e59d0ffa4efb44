/*
 * Lists the languages TTS can use, each with its language-tag code; fromCode maps a code back to
 * its constant.
 */
package com.sysazo.components.texttospeech;

/**
 * TTSで使用する言語のリスト
 *
 */
public enum TtsLanguage {

    /**
     * 日本語(日本)
     */
    JA_JP("ja-JP"),

    /**
     * 英語(米国)
     */
    EN_US("en-US"),
    ;

    private final String code;

    TtsLanguage(String code) {
        this.code = code;
    }

    /**
     * Matching is exact and case-sensitive, so "ja-jp" or an unknown code yields null, as does a
     * null code.
     */
    public static TtsLanguage fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (TtsLanguage language : values()) {
            if (language.getCode().equals(code)) {
                return language;
            }
        }
        return null;
    }

    String getCode() {
        return code;
    }
}
