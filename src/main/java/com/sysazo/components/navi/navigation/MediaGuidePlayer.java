/*
 * Turns guidance phrase data into lists of playable media guides, using text-to-speech when the
 * navigator has it enabled and the media loader otherwise. resolveFixedPhrases looks up fixed
 * phrases by event value, while resolvePhrases takes phrase data directly and, for speech, first
 * synthesizes phrases flagged for cache invalidation and applies spot-description timing. Both
 * speech paths read the current route's section and datum under the navigator's route-match lock,
 * use the Tokyo datum when no route is loaded, and then resolve the phrases and build guides with
 * the navigator's sequence index.
 */
package com.sysazo.components.navi.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTMediaLoader;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceManager;
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.texttospeech.NTTtsParameter;
import com.sysazo.components.texttospeech.SynthesisListener;
import com.sysazo.components.texttospeech.SynthesisManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * ガイダンスのフレーズデータからメディアガイドを解決する。
 */
class MediaGuidePlayer {

    private final NavigationGuidance navigator;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ExecutorService executor;

    MediaGuidePlayer(Context context, NavigationGuidance navigator) {
        this.context = context;
        this.navigator = navigator;
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Integer.MIN_VALUE marks an unset field: the type falls back to 0, and volume, speed, pitch
     * and depth are set only when present, so the parameter otherwise keeps its own defaults. The
     * advertiser is copied only when non-empty. The output has the same length and order as the
     * input.
     */
    private static NTTtsParameter[] convertParameters(NTTtsPhraseData[] phraseDataArray) {
        NTTtsParameter[] ntTtsParameters = new NTTtsParameter[phraseDataArray.length];
        for (int i = 0; i < phraseDataArray.length; i++) {
            NTTtsPhraseData phraseData = phraseDataArray[i];
            NTTtsParameter parameter = new NTTtsParameter(
                    phraseData.getType() == Integer.MIN_VALUE ?
                            0 :
                            phraseData.getType(),
                    phraseData.getPhrase(),
                    phraseData.getLocation());
            if (phraseData.getVolume() != Integer.MIN_VALUE) {
                parameter.setVolume(phraseData.getVolume());
            }
            if (phraseData.getSpeed() != Integer.MIN_VALUE) {
                parameter.setSpeed(phraseData.getSpeed());
            }
            if (phraseData.getPitch() != Integer.MIN_VALUE) {
                parameter.setPitch(phraseData.getPitch());
            }
            if (phraseData.getDepth() != Integer.MIN_VALUE) {
                parameter.setDepth(phraseData.getDepth());
            }
            if (phraseData.isCacheInvalidation()) {
                parameter.setCacheInvalidation(true);
            }
            if (!phraseData.getAdvertiser().isEmpty()) {
                parameter.setAdvertiser(phraseData.getAdvertiser());
            }
            ntTtsParameters[i] = parameter;
        }
        return ntTtsParameters;
    }

    /**
     * Asks the guidance manager whether these phrases fall at spot-description timing, and if so
     * returns the result of appending spot description phrases; otherwise the same array comes
     * back unchanged.
     */
    private NTPlayMediaGuideTts.PhraseData[] applySpotTiming(NTPlayMediaGuideTts.PhraseData[] phraseData) {
        if (navigator.getGuidanceManager().isSpotDescriptionGuideTiming(phraseData)) {
            phraseData = NTPlayMediaGuideTts.appendSpotDescriptionPhrases(phraseData);
        }
        return phraseData;
    }

    /**
     * Collects only the online speech phrases flagged for cache invalidation, skipping null
     * entries and null arrays, then synthesizes them and waits. An empty input or a timeout of
     * zero or less skips everything. If nothing is flagged, the latch starts at zero and the wait
     * returns at once.
     */
    private static void preloadInvalidated(NTPlayMediaGuideTts.PhraseData[] phraseData, int timeoutSeconds) {
        if (phraseData.length == 0 || timeoutSeconds <= 0) return;
        List<NTTtsPhraseData> phrases = new ArrayList<>();
        for (NTPlayMediaGuideTts.PhraseData phrase : phraseData) {
            if (phrase == null) continue;
            NTTtsPhraseData[] ttsPhrases = phrase.getOnlineTtsPhraseData();
            if (ttsPhrases == null) continue;
            for (NTTtsPhraseData ttsPhrase : ttsPhrases) {
                if (ttsPhrase == null) continue;
                if (ttsPhrase.isCacheInvalidation()) {
                    phrases.add(ttsPhrase);
                }
            }
        }
        NTTtsParameter[] ttsParams = convertParameters(phrases.toArray(new NTTtsPhraseData[0]));
        prefetchAndWait(ttsParams, timeoutSeconds);
    }

    // キャッシュのない音声を合成し、全件完了かタイムアウトまで待つ
    private static void prefetchAndWait(NTTtsParameter[] parameters, int timeoutSeconds) {
        // One count per parameter: cached ones count down immediately, and each synthesis
        // callback, success or failure, counts down once. Example: three parameters with one
        // cached start at 3, drop to 2, then wait for two callbacks or the timeout.
        final CountDownLatch latch = new CountDownLatch(parameters.length);
        for (NTTtsParameter param : parameters) {
            if (SynthesisManager.getInstance().isCached(param)) {
                latch.countDown();
                continue;
            }
            SynthesisManager.getInstance().synthesize(param,
                    new SynthesisListener() {
                        @Override
                        public void onSynthesizeFailed(NTTtsParameter p, SynthesisListener.SynthesisResult result) {
                            latch.countDown();
                        }

                        @Override
                        public void onSynthesizeSuccess(NTTtsParameter p) {
                            latch.countDown();
                        }
                    });
        }
        try {
            // The await result is not checked, so after a timeout the caller continues while any
            // unfinished synthesis goes on. An interruption also just ends the wait.
            latch.await(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Returns null when there is no guidance manager, when no phrases exist for the event value,
     * or, in media mode, when there is no media loader. The phrase array is cast to the speech or
     * media type according to isTtsEnabled, so its element type must match the current mode.
     * Unlike resolvePhrases, there is no preloading or spot timing here.
     */
    ArrayList resolveFixedPhrases(GuidanceEvent values) {
        final NTNvGuidanceManager guidanceManager = navigator.getGuidanceManager();
        if (guidanceManager == null) {
            return null;
        }
        final Object[] phraseData = guidanceManager.createFixedGuidePhrase(values.getValue());
        if (phraseData == null || phraseData.length == 0) {
            return null;
        }
        if (navigator.isTtsEnabled()) {
            final NTPlayMediaGuideTts.PhraseData[] phraseArray;
            NTDatum datum = null;
            NTRouteSection section = null;
            // Section and datum are read under the route-match lock so that both come from the
            // same route; the finally block releases the lock even if reading fails.
            navigator.lockRouteMatch();
            try {
                RouteResultHolder currentRoute = navigator.getCurrentRoute();
                section = currentRoute == null ?
                        null :
                        currentRoute.getRouteSection();
                datum = currentRoute == null ?
                        NTDatum.TOKYO :
                        currentRoute.getDatum();
            } finally {
                navigator.unlockRouteMatch();
            }
            phraseArray = NTPlayMediaGuideTts.resolvePhraseData(
                    (NTPlayMediaGuideTts.PhraseData[]) phraseData,
                    section, datum,
                    navigator.getGuidanceMatchResult()
            );
            return NTPlayMediaGuideTts.createMediaGuides(context, phraseArray, navigator.getSequenceIndex());
        }

        NTMediaLoader mediaLoader = navigator.getMediaLoader();
        if (mediaLoader == null) {
            return null;
        }
        return NTPlayMediaGuide.createList(mediaLoader, (NTPlayMediaGuide.PhraseData[]) phraseData);
    }

    /**
     * Returns null for an empty array, or when the array's runtime type does not match the current
     * mode, so mismatched data yields no guides rather than a cast failure. Media mode also needs
     * a media loader.
     */
    ArrayList resolvePhrases(Object[] phraseData) {
        if (phraseData.length == 0) {
            return null;
        }
        if (navigator.isTtsEnabled()) {
            if (phraseData instanceof NTPlayMediaGuideTts.PhraseData[]) {
                NTPlayMediaGuideTts.PhraseData[] phraseArray;
                final NTDatum datum;
                NTRouteSection section = null;

                final NTPlayMediaGuideTts.PhraseData[] ppp = (NTPlayMediaGuideTts.PhraseData[]) phraseData;
                // This blocks the calling thread for up to 10 seconds while invalidated phrases
                // are synthesized before guides are built.
                preloadInvalidated(ppp, 10);
                // Spot-description phrases are appended before resolution, so the appended phrases
                // are resolved against the route as well.
                phraseArray = applySpotTiming(ppp);

                navigator.lockRouteMatch();
                try {
                    RouteResultHolder currentRoute = navigator.getCurrentRoute();
                    section = currentRoute == null ?
                            null :
                            currentRoute.getRouteSection();
                    datum = currentRoute == null ?
                            NTDatum.TOKYO :
                            currentRoute.getDatum();
                } finally {
                    navigator.unlockRouteMatch();
                }

                phraseArray = NTPlayMediaGuideTts.resolvePhraseData(
                        phraseArray,
                        section, datum,
                        navigator.getGuidanceMatchResult()
                );
                return NTPlayMediaGuideTts.createMediaGuides(context, phraseArray, navigator.getSequenceIndex());
            }
        } else {
            if (phraseData instanceof NTPlayMediaGuide.PhraseData[] && navigator.getMediaLoader() != null) {
                return NTPlayMediaGuide.createList(navigator.getMediaLoader(), (NTPlayMediaGuide.PhraseData[]) phraseData);
            }
        }
        return null;
    }

    void shutdown() {
        executor.shutdown();
    }

}
