/*
 * Binds one request to its listener and carries it through the worker and dispatcher:
 * SpeechManager attaches itself through setManager, the worker calls process, and the dispatcher
 * later calls notifySuccess or notifyError and then removeFromManager on the main thread. process
 * blocks until synthesis ends, then hands the cached audio to the context's voice playback
 * handler.
 */
package libra.speech;

import com.sysazo.libra.core.LibraContext;

import app.audio.MediaItem;
import app.compress.VibrationHelper.VibrationPattern;
import exception.NaviStateException;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Encapsulates the information for a request to get a voice
 * from the server by using the callback objects.<br/>
 */
public final class SpeechTask implements Comparable {

	private static final String LOG_TAG = Logger.getTag(SpeechTask.class);
	private final SpeechListener listener;
	private final SpeechRequest request;
	private final SpeechOptions settings;
	private SpeechManager manager;
	private PlaybackResult result;
	private boolean cancelled;

	SpeechTask(SpeechRequest request, SpeechListener listener) {
		this.request = request;
		this.listener = listener;
		this.settings = new SpeechOptions(request, listener);
	}

	public final int comparePriority(SpeechTask other) {
		return 1;
	}

	@Override
	public int compareTo(Object o) {
		return comparePriority((SpeechTask) o);
	}

	final void notifyError(int errorCode) {
		SpeechListener listener = this.listener;
		if (listener != null) {
			listener.onError(request, errorCode);
		}
	}

	final void notifySuccess() {
		SpeechListener listener = this.listener;
		if (listener != null) {
			listener.onSuccess(request);
		}
	}

	/**
	 * Does nothing until setManager has run; SpeechManager.enqueue sets it before queueing.
	 */
	final void removeFromManager() {
		SpeechManager manager = this.manager;
		if (manager != null) {
			manager.removeTask(this);
		}
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Must run off the main thread: play delivers its callbacks through the main looper, so
	 * waiting there would never end. A null return means no listener callback.
	 */
	final PlaybackResult process(final LibraContext libraContext) {
		// Note: Ensure the request is ready.
		if (request.isReady() == false) {
			final CountDownLatch latch = new CountDownLatch(1);
			request.play(new SpeechRequest.SpeechCallback() {
				@Override
				public void onSuccess() {
					latch.countDown();
				}
				@Override
				public void onError(int errorCode) {
					// Written before countDown, so the worker sees it once await returns.
					result = PlaybackResult.failure(errorCode);
					latch.countDown();
				}
			});
			try {
				// An interrupt ends the wait; the interrupt is kept and the task is abandoned.
				latch.await();
			} catch (InterruptedException ignored) {
				Thread.currentThread().interrupt();
				// With the interrupt flag kept, the worker's next take throws at once and the loop
				// exits if quit was called.
				return null;
			}
		}

		// If we were cancelled or if result is valid then return early.
		if (isCancelled()) return null;
		if (result != null) return result;

		MediaItem media = request.createMedia();
		if (media == null) {
			// A cache read came back missing or empty after synthesis; 9999 is reported.
			return PlaybackResult.failure(9999);
		}
		media.setListener(settings.getOptions());
		List mediaToPlay = new ArrayList();
		mediaToPlay.add(media);

		boolean shouldVibrate = (media.getVibration() != VibrationPattern.VIBRATION_NONE);
		try {
			libraContext.getVoicePlaybackHandler().enqueue(mediaToPlay, shouldVibrate);
		} catch (NaviStateException e) {
			Logger.warnThrowableOnly(LOG_TAG, e);
			return null;
		}

		return PlaybackResult.success();
	}

	final SpeechTask setManager(SpeechManager manager) {
		this.manager = manager;
		return this;
	}
}
