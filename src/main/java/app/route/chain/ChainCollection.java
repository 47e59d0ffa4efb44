/*
 * Holds ChainItem values as a ValueSet that can be built empty or from varargs, copied into a new
 * collection, and summarised as a ChainSnapshot. The snapshot keeps one slot per entry present
 * when it was taken, and each of its four getters returns a new list on every call.
 */
package app.route.chain;

import android.support.v4.media.session.b_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import valueset.ValueSet;

public final class ChainCollection extends ValueSet {

    public static ChainCollection createEmpty() {
        return new ChainCollection();
    }

    public ChainCollection( ChainItem... items ) {
        // Arrays.asList wraps the varargs array; with no arguments the set starts empty.
        addAll( Arrays.asList( items ) );
    }

    @Override
    public ValueSet copy() {
        // The result is a distinct ChainCollection filled from getAll, not this instance.
        ValueSet out = ChainCollection.createEmpty();
        out.addAll( getAll() );
        return out;
    }

    @Override
    public Object clone() {
        // Delegates to copy, so Object.clone is never used and the result is a ChainCollection.
        return this.copy();
    }

    public ChainCollection.ChainSnapshot snapshot() {
        // The snapshot reads getAll once at call time; entries added to this set later do not
        // appear in it.
        return new ChainCollection.ChainSnapshot( getAll() );
    }

    public static final class ChainSnapshot {

        /**
         * One slot per constructor entry, in iteration order.
         */
        private final List items = new ArrayList();

        ChainSnapshot( List entries ) {
            Iterator iterator = entries.iterator();
            while ( iterator.hasNext() ) {
                b_2.a( iterator.next() );
                // entries are not kept, every slot stays null
                items.add( null );
            }
        }

        public List getPrimary() {
            // A new list per call; for a snapshot with no slots it is returned empty.
            ArrayList out = new ArrayList();
            Iterator iterator = items.iterator();

            if ( iterator.hasNext() ) {
                b_2.a( iterator.next() );
                throw new NullPointerException();
            }

            return out;
        }

        public List getSecondary() {
            ArrayList out = new ArrayList();
            Iterator iterator = items.iterator();

            if ( iterator.hasNext() ) {
                b_2.a( iterator.next() );
                throw new NullPointerException();
            }

            return out;
        }

        public List getTertiary() {
            ArrayList out = new ArrayList();
            Iterator iterator = items.iterator();

            if ( iterator.hasNext() ) {
                b_2.a( iterator.next() );
                throw new NullPointerException();
            }

            return out;
        }

        public List getQuaternary() {
            ArrayList out = new ArrayList();
            Iterator iterator = items.iterator();

            if ( iterator.hasNext() ) {
                b_2.a( iterator.next() );
                throw new NullPointerException();
            }

            return out;
        }
    }
}
