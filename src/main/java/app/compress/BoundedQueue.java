package app.compress;

/**
 * BoundedQueue is a fixed size FIFO queue
 */
public abstract class BoundedQueue {

    protected Object[] elements = null;
    protected int putIndex = 0;
    protected int takeIndex = 0;
    protected int count = 0;
    protected Object lock = new Object();

    /**
     * Creates a newly allocated queue which allocate a chunk of memory of size "size" for storing the queue elements
     *
     * @param size; static size of the queue
     */
    public BoundedQueue(int size) {
        if (size > 0) {
            elements = new Object[size];
        } else {
            elements = new Object[10];
        }
    }

    /**
     * Inserts the specified element at the end of this queue
     */
    public synchronized boolean offer(Object element) {
        if (count >= elements.length) {
            throw new IllegalStateException();
        }

        synchronized (lock) {
            elements[putIndex % elements.length] = element;
            ++putIndex;
            ++count;
            notifyAll();
            return true;
        }
    }

    /**
     * clears this queue by setting the references of the elements in queue to null and resetting counters
     */
    public void clear() {
        synchronized (lock) {
            putIndex = 0;
            takeIndex = 0;
            count = 0;
            for (int i = 0; i < elements.length; ++i) {
                elements[i] = null;
            }
        }
    }

    /**
     * Retrieves and removes head of the queue
     *
     * @return head of the queue or null if queue is empty
     */
    public synchronized Object poll() {
        synchronized (lock) {
            if (count == 0) {
                return null;
            } else {
                Object element = elements[takeIndex % elements.length];
                elements[takeIndex % elements.length] = null;
                ++takeIndex;
                --count;
                notifyAll();
                if (count == 0) {
                    // clear the characteristics of this fifo
                    this.clear();
                }
                return element;
            }
        }
    }

    /**
     * Inserts the specified element at the end of this queue if not full, waiting if necessary for room to become available.
     *
     * @param element
     * @throws InterruptedException
     */
    public synchronized void put(Object element) throws InterruptedException {
        if (element == null) {
            throw new NullPointerException();
        }

        while (count >= elements.length) {
            wait();
        }

        offer(element);
    }

    /**
     * Retrieves and removes head of the queue, waits if queue is empty
     *
     * @return head of the queue
     * @throws InterruptedException
     */
    public synchronized Object take() throws InterruptedException {
        while (count == 0) {
            wait();
        }

        return poll();
    }
}
