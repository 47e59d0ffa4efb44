/*
 * Describes one speech request of up to eight texts, built through Builder, and drives the shared
 * text-to-speech engine for it. play asks the engine to synthesize each text not yet cached and
 * reports a single success or error on the main thread. isReady checks that every text is cached,
 * and createMedia then reads the cached audio bytes into a VoiceFileMedia for playback. Priority,
 * vibration and media type are read from SpeechParams when the request is built.
 */
package libra.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.texttospeech.NTTtsParameter;
import com.sysazo.components.texttospeech.SynthesisListener;
import com.sysazo.components.texttospeech.SynthesisManager;

import app.audio.MediaItem;
import app.audio.MediaItem.Priority;
import app.compress.VibrationHelper.VibrationPattern;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An immutable object that encapsulates a single request that fetches and plays a voice.
 *
 */
public final class SpeechRequest {

	private static final String LOG_TAG = Logger.getTag(SpeechRequest.class);

	/**
	 * Collects texts and settings into one SpeechParams; the constructor adds the first text, so
	 * every built request holds at least one.
	 */
	public static class Builder {

		private final SpeechParams params = new SpeechParams();
		/**
		 * Applied to every parameter in build(); nothing in Builder changes it from 0.
		 */
		private int speaker;

		public Builder(Context context, String text) {
			this.speaker = 0;
			this.params.context = context;
			addText(text);
		}

		/**
		 * Adds a voice request.
		 */
		private void addParameter(NTTtsParameter parameter) {
			// The list is capped at eight texts: the constructor's text plus seven addText calls
			// fill it, and the ninth add throws.
			if (params.parameters.size() == 8) {
				throw new IllegalStateException("Text that can be added exceeds the limit.");
			}
			params.parameters.add(parameter);
		}

		/**
		 * Validates the target text and its geolocation.
		 */
		private void validateInput(String text, NTGeoLocation geolocation) {
			// TextUtils.isEmpty treats null and "" alike, so both throw.
			if (TextUtils.isEmpty(text)) {
				throw new IllegalStateException("Text size zero.");
			}
			if (geolocation != null) {
				if (!geolocation.existValue()) {
					throw new IllegalStateException("Invalid geolocation.");
				}
			}
		}

		/**
		 * Adds voice request for text.
		 */
		public Builder addText(String text) {
			validateInput(text, null);
			addParameter(new NTTtsParameter(text, null));
			return this;
		}

		@SuppressWarnings("unchecked")
		public SpeechRequest build() {
			for (NTTtsParameter parameter : (List<NTTtsParameter>) params.parameters) {
				parameter.setSpeaker(speaker);
			}
			return new SpeechRequest(params);
		}

		public Builder setPriority(int priority) {
			this.params.priorityCode = priority;
			return this;
		}

	}

	public enum VibrationType {

		/**
		 * No vibration
		 */
		NONE(VibrationPattern.VIBRATION_NONE),
		/**
		 * Vibrates once
		 */
		SINGLE(VibrationPattern.VIBRATION_PATTERN_4),
		/**
		 * Vibrates twice
		 */
		TWICE(VibrationPattern.VIBRATION_PATTERN_3),
		/**
		 * Vibrates three times
		 */
		THREE_TIMES(VibrationPattern.VIBRATION_PATTERN_2),
		/**
		 * Vibrates four times
		 */
		FOUR_TIMES(VibrationPattern.VIBRATION_PATTERN_1);

		private final VibrationPattern vibration;

		private VibrationType(VibrationPattern vibration) {
			this.vibration = vibration;
		}
	}

	public enum SpeechMediaType {
		NONE(app.audio.MediaItem.MediaType.MEDIA_TYPE_NONE),
		VOICE_CONTROL(app.audio.MediaItem.MediaType.MEDIA_TYPE_VOICE_CONTROL);
		private final app.audio.MediaItem.MediaType mediaType;
		SpeechMediaType(app.audio.MediaItem.MediaType mediaType) {
			this.mediaType = mediaType;
		}
	}

	public interface SpeechCallback {
		void onSuccess();
		void onError(int errorCode);
	}
	
	private final MediaItem.MediaType mediaType;
	private final Context context;
	private final Priority priority;
	private final VibrationPattern vibration;
	private final List parameters;
	
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ReentrantLock lock = new ReentrantLock();
	private final SynthesisManager engine;

	@SuppressWarnings("unchecked")
	private SpeechRequest(SpeechParams params) {
		engine = SynthesisManager.getInstance();
		context = params.context;
		mediaType = params.mediaType.mediaType;
		priority = toPriority(params.priorityCode);
		// The request sees the Builder's list through a read-only view, not a copy.
		parameters = Collections.unmodifiableList(params.parameters);
		vibration = params.vibrationType.vibration;
	}

	/**
	 * Maps codes 1 to 5 onto playback priorities; 0, the SpeechParams default, and any other value
	 * fall back to MEDIA_PRIORITY_SKIP_LOW. Example: setPriority(3) gives MEDIA_PRIORITY_NORMAL.
	 */
	private static Priority toPriority(int priority) {
		Priority p = Priority.MEDIA_PRIORITY_SKIP_LOW;
		switch (priority) {
		case 1: p = Priority.MEDIA_PRIORITY_SKIP; break;
		case 2: p = Priority.MEDIA_PRIORITY_WAIT; break;
		case 3: p = Priority.MEDIA_PRIORITY_NORMAL; break;
		case 4: p = Priority.MEDIA_PRIORITY_FORCE_LOW; break;
		case 5: p = Priority.MEDIA_PRIORITY_FORCE; break;
		default: break;
		}
		return p;
	}

	/**
	 * Maps a synthesis failure to the error code passed to {@link SpeechCallback#onError(int)}.
	 */
	private static int toErrorCode(SynthesisListener.SynthesisResult result) {
		// Results without a case here keep 9999. Example: SynthesizeFailedHttp gives 1013.
		int code = 9999;
		switch (result) {
		case SynthesizeFailedUndefinedUrl:
			code = 1018;
			break;
		case SynthesizeFailedHttp:
			code = 1013;
			break;
		case SynthesizeFailedRequested:
			code = 1019;
			break;
		case SynthesizeFailedInvalidParam:
			code = 1002;
			break;
		case SynthesizeFailedServerErrorInterval:
			code = 1020;
			break;
		case SynthesizeFailedUnInitialized:
			code = 1021;
			break;
		case SynthesizeFailedUnsupportedLanguage:
			code = 1025;
		default:
			break;
		}
		return code;
	}

	private static class SpeechParams {

		private Context context;
		private SpeechMediaType mediaType;
		private int priorityCode;
		private final List parameters;
		private VibrationType vibrationType;

		private SpeechParams() {
			this.parameters = new ArrayList(8);
			this.mediaType = SpeechMediaType.NONE;
			this.priorityCode = 0;
			this.vibrationType = VibrationType.NONE;
		}

	}

	/**
	 * Creates media object and returns it, or null if failed.
	 */
	@SuppressWarnings("unchecked")
	MediaItem createMedia() {
		// Builds media only when every text has cached audio: one missing or empty entry makes the
		// whole call return null. texts and datas stay index-aligned, so entry i of each belongs
		// to parameter i.
		final int length = parameters.size();
		final List texts = new ArrayList(length);
		final List datas = new ArrayList(length);
		for (int i = 0; i < length; ++i) {
			NTTtsParameter parameter = (NTTtsParameter) parameters.get(i);
			byte[] data = engine.readCachedData(parameter);
			if (data == null || data.length <= 0) {
				return null;
			}
			texts.add(parameter.getText());
			datas.add(data);
		}
		return new VoiceFileMedia(context, mediaType, priority, vibration, texts, datas);
	}

	@SuppressWarnings("unchecked")
	private List getPlayableParameters() {
		// Collects the parameters the engine has not cached, in request order; play treats this
		// list as the syntheses still outstanding.
		List playables = new ArrayList();
		for (NTTtsParameter parameter : (List<NTTtsParameter>) parameters) {
			if (engine.isCached(parameter) == false) {
				playables.add(parameter);
			}
		}
		return playables;
	}

	private void runOnMainThread(Runnable command) {
		// Runs the command inline on the main looper's thread and posts it from any other thread,
		// so the caller's callback always runs on the main thread.
		if (Thread.currentThread() != mainHandler.getLooper().getThread()) {
			mainHandler.post(command);
		} else {
			command.run();
		}
	}

	/**
	 * Tells whether or not this voice object is already synthesized.
	 */
	@SuppressWarnings("unchecked")
	public boolean isReady() {
		for (NTTtsParameter parameter : (List<NTTtsParameter>) parameters) {
			if (engine.isCached(parameter) == false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Synthesizes the target texts that are not cached yet.
	 * 
	 * @param callback
	 *            Will be run on UI thread.
	 */
	@SuppressWarnings("unchecked")
	public void play(final SpeechCallback callback) {
		// The lock covers only the issuing of syntheses among concurrent play calls on this
		// request, not the later synthesis callbacks.
		lock.lock();
		try {
			// An uninitialized engine reports 1021, the same code toErrorCode gives for
			// SynthesizeFailedUnInitialized; it is posted, so the callback runs later on the main
			// thread.
			if (engine.isInitialized() == false) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onError(1021);
					}
				});
				return;
			}
			final List playables = getPlayableParameters();
			// All texts already cached: success is posted without calling the engine.
			if (playables.isEmpty()) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess();
					}
				});
				return;
			}
			// Walks the full list so synthesis requests go out in request order, skipping cached
			// parameters and, once a failure has cleared playables, all remaining ones.
			for (final NTTtsParameter parameter : (List<NTTtsParameter>) parameters) {
				synchronized (playables) {
					// Explicitly ensure that there are still voices to be synthesized.
					if (playables.contains(parameter) == false) {
						continue;
					}
				}
				engine.synthesize(parameter, new SynthesisListener() {
					@Override
					public void onSynthesizeSuccess(NTTtsParameter tts) {
						// Callbacks share playables under its monitor; an empty list means the
						// outcome was already reported, so later callbacks do nothing. Example
						// with uncached A and B: A succeeds, leaving [B]; B succeeds, leaving []
						// and firing onSuccess once.
						synchronized (playables) {
							if (playables.isEmpty()) {
								return;
							}
							playables.remove(tts);
							if (playables.isEmpty()) {
								runOnMainThread(new Runnable() {
									@Override
									public void run() {
										callback.onSuccess();
									}
								});
							}
						}
					}
					@Override
					public void onSynthesizeFailed(NTTtsParameter tts, final SynthesisResult result) {
						synchronized (playables) {
							if (playables.isEmpty()) {
								return;
							}
							// Clearing on the first failure makes onError fire once and silences
							// later successes and failures.
							playables.clear();
							runOnMainThread(new Runnable() {
								@Override
								public void run() {
									callback.onError(toErrorCode(result));
								}
							});
						}
					}
				});
			}
		} finally {
			lock.unlock();
		}
	}

}
