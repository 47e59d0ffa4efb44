package libra.speech;

/**
 * Encapsulates the result code and error code of
 * a single {@link SpeechTask#process(LibraContext)}.<br/>
 *
 */
class PlaybackResult {

	private final boolean ok;
	/**
	 * Meaningful only when ok is false; success results carry 9999.
	 */
	int errorCode;

	private PlaybackResult() {
		this.errorCode = 9999;
		this.ok = true;
	}

	private PlaybackResult(int errorCode) {
		this.ok = false;
		this.errorCode = errorCode;
	}

	static PlaybackResult failure(int errorCode) {
		return new PlaybackResult(errorCode);
	}

	static PlaybackResult success() {
		return new PlaybackResult();
	}

	boolean isOk() {
		return ok;
	}

}
