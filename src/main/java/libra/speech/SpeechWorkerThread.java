/*
 * Runs tasks one at a time from the shared queue on a background-priority thread, passing each
 * non-null result to the dispatcher for delivery on the main thread.
 */
package libra.speech;

import com.sysazo.libra.core.LibraContext;

import java.util.concurrent.BlockingQueue;

/**
 * A thread where all {@link SpeechTask}s will be
 * processed with the given {@link LibraContext}.<br/>
 *
 */
class SpeechWorkerThread extends Thread {

	private final LibraContext libraContext;
	private final BlockingQueue taskQueue;
	private final CallbackDispatcher dispatcher;
	private volatile boolean stopped;

	SpeechWorkerThread(LibraContext libraContext, BlockingQueue taskQueue, CallbackDispatcher dispatcher) {
		this.stopped = false;
		this.libraContext = libraContext;
		this.taskQueue = taskQueue;
		this.dispatcher = dispatcher;
	}

	void quit() {
		stopped = true;
		interrupt();
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		for (;;) {
			SpeechTask callback = null;
			try {
				callback = (SpeechTask) taskQueue.take();
			} catch (InterruptedException e) {
				if (stopped) {
					break;
				}
				continue;
			}

			if (callback.isCancelled()) {
				callback.removeFromManager();
				continue;
			}

			PlaybackResult result = callback.process(libraContext);
			// Without a result there is no callback, so the task leaves the pending set here;
			// otherwise the dispatched callback removes it.
			if (result != null) {
				dispatcher.dispatch(callback, result);
			} else {
				callback.removeFromManager();
			}
		}
	}
}
