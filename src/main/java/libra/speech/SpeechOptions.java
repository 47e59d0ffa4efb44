package libra.speech;

import app.audio.PlaybackListener;

/**
 * Supplies the playback listener that is set on the media of a {@link SpeechTask}.
 *
 */
final class SpeechOptions {

	SpeechOptions(SpeechRequest request, SpeechListener userListener) {
	}

	/**
	 * The task sets whatever this returns as the media's playback listener.
	 */
	PlaybackListener getOptions() {
		// No listener is attached to the media.
		return null;
	}
}
