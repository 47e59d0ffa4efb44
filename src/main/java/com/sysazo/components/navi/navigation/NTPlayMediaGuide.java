/*
 * Builds guidance voice media items from phrase data. createList first checks that the first
 * phrase has keys, then filters phrases according to the static filterFlags. Each remaining phrase
 * with keys is wrapped in an item whose item list holds its mapped keys. getSource later resolves
 * each stored key to an asset descriptor through the loader. destinationType and filterFlags are
 * static, so setting them affects every item built afterwards.
 */
package com.sysazo.components.navi.navigation;

import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import app.audio.MediaItem;
import app.compress.VibrationHelper.VibrationPattern;

import com.sysazo.components.routesearch.guidance.NTMediaLoader;

import java.util.ArrayList;

class NTPlayMediaGuide extends MediaItem {

    /**
     * When not NORMAL, mapKey replaces the NORMAL code in phrase keys with this type's code.
     */
    protected static DestinationType destinationType = DestinationType.DESTINATION_TYPE_NORMAL;
    /**
     * Bit 1 drops phrases containing START's first code. Bit 2 strips two keys from phrases
     * containing all ARRIVAL codes. Bit 4 strips one key from phrases exactly equal to
     * ARRIVAL_INDOOR's codes.
     */
    protected static int filterFlags = 0;

    /**
     * Stays null for items made with the no-argument constructor; getSource dereferences it.
     */
    private NTMediaLoader loader = null;

    protected NTPlayMediaGuide() {
        super();
    }

    private NTPlayMediaGuide(NTMediaLoader loader, PhraseData phraseData) {
        final int[] keys = phraseData.getKeys();
        if (keys == null || keys.length == 0) {
            // Leaves every field at its default; create already returns null for this case.
            return;
        }
        this.priority = toMediaPriority(phraseData.getPriority());
        this.vibration = toVibrationPattern(phraseData.getVibPattern());
        for (final int key : keys) {
            // Entries of -1 are skipped, so keys {5, -1, 7} add only the mapped 5 and 7.
            if (key == -1) {
                continue;
            }
            items.add(mapKey(key));
        }
        this.loader = loader;
        this.type = MediaType.MEDIA_TYPE_GUIDANCE;
    }

    @Override
    public void release() {

    }

    @Override
    public FileSource getSource(final int index) {
        // Returns null when index is at or beyond getItemCount or the loader has no data for that
        // key. Otherwise it returns a FileSource over the descriptor's start offset and declared
        // length.
        if (index < getItemCount()) {
            final AssetFileDescriptor afd = loader.getVoiceData((Integer) items.get(index));
            if (afd != null) {
                return new FileSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            }
        }
        return null;
    }

    @Override
    public int getSeekIndex(final int index) {
        // The seek index is the stored key itself, or -1 when out of range.
        return index < getItemCount() ? (Integer) items.get(index) : -1;
    }

    protected static boolean contains(final int[] array, final int key) {
        for (final int item : array) {
            if (item == key) {
                return true;
            }
        }
        return false;
    }

    protected static boolean containsAll(final int[] array, final int... keys) {
        // An empty array or empty keys gives false rather than a vacuous true. With array {1,2,3},
        // keys {1,3} give true and keys {1,4} give false.
        if (array.length == 0 || keys.length == 0) {
            return false;
        }
        for (final int key : keys) {
            if (!contains(array, key)) {
                return false;
            }
        }
        return true;
    }

    static NTPlayMediaGuide create(final NTMediaLoader loader, final PhraseData phraseData) {
        final int[] keys = phraseData.getKeys();
        if (keys == null || keys.length == 0) {
            return null;
        }
        return new NTPlayMediaGuide(loader, phraseData);
    }

    static ArrayList createList(final NTMediaLoader loader, final PhraseData[] phraseDataArray) {
        // Returns null rather than an empty list when the first phrase lacks keys or filtering
        // leaves nothing.
        if (!hasKeys(phraseDataArray)) {
            return null;
        }
        final PhraseData[] filteredPhraseDataArray = filterPhrases(phraseDataArray);
        if (filteredPhraseDataArray == null || filteredPhraseDataArray.length == 0) {
            return null;
        }
        final ArrayList<NTPlayMediaGuide> list = new ArrayList<>();
        for (final PhraseData phraseData : filteredPhraseDataArray) {
            final NTPlayMediaGuide mediaGuide = NTPlayMediaGuide.create(loader, phraseData);
            if (mediaGuide != null) {
                list.add(mediaGuide);
            }
        }
        return list;
    }

    protected static MediaItem.Priority toMediaPriority(final int navlogPriority) {
        switch (navlogPriority) {
            case 0:
                return Priority.MEDIA_PRIORITY_FORCE;
            case 1:
                return Priority.MEDIA_PRIORITY_FORCE_LOW;
            case 2:
                return Priority.MEDIA_PRIORITY_NORMAL;
            case 3:
                return Priority.MEDIA_PRIORITY_WAIT;
            case 4:
                return Priority.MEDIA_PRIORITY_SKIP_LOW;
            // Value 4 and any unlisted value, including negatives, map to MEDIA_PRIORITY_SKIP_LOW.
            default:
                return Priority.MEDIA_PRIORITY_SKIP_LOW;
        }
    }

    protected static VibrationPattern toVibrationPattern(final int navlogVibPattern) {
        switch (navlogVibPattern) {
            case 0:
                return VibrationPattern.VIBRATION_PATTERN_1;
            case 1:
                return VibrationPattern.VIBRATION_PATTERN_2;
            case 2:
                return VibrationPattern.VIBRATION_PATTERN_3;
            case 3:
                return VibrationPattern.VIBRATION_PATTERN_4;
            // Only 0 to 3 produce a pattern; anything else means no vibration.
            default:
                return VibrationPattern.VIBRATION_NONE;
        }
    }

    protected static int[] removeKeys(int[] original, int... keys) {
        if (original.length == 0 || keys.length == 0) {
            // Returns the same array instance unchanged when either input is empty.
            return original;
        }
        ArrayList<Integer> list = new ArrayList<>();
        for (final int key : original) {
            list.add(key);
        }
        for (final int key : keys) {
            // The Integer cast selects remove(Object), which drops only the first equal element
            // rather than an index. For example, original {1,2,2,3} with keys {2} becomes {1,2,3}.
            list.remove((Integer) key);
        }
        final Object[] listArray = list.toArray();
        int[] keyArray = new int[listArray.length];
        for (int i = 0; i < listArray.length; i++) {
            keyArray[i] = (int) listArray[i];
        }
        return keyArray;
    }

    public static DestinationType getDestinationType() {
        return destinationType;
    }

    // フラグに応じてフレーズを除外し、キーを取り除く
    private static PhraseData[] filterPhrases(PhraseData[] phraseDataArray) {
        final ArrayList<PhraseData> list = new ArrayList<>();
        // Read once, so every phrase in this call sees the same flags.
        final int flags = filterFlags;
        for (final PhraseData phraseData : phraseDataArray) {
            if ((flags & 1) != 0
                    && phraseData.keys != null
                    && contains(phraseData.keys, GuidanceEvent.START.getCodes()[0])) {
                continue;
            }
            if ((flags & 2) != 0
                    && phraseData.keys != null
                    && containsAll(phraseData.keys, GuidanceEvent.ARRIVAL.getCodes())) {
                // Replaces keys on the caller's PhraseData object, so the input array's elements
                // are modified in place.
                phraseData.keys = removeKeys(phraseData.keys, -2113927936, -2113927935);
                list.add(phraseData);
                continue;
            }
            if ((flags & 4) != 0
                    && java.util.Arrays.equals(phraseData.keys, GuidanceEvent.ARRIVAL_INDOOR.getCodes())) {
                phraseData.keys = removeKeys(phraseData.keys, -2113927168);
                list.add(phraseData);
                continue;
            }
            list.add(phraseData);
        }
        // An empty result becomes null, which createList treats the same as an empty array.
        return list.isEmpty() ? null : list.toArray(new PhraseData[list.size()]);
    }

    private static Integer mapKey(final int key) {
        // For example, with destinationType STATION, a key equal to NORMAL's code becomes
        // STATION's code; other keys pass through unchanged.
        if (destinationType != DestinationType.DESTINATION_TYPE_NORMAL && key == DestinationType.DESTINATION_TYPE_NORMAL.getCode()) {
            return destinationType.getCode();
        } else {
            return key;
        }
    }

    public static void setFilterFlags(final int flags) {
        filterFlags = flags;
    }

    public static void setDestinationType(final DestinationType type) {
        destinationType = type;
    }

    private static boolean hasKeys(final PhraseData[] phraseDataArray) {
        boolean hasKeys = false;
        // Only the first phrase is inspected. A null or empty array, a null first element, or a
        // first element without keys gives false.
        if (phraseDataArray != null && phraseDataArray.length > 0) {
            final PhraseData phraseData = phraseDataArray[0];
            final int[] keys = phraseData == null ? null : phraseData.getKeys();
            hasKeys = keys != null && keys.length > 0;
        }
        return hasKeys;
    }

    enum DestinationType {

        DESTINATION_TYPE_NORMAL(-2113928448, "目的地付近です。"),
        DESTINATION_TYPE_STATION(-2113928432, "駅入口付近です。"),
        DESTINATION_TYPE_BUSSTOP(-2113928416, "バス停付近です。"),
        DESTINATION_TYPE_AIRPORT(-2113928400, "空港付近です。"),
        DESTINATION_TYPE_FERRY(-2113928384, "フェリー乗り場付近です。"),
        DESTINATION_TYPE_VIA(-2113928704, "経由地付近です。");

        private final int code;
        private final String text;

        DestinationType(final int code, final String text) {
            this.code = code;
            this.text = text;
        }

        public static DestinationType fromText(final String text) {
            for (final DestinationType type : values()) {
                // TextUtils.equals accepts null on either side; no match returns null.
                if (TextUtils.equals(text, type.text)) {
                    return type;
                }
            }
            return null;
        }

        public String getText() {
            return text;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * keys is not final because filterPhrases replaces it after key removal.
     */
    public static class PhraseData {

        private int priority;
        private int vibPattern;
        private int[] phraseTypes;
        private int[] keys;

        PhraseData(int priority, int vibPattern, int[] phraseTypes, int[] keys) {
            this.priority = priority;
            this.vibPattern = vibPattern;
            this.phraseTypes = phraseTypes;
            this.keys = keys;
        }

        public int[] getKeys() {
            return keys;
        }

        public int[] getPhraseTypes() {
            return phraseTypes;
        }

        public int getPriority() {
            return priority;
        }

        public int getVibPattern() {
            return vibPattern;
        }

    }
}
