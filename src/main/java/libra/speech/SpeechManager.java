package libra.speech;

import com.sysazo.libra.core.LibraContext;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A manager which manages all requests for playing voices
 * using a {@link PriorityBlockingQueue} with a thread.
 */
public final class SpeechManager {

	private final Set pending;
	private final PriorityBlockingQueue queue;
	private final CallbackDispatcher dispatcher;
	private LibraContext context;
	private SpeechWorkerThread worker;
	private boolean shutdown;
	private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

	public SpeechManager(LibraContext ctx) {
		this.pending = new HashSet();
		// Task order comes from SpeechTask.compareTo.
		this.queue = new PriorityBlockingQueue();
		this.dispatcher = new CallbackDispatcher();
		this.context = ctx;
		startWorker();
	}

	private boolean isShutdown() {
		rwLock.readLock().lock();
		try {
			return shutdown;
		} finally {
			rwLock.readLock().unlock();
		}
	}

	/**
	 * Enqueues a new task to be processed by the worker
	 * thread, or returns null if this manager is shut down.
	 *
	 * This is thread safe.
	 */
	public SpeechTask enqueue(SpeechRequest request, SpeechListener listener) {
		// The task enters pending before the queue, so removal by the worker always finds it.
		rwLock.readLock().lock();
		try {
			if (shutdown) return null;

			SpeechTask task = new SpeechTask(request, listener);
			task.setManager(this);
			synchronized (pending) {
				pending.add(task);
			}
			queue.add(task);
			return task;
		} finally {
			rwLock.readLock().unlock();
		}
	}

	/**
	 * Shuts down all processing of this manager.
	 */
	public void shutdown() {
		// The write lock makes isShutdown callers wait until the queue and pending set are
		// cleared.
		rwLock.writeLock().lock();
		try {
			shutdown = true;
			stopWorker();
			synchronized (pending) {
				pending.clear();
			}
			queue.clear();
			context = null;
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Removes the given task from our pending
	 * list.<br/>
	 * This is thread safe.
	 */
	void removeTask(SpeechTask task) {
		synchronized (pending) {
			pending.remove(task);
		}
	}

	/**
	 * Starts the data processing thread.
	 */
	public void startWorker() {
		// The old worker is stopped first, so only one worker takes from the queue; none starts
		// after shutdown.
		stopWorker();

		if (isShutdown()) return;

		worker = new SpeechWorkerThread(context, queue, dispatcher);
		worker.start();
	}

	public void stopWorker() {
		if (worker != null) {
			worker.quit();
		}
		worker = null;
	}

}
