/*
 * Callback pair for a synthesis request: success returns the request's parameter, and failure adds
 * a SynthesisResult naming why.
 */
package com.sysazo.components.texttospeech;

/**
 * 音声合成結果の通知を受けるリスナ
 */
public interface SynthesisListener {

    /**
     * 音声合成結果
     */
    enum SynthesisResult {
        SynthesizeSuccess,
        SynthesizeFailedUndefinedUrl,
        SynthesizeFailedHttp,
        SynthesizeFailedRequested,
        SynthesizeFailedInvalidParam,
        SynthesizeFailedServerErrorInterval,
        SynthesizeFailedUnInitialized,
        SynthesizeFailedUnsupportedLanguage
    }

    void onSynthesizeSuccess(NTTtsParameter parameter);

    void onSynthesizeFailed(NTTtsParameter parameter, SynthesisResult result);
}
