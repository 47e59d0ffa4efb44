package libra.speech;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * This class executes callbacks for {@link SpeechTask}
 * corresponding to the results of {@link SpeechTask#process(LibraContext)}
 * in the target executor.<br/>
 * The target executor is the main thread.<br/>
 *
 */
class CallbackDispatcher {

	private final Executor executor;

	CallbackDispatcher() {
		final Handler handler = new Handler(Looper.getMainLooper());
		// Every callback is posted to the main looper and never runs on the worker thread.
		this.executor = new Executor() {
			@Override
			public void execute(Runnable command) {
				handler.post(command);
			}
		};
	}

	void dispatch(SpeechTask callback, PlaybackResult result) {
		executor.execute(new DispatchTask(callback, result));
	}

	private static class DispatchTask implements Runnable {

		private final SpeechTask callback;
		private final PlaybackResult result;

		DispatchTask(SpeechTask acallback, PlaybackResult aresult) {
			this.callback = acallback;
			this.result = aresult;
		}

		@Override
		public void run() {
			try {
				// A task cancelled after processing gets no callback but is still removed from the
				// manager.
				if (callback.isCancelled()) {
					return;
				}
				if (result.isOk()) {
					callback.notifySuccess();
				} else {
					callback.notifyError(result.errorCode);
				}
			} finally {
				// Removal runs even if a listener throws.
				callback.removeFromManager();
			}
		}

	}

}
