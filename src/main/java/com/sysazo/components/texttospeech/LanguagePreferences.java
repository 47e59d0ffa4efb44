/*
 * Keeps two language choices in a private SharedPreferences file. Each is stored as its code
 * string and read back through TtsLanguage.fromCode. Writes use apply(), so they are saved
 * asynchronously.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * TTSキャッシュが使う言語 (既定の言語と最後に使った言語) の保存先
 */
class LanguagePreferences {
    private static final String PREF_NAME = "tts_language";
    private static final String KEY_DEFAULT = "default_language";
    private static final String KEY_LAST = "last_language";

    private final SharedPreferences mPreferences;

    LanguagePreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    TtsLanguage getDefaultLanguage() {
        return TtsLanguage.fromCode(mPreferences.getString(KEY_DEFAULT, null));
    }

    void setDefaultLanguage(TtsLanguage language) {
        // A null language writes a null value, which SharedPreferences treats as removing the key,
        // so the next read hands fromCode the null default.
        mPreferences.edit().putString(KEY_DEFAULT, language == null ? null : language.getCode()).apply();
    }

    TtsLanguage getLastLanguage() {
        return TtsLanguage.fromCode(mPreferences.getString(KEY_LAST, null));
    }

    void setLastLanguage(TtsLanguage language) {
        mPreferences.edit().putString(KEY_LAST, language == null ? null : language.getCode()).apply();
    }
}
