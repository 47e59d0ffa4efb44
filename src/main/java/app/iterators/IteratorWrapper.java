/*
 * Gives a read-only view of another iterator: hasNext and next delegate to it, while remove always
 * throws UnsupportedOperationException. wrap rejects null, and it returns unchanged any iterator
 * already carrying KMappedMarker, its own instances included, so nothing gets wrapped twice.
 */
package app.iterators;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IteratorWrapper implements Iterator, KMappedMarker {
    private final Iterator delegate;

    /**
     * Private, so instances are only made through wrap.
     */
    private IteratorWrapper(Iterator iterator) {
        this.delegate = iterator;
    }

    public static Iterator wrap(Iterator iterator) {
        if (iterator == null) {
            throw new IllegalArgumentException("Iterator must not be null");
        }
        // Iterators that are already read-only are returned unchanged.
        return iterator instanceof KMappedMarker ? iterator : new IteratorWrapper(iterator);
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public Object next() {
        return this.delegate.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove() is not supported");
    }
}
