/*
 * Maps a TtsLanguage to an integer version, packing a dotted version name into one number where
 * needed.
 */
package com.sysazo.components.texttospeech;

/**
 * TTSに関するバージョン情報の一覧
 *
 */
abstract class TtsVersion {

    private static int parseVersion(String versionName) {
        final String[] split = versionName.split("\\.");
        if (split.length != 3) {
            return Integer.MIN_VALUE;
        }

        int versionNumber = 0;
        for (int index = 0; index < split.length; index++) {
            // The three parts are shifted by 16, 8 and 0 bits, so "4.0.0" becomes 4 << 16 =
            // 262144; a name without exactly three parts gives Integer.MIN_VALUE.
            versionNumber += Integer.parseInt(split[index]) << (16 - index * 8);
        }

        return versionNumber;
    }

    static int getDefaultVersion() {
        return 1;
    }

    /**
     * Only EN_US gets the packed value, while JA_JP and null fall back to the default of 1.
     */
    public static int getVersionFor(TtsLanguage language) {
        if (language == null) {
            return getDefaultVersion();
        }

        if (language == TtsLanguage.EN_US) {
            return parseVersion("4.0.0");
        }

        return getDefaultVersion();
    }
}
