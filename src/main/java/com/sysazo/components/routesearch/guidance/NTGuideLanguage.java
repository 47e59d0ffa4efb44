/*
 * Each language holds a fixed code, JA_JP 0 and EN_US 1, which getLanguageCode returns.
 */
package com.sysazo.components.routesearch.guidance;

/**
 * 案内言語
 */
public enum NTGuideLanguage {
    JA_JP(0),
    EN_US(1);

    private final int languageCode;

    NTGuideLanguage(int languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * 案内エンジンに渡す言語コード.
     */
    public int getLanguageCode() {
        return languageCode;
    }
}
