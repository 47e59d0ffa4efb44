/*
 * Turns guidance phrase data into playable text-to-speech media items. Static helpers prepare
 * arrays of PhraseData before playback: appendSpotDescriptionPhrases inserts a spot description
 * key after destination and via phrases, resolvePhraseData swaps those phrases for spot-name
 * phrases and the key for spot code text, and filterPhraseData applies the shared filter flags.
 * createMediaGuides then builds one instance per entry, keeping a list of synthesis parameters for
 * each. getSource reads the cached audio for one part, writes it to a fixed file in app storage
 * and returns a file source over it. Every instance uses the same file name, so each getSource
 * call replaces the previous audio, and release removes it.
 */
package com.sysazo.components.navi.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.texttospeech.NTTtsParameter;
import com.sysazo.components.texttospeech.SynthesisManager;

import app.audio.MediaItem;
import app.compress.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One guidance item whose parts are the NTTtsParameter objects in the inherited items list. Its
 * type is always the guidance media type, and its priority and vibration are mapped from the
 * PhraseData it was built from.
 */
class NTPlayMediaGuideTts extends NTPlayMediaGuide {

    private static final String LOG_TAG = NTPlayMediaGuideTts.class.getSimpleName();

    /**
     * Speaker id set on each parameter before cached audio is read; 0 is the fallback speaker
     * tried when this one has no data.
     */
    private int speaker;

    /**
     * コンテキスト
     */
    private final Context context;

    /**
     * 現在のTTSストリーム
     */
    private FileInputStream currentStream;

    /**
     * TTSメディア生成.
     *
     * @param phraseData
     */
    private NTPlayMediaGuideTts(Context context, NTPlayMediaGuideTts.PhraseData phraseData, int speaker) {
        this.context = context;
        this.type = MediaItem.MediaType.MEDIA_TYPE_GUIDANCE;
        this.priority = toMediaPriority(phraseData.getPriority());
        this.vibration = toVibrationPattern(phraseData.getVibPattern());
        this.speaker = speaker;

        // 通信用パラメータからのリストを連結
        this.items.addAll(createOnlineParameters(phraseData));

        // リスト内に要素がなければオフライン用パラメータを追加
        if (this.items.isEmpty()) {
            // Reached only when createOnlineParameters returned nothing, which also happens when
            // any single online phrase is uncached, so an item plays either wholly from online
            // parameters or wholly from offline ones, never a mix.
            this.items.addAll(createOfflineParameters(phraseData));
        }
    }

    @Override
    public void release() {
        deleteTmpMediaFile();
    }

    @Override
    public int getSeekIndex(int currentTime) {
        // No mapping from playback time to part is kept for synthesized audio, so every time gives
        // -1.
        return -1;
    }

    @Override
    public MediaItem.FileSource getSource(int index) {
        // An index at or past the end gives null instead of throwing.
        if (items.size() <= index) {
            return null;
        }

        byte[] readData;
        // Audio comes only from the synthesis cache; a miss for both speakers returns null before
        // the earlier temp file is touched.
        readData = synthesize((NTTtsParameter) this.items.get(index));
        if (readData == null) {
            return null;
        }

        // 合成データをファイルに書き出す
        deleteTmpMediaFile();
        // deleteTmpMediaFile has just closed the previous part's stream and removed its file,
        // since every part shares one file name; a write failure returns null.
        try {
            writeTmpMediaFile(readData);
        } catch (IOException e1) {
            Logger.warnWithException(LOG_TAG, e1);
            return null;
        }

        // ファイルストリームを開く
        currentStream = openTmpMediaFile();
        if (currentStream == null) {
            return null;
        }

        // 続いてストリームをソースに変換する
        MediaItem.FileSource source = createSourceFromStream(currentStream);
        // The returned source refers to currentStream's descriptor, so on success the stream stays
        // open until the next getSource or release closes it; on failure it is closed here so
        // nothing is left open.
        if (source == null) {
            try {
                currentStream.close();
            } catch (IOException e) {
                // IGNORE
            }
            currentStream = null;
        }
        return source;
    }

    /**
     * 一時フォルダーから音声合成ファイルをオープンする.
     *
     * @return
     */
    private FileInputStream openTmpMediaFile() {
        try {
            // Resolves the name inside the app's private files directory, where openFileOutput
            // wrote it; a missing file gives null.
            File file = context.getFileStreamPath("ttssound.ogg");
            if (file != null && file.exists()) {
                return new FileInputStream(file);
            }
        } catch (IOException e) {
            Logger.warnWithException(LOG_TAG, e);
        }
        return null;
    }

    /**
     * 音声合成メディアファイルを作成する.
     *
     * @param data
     * @throws IOException
     */
    private void writeTmpMediaFile(byte[] data) throws IOException {
        // Mode 0 is Context.MODE_PRIVATE, which truncates any existing file; the stream is closed
        // in finally even when the write fails.
        FileOutputStream os = context.openFileOutput("ttssound.ogg", 0);
        try {
            os.write(data);
        } finally {
            os.close();
        }
    }

    /**
     * 一時フォルダーから音声合成ファイルを削除する.
     */
    private void deleteTmpMediaFile() {
        // The open stream is closed before the file is deleted and rewritten; a close error is
        // ignored so deletion is still attempted.
        FileInputStream stream = currentStream;
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                // IGNORE
            }
            currentStream = null;
        }

        File ttsDataFile = context.getFileStreamPath("ttssound.ogg");
        if (ttsDataFile != null && ttsDataFile.exists()) {
            // A failed delete is only logged; the next openFileOutput truncates the file anyway.
            if (!ttsDataFile.delete()) {
                Logger.warn(LOG_TAG, "deleteTmpMediaFile: failed");
            }
        }
    }

    /**
     * ファイル入力ストリームからファイルソースを作成する.
     *
     * @param stream
     * @return
     */
    private MediaItem.FileSource createSourceFromStream(FileInputStream stream) {
        try {
            FileDescriptor fd = stream.getFD();
            if (fd != null && fd.valid()) {
                // Offset 0 and length from available(), which for a freshly opened file stream
                // equals the whole file size.
                return new MediaItem.FileSource(fd, 0, stream.available());
            }
        } catch (IOException e) {
            Logger.warnWithException(LOG_TAG, e);
        }
        return null;
    }

    /**
     * TTS合成用のパラメータを生成する.
     *
     * @return TTS合成用パラメータリスト
     */
    private static List createOnlineParameters(NTPlayMediaGuideTts.PhraseData phraseData) {
        // All-or-nothing: every phrase must already be cached for its parameter. For example, with
        // three phrases where the second is uncached, the loop clears the list and returns empty,
        // and the constructor falls back to offline data.
        final NTTtsPhraseData[] ttsPhraseData = phraseData.getOnlineTtsPhraseData();
        if (ttsPhraseData == null || ttsPhraseData.length == 0) {
            return Collections.emptyList();
        }
        List list = new ArrayList();
        SynthesisManager synthesisManager = SynthesisManager.getInstance();
        for (NTTtsPhraseData aTtsPhraseData : ttsPhraseData) {
            final NTTtsParameter ttsParameter = toTtsParameter(aTtsPhraseData);
            if (synthesisManager.isCached(ttsParameter)) {
                list.add(ttsParameter);
            } else {
                list.clear();
                break;
            }
        }
        return list;
    }

    /**
     * TTS合成用のパラメータを生成する.
     *
     * @return TTS合成用パラメータリスト
     */
    private static List createOfflineParameters(NTPlayMediaGuideTts.PhraseData phraseData) {
        final NTTtsPhraseData[] ttsPhraseData = phraseData.getOfflineTtsPhraseData();
        if (ttsPhraseData == null || ttsPhraseData.length == 0) {
            return Collections.emptyList();
        }
        List list = new ArrayList();
        for (NTTtsPhraseData aTtsPhraseData : ttsPhraseData) {
            final NTTtsParameter ttsParameter = toTtsParameter(aTtsPhraseData);
            // Offline parameters carry no location; it is cleared after conversion.
            ttsParameter.setLocationWGS(null);
            list.add(ttsParameter);
        }
        return list;
    }

    /**
     * NTTtsPhraseDataをNTTtsParameterに変換する.
     *
     * @param ttsPhraseData TTS用フレーズデータ
     * @return 変換後のTTSパラメータ
     */
    private static NTTtsParameter toTtsParameter(NTTtsPhraseData ttsPhraseData) {
        // Integer.MIN_VALUE marks an unset field: type falls back to 0, while volume, speed, pitch
        // and depth keep whatever defaults NTTtsParameter already holds.
        final int type = ttsPhraseData.getType() != Integer.MIN_VALUE ? ttsPhraseData.getType() : 0;
        NTTtsParameter ttsParameter = new NTTtsParameter(type, ttsPhraseData.getPhrase(), ttsPhraseData.getLocation());
        if (ttsPhraseData.getVolume() != Integer.MIN_VALUE) {
            ttsParameter.setVolume(ttsPhraseData.getVolume());
        }
        if (ttsPhraseData.getSpeed() != Integer.MIN_VALUE) {
            ttsParameter.setSpeed(ttsPhraseData.getSpeed());
        }
        if (ttsPhraseData.getPitch() != Integer.MIN_VALUE) {
            ttsParameter.setPitch(ttsPhraseData.getPitch());
        }
        if (ttsPhraseData.getDepth() != Integer.MIN_VALUE) {
            ttsParameter.setDepth(ttsPhraseData.getDepth());
        }
        // Cache invalidation and advertiser are copied only when set, so the parameter's own
        // defaults stay otherwise.
        if (ttsPhraseData.isCacheInvalidation()) {
            ttsParameter.setCacheInvalidation(true);
        }
        if (!ttsPhraseData.getAdvertiser().isEmpty()) {
            ttsParameter.setAdvertiser(ttsPhraseData.getAdvertiser());
        }
        return ttsParameter;
    }

    /**
     * TTSを合成してデータを取得する.
     *
     * @param ttsParameter 設定パラメータ
     * @return 合成された音声データ
     */
    private byte[] synthesize(NTTtsParameter ttsParameter) {
        SynthesisManager synthesisManager = SynthesisManager.getInstance();
        // The parameter is modified in place. The configured speaker is set first; if the cache
        // has nothing, for example for speaker 3, the read is retried with speaker 0. When speaker
        // is already 0 there is no second read.
        ttsParameter.setSpeaker(speaker);
        byte[] readData = synthesisManager.readCachedData(ttsParameter);
        // 指定話者で取得できなければ既定の話者で再取得する
        if (readData == null && speaker != 0) {
            ttsParameter.setSpeaker(0);
            readData = synthesisManager.readCachedData(ttsParameter);
        }
        return readData;
    }

    /**
     * Input for one guidance item: priority and vibration for mapping, event keys, and two phrase
     * arrays. keys and both phrase arrays are not final because filterPhraseData rewrites them on
     * the same object.
     */
    public static class PhraseData {

        private int priority;

        private int vibPattern;

        private int[] phraseTypes;

        /**
         * Event codes that filterPhraseData compares against GuidanceEvent codes.
         */
        private int[] keys;

        /**
         * Phrases used for cached synthesis, rewritten with spot names by resolvePhraseData; the
         * constructor argument ttsPhraseData is stored here.
         */
        private NTTtsPhraseData[] onlineTtsPhraseData;

        /**
         * Fallback phrases; of these, only the generic destination phrase is rewritten.
         */
        private NTTtsPhraseData[] offlineTtsPhraseData;

        PhraseData(int priority, int vibPattern, int[] phraseTypes, int[] keys,
                            NTTtsPhraseData[] ttsPhraseData, NTTtsPhraseData[] offlineTtsPhraseData) {
            this.priority = priority;
            this.vibPattern = vibPattern;
            this.phraseTypes = phraseTypes;
            this.keys = keys;
            this.onlineTtsPhraseData = ttsPhraseData;
            this.offlineTtsPhraseData = offlineTtsPhraseData;
        }

        public int[] getKeys() {
            return keys;
        }

        public NTTtsPhraseData[] getOfflineTtsPhraseData() {
            return offlineTtsPhraseData;
        }

        public NTTtsPhraseData[] getOnlineTtsPhraseData() {
            return onlineTtsPhraseData;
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

    /**
     * 指定インデックス以降の最初のチェックポイントインデックスを抽出する.
     *
     * @param routeSection
     * @param startIndex
     * @return 最初のチェックポイントインデックス | -1: チェックポイントなし
     */
    private static int findNextViaIndex(NTRouteSection routeSection, int startIndex) {
        // Returns the index of the first enabled via spot at or after startIndex, or -1. For
        // example, spots [disabled, enabled, enabled] with startIndex 0 give 1, and startIndex 3
        // gives -1 because it is past the end.
        if (startIndex < 0) {
            return -1;
        }
        final List<RouteSpotRequest> viaSpots = routeSection == null ? null : routeSection.getViaSpotList();
        // チェックポイント一覧がnullは処理なし
        if (viaSpots == null) {
            return -1;
        }
        // 開始インデックスが範囲外の場合は処理なし
        final int endIndex = viaSpots.size();
        if (startIndex >= endIndex) {
            return -1;
        }
        for (int i = startIndex; i < endIndex; i++) {
            if (viaSpots.get(i).isEnabled()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 目的地・経由地案内フレーズを地点情報から作成したフレーズに置き換える.
     *
     * @param phraseData          フレーズデータ
     * @param routeSection        ルート区間
     * @param datum               測地系
     * @param guidanceMatchResult 経路マッチ結果
     * @return 置換後のフレーズデータ
     */
    static PhraseData[] resolvePhraseData(PhraseData[] phraseData, NTRouteSection routeSection,
                                          NTDatum datum, NTGuidanceRouteMatchResult guidanceMatchResult) {
        if (phraseData == null || phraseData.length == 0) {
            return phraseData;
        }

        final List<PhraseData> allPhraseDataList = new ArrayList<>(phraseData.length);
        // The via cursor starts at the matched sub-route index and is shared across all entries,
        // so consecutive via phrases map to successive enabled via spots. For example, start 1
        // with spots 1 and 3 enabled gives 1 and then 3. Without a match result it is -1, and no
        // via spot is found.
        int lastViaCheckIndex = guidanceMatchResult == null ? -1 : guidanceMatchResult.getSubRouteIndex();
        for (PhraseData aPhraseData : phraseData) {
            // 到着案内などの地点名などを含むTTSフレーズの処理
            final List<NTTtsPhraseData> phraseDataList = new ArrayList<>();
            // Spot of the latest destination or via phrase in this entry, used by a following spot
            // description key; it resets for each entry.
            RouteSpotRequest currentViaSpot = null;
            for (NTTtsPhraseData aTtsPhraseData : aPhraseData.getOnlineTtsPhraseData()) {
                final String phrase = aTtsPhraseData.getPhrase();
                if (isNormalDestinationPhrase(phrase)) {
                    // 目的地型案内フレーズ
                    currentViaSpot = routeSection == null ? null : routeSection.getDestinationSpot();
                    // When the spot has a name, the generic phrase is replaced by a name phrase,
                    // so resolveDestinationPhrase only changes it when no name was found.
                    aTtsPhraseData = buildNearbySpotPhrase(aTtsPhraseData, currentViaSpot, datum);
                    aTtsPhraseData = resolveDestinationPhrase(aTtsPhraseData);
                    phraseDataList.add(aTtsPhraseData);
                } else if (isViaPhrase(phrase)) {
                    // 経由地型案内フレーズ
                    final int viaIndex = findNextViaIndex(routeSection, lastViaCheckIndex);
                    if (viaIndex >= 0) {
                        // Moves past the used spot; on -1 the cursor stays, so later via phrases
                        // search from the same place.
                        lastViaCheckIndex = viaIndex + 1;
                    }
                    currentViaSpot = routeSection == null || viaIndex == -1
                            ? null : routeSection.getViaSpotList().get(viaIndex);
                    aTtsPhraseData = buildNearbySpotPhrase(aTtsPhraseData, currentViaSpot, datum);
                    aTtsPhraseData = resolveDestinationPhrase(aTtsPhraseData);
                    phraseDataList.add(aTtsPhraseData);
                } else if (TextUtils.equals("%spot_description_phrase%", phrase)) {
                    // スポット詳細フレーズ
                    aTtsPhraseData = createSpotDescriptionPhrase(currentViaSpot, datum);
                    // The key that appendSpotDescriptionPhrases inserted becomes the spot's code
                    // text, or is dropped when there is no spot or no code.
                    if (aTtsPhraseData != null) {
                        phraseDataList.add(aTtsPhraseData);
                    }
                } else {
                    phraseDataList.add(aTtsPhraseData);
                }
            }

            // オフライン用フレーズの目的地案内を置換
            final NTTtsPhraseData[] offlinePhraseData = new NTTtsPhraseData[aPhraseData.getOfflineTtsPhraseData().length];
            // Offline phrases get no spot names; only the generic destination text is swapped for
            // the configured type.
            for (int j = 0; j < aPhraseData.getOfflineTtsPhraseData().length; j++) {
                offlinePhraseData[j] = resolveDestinationPhrase(aPhraseData.getOfflineTtsPhraseData()[j]);
            }

            // A new PhraseData is built for each entry, leaving the input objects unchanged,
            // although the keys and phrase type arrays are shared with them.
            allPhraseDataList.add(new PhraseData(aPhraseData.getPriority(), aPhraseData.getVibPattern(),
                    aPhraseData.getPhraseTypes(), aPhraseData.getKeys(),
                    phraseDataList.toArray(new NTTtsPhraseData[phraseDataList.size()]), offlinePhraseData));
        }
        return allPhraseDataList.toArray(new PhraseData[allPhraseDataList.size()]);
    }

    /**
     * 地点名を含む付近案内フレーズを作成する.
     *
     * @param ttsPhraseData
     * @param guideLocationSpot
     * @param datum
     * @return
     */
    private static NTTtsPhraseData buildNearbySpotPhrase(NTTtsPhraseData ttsPhraseData,
                                                         final RouteSpotRequest guideLocationSpot, final NTDatum datum) {
        // 地点名がない場合はそのまま返す
        final String spotName = guideLocationSpot == null ? null : guideLocationSpot.getViaName();
        // For example, a spot named X gives X付近です。; without a name the original phrase is returned
        // untouched.
        if (TextUtils.isEmpty(spotName)) {
            return ttsPhraseData;
        }
        // 地点名有:「(経由地名)付近です。」のフォーマットで案内するフレーズを作成
        final String phrase = spotName + "付近です。";
        final int lat;
        final int lon;
        // 案内種別のフレーズでない場合は地点の位置情報をセット
        if (DestinationType.fromText(phrase) == null) {
            // If the built text equals a destination type's text, the location is 0,0. Otherwise
            // the first spot's location in milliseconds is used when it has a value, and 0,0 when
            // it does not.
            final NTGeoLocation spotLocation = guideLocationSpot == null || guideLocationSpot.getFirstSpot() == null
                    ? null : guideLocationSpot.getFirstSpot().getLocation();
            if (spotLocation != null && spotLocation.existValue()) {
                lat = spotLocation.getLatitudeMillSec();
                lon = spotLocation.getLongitudeMillSec();
            } else {
                lat = 0;
                lon = 0;
            }
        } else {
            lat = 0;
            lon = 0;
        }
        return new NTTtsPhraseData(phrase, lat, lon, datum);
    }

    /**
     * 通常の目的地案内フレーズか判定
     *
     * @param phrase
     */
    private static boolean isNormalDestinationPhrase(String phrase) {
        return TextUtils.equals(DestinationType.DESTINATION_TYPE_NORMAL.getText(), phrase);
    }

    /**
     * VIA案内フレーズか判定
     *
     * @param phrase
     */
    private static boolean isViaPhrase(String phrase) {
        return TextUtils.equals(DestinationType.DESTINATION_TYPE_VIA.getText(), phrase);
    }

    /**
     * 通常の目的地案内を指定種別で変更する.
     *
     * @param ttsPhraseData
     */
    private static NTTtsPhraseData resolveDestinationPhrase(NTTtsPhraseData ttsPhraseData) {
        // Depends on the shared static destinationType; with the normal type there is nothing to
        // change.
        if (NTPlayMediaGuide.destinationType == DestinationType.DESTINATION_TYPE_NORMAL) {
            return ttsPhraseData;
        }

        if (!isNormalDestinationPhrase(ttsPhraseData.getPhrase())) {
            return ttsPhraseData;
        }
        // The replacement keeps only the type's text; the original phrase's location and voice
        // settings are not carried over.
        return new NTTtsPhraseData(NTPlayMediaGuide.destinationType.getText());
    }

    /**
     * スポット詳細を追加する.
     *
     * @return 変更の入ったメッセージデータ
     */
    static PhraseData[] appendSpotDescriptionPhrases(PhraseData[] originPhraseData) {
        if (originPhraseData == null) {
            return null;
        }
        final List<PhraseData> allPhraseDataList = new ArrayList<>(originPhraseData.length);
        for (PhraseData aPhraseData : originPhraseData) {
            // For example, [A, destination, B] becomes [A, destination, key, B]. The offline array
            // is passed through unchanged and shared.
            final List<NTTtsPhraseData> phraseDataList = new ArrayList<>(aPhraseData.getOnlineTtsPhraseData().length);
            for (NTTtsPhraseData aTtsPhraseData : aPhraseData.getOnlineTtsPhraseData()) {
                phraseDataList.add(aTtsPhraseData);
                final String phrase = aTtsPhraseData.getPhrase();
                // 目的地・経由地案内の後にスポット詳細用のキーを付け加える
                if (isNormalDestinationPhrase(phrase) || isViaPhrase(phrase)) {
                    final NTTtsPhraseData descriptionData = new NTTtsPhraseData("%spot_description_phrase%");
                    phraseDataList.add(descriptionData);
                }

            }
            allPhraseDataList.add(new PhraseData(aPhraseData.getPriority(), aPhraseData.getVibPattern(), aPhraseData
                    .getPhraseTypes(), aPhraseData.getKeys(), phraseDataList
                    .toArray(new NTTtsPhraseData[phraseDataList.size()]), aPhraseData.getOfflineTtsPhraseData()));
        }
        return allPhraseDataList.toArray(new PhraseData[allPhraseDataList.size()]);
    }

    /**
     * スポット説明文をフレーズに変換する.
     *
     * @param spotRequest スポット位置
     * @return スポット説明文フレーズ
     */
    private static NTTtsPhraseData createSpotDescriptionPhrase(RouteSpotRequest spotRequest, final NTDatum datum) {
        // The via code itself is spoken; a null spot or empty code gives null, which
        // resolvePhraseData drops.
        final String code = spotRequest == null ? null : spotRequest.getViaCode();
        if (TextUtils.isEmpty(code)) {
            return null;
        } else {
            final NTRouteSpotLocation spotLocation = spotRequest.getFirstSpot();
            // Location is taken without an existValue check; a missing first spot gives 0,0.
            final int lat = spotLocation == null ? 0 : spotLocation.getLatitudeMillSec();
            final int lon = spotLocation == null ? 0 : spotLocation.getLongitudeMillSec();
            // Keeps exactly one trailing 。: abc becomes abc。, while abc。 stays as it is.
            if (code.endsWith("。")) {
                return new NTTtsPhraseData(code, lat, lon, datum);
            } else {
                return new NTTtsPhraseData(code + "。", lat, lon, datum);
            }
        }
    }

    /**
     * 対象のメディアガイドデータのフィルタを行う.
     *
     * @param guideData メディアガイドデータ
     * @return フィルタを行ったメディアガイドデータ | フィルタによりデータがなくなればnull
     */
    private static PhraseData[] filterPhraseData(NTPlayMediaGuideTts.PhraseData[] guideData) {
        // Empty input is returned unchanged; a null array is not checked here, so
        // createMediaGuides checks it first.
        if (guideData.length == 0) {
            return guideData;
        }
        ArrayList<NTPlayMediaGuideTts.PhraseData> newDataList = new ArrayList<>();
        // Bits of the shared filterFlags: 1 drops entries containing the start event's first code,
        // 2 trims entries containing all arrival codes, and 4 trims entries whose keys equal the
        // indoor arrival codes exactly. The checks run in that order and the first match decides.
        final int flag = NTPlayMediaGuide.filterFlags;
        for (NTPlayMediaGuideTts.PhraseData data : guideData) {
            // 案内開始フィルタ
            if ((flag & 1) != 0 && data.keys != null && NTPlayMediaGuide.contains(data.keys, GuidanceEvent.START.getCodes()[0])) {
                continue;
            }
            // 到着フィルタ
            if ((flag & 2) != 0 && data.keys != null && NTPlayMediaGuide.containsAll(data.keys, GuidanceEvent.ARRIVAL.getCodes())) {
                // The entry is modified in place: two key values are removed, the two closing
                // phrases are removed from both arrays, and the entry is kept.
                data.keys = NTPlayMediaGuide.removeKeys(data.keys, -2113927936, -2113927935);
                data.offlineTtsPhraseData = excludePhrases(data.offlineTtsPhraseData, "音声案内を終了します。", "お疲れ様でした。");
                data.onlineTtsPhraseData = excludePhrases(data.onlineTtsPhraseData, "音声案内を終了します。", "お疲れ様でした。");
                newDataList.add(data);
                continue;
            }
            // 屋内到着フィルタ
            if ((flag & 4) != 0 && Arrays.equals(data.keys, GuidanceEvent.ARRIVAL_INDOOR.getCodes())) {
                data.keys = NTPlayMediaGuide.removeKeys(data.keys, -2113927168);
                data.offlineTtsPhraseData = excludePhrases(data.offlineTtsPhraseData, "音声案内を中断します。");
                data.onlineTtsPhraseData = excludePhrases(data.onlineTtsPhraseData, "音声案内を中断します。");
                newDataList.add(data);
                continue;
            }
            newDataList.add(data);
        }
        // Returns null, not an empty array, when every entry was dropped.
        return newDataList.isEmpty() ? null : newDataList.toArray(new PhraseData[newDataList.size()]);
    }

    /**
     * 指定されたフレーズを除外する.
     *
     * @param ntTtsPhraseData
     * @param excludes
     * @return
     */
    private static NTTtsPhraseData[] excludePhrases(NTTtsPhraseData[] ntTtsPhraseData, String... excludes) {
        // Matching is exact string equality. For example, [音声案内を終了します。, X] with that exclude gives
        // [X]. A new array is returned even when nothing matched.
        if (ntTtsPhraseData.length == 0 || excludes.length == 0) {
            return ntTtsPhraseData;
        }
        ArrayList<NTTtsPhraseData> newTtsPhraseData = new ArrayList<>();
        List<String> excludeList = Arrays.asList(excludes);
        for (NTTtsPhraseData phrase : ntTtsPhraseData) {
            if (!excludeList.contains(phrase.getPhrase())) {
                newTtsPhraseData.add(phrase);
            }
        }
        return newTtsPhraseData.toArray(new NTTtsPhraseData[newTtsPhraseData.size()]);
    }

    /**
     * メディアガイドを作成する.
     *
     * @param guideDataList メディアガイドデータ
     * @return メディアガイドリスト
     */
    static ArrayList<MediaItem> createMediaGuides(Context context, NTPlayMediaGuideTts.PhraseData[] guideDataList, int speaker) {
        ArrayList<MediaItem> mediaItemList = null;
        // Returns null, not an empty list, when there is no input, everything is filtered out, or
        // no item is playable.
        if (guideDataList == null || guideDataList.length == 0) {
            return mediaItemList;
        }

        // フィルタを適用する
        guideDataList = NTPlayMediaGuideTts.filterPhraseData(guideDataList);
        if (guideDataList == null || guideDataList.length == 0) {
            return mediaItemList;
        }

        mediaItemList = new ArrayList<>();
        for (NTPlayMediaGuideTts.PhraseData guideData : guideDataList) {
            if (guideData != null) {
                NTPlayMediaGuideTts mediaItem = new NTPlayMediaGuideTts(context, guideData, speaker);
                // An entry whose online and offline parameter lists are both empty is dropped
                // here.
                if (mediaItem.getItemCount() > 0) {
                    mediaItemList.add(mediaItem);
                }
            }
        }
        return mediaItemList.isEmpty() ? null : mediaItemList;
    }

}
