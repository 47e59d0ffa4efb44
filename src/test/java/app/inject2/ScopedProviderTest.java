/*
 * Tests DoubleCheck, which wraps a Factory so that the value is built once. Counting records how
 * often the wrapped factory is called, and since each call returns a new Object, identity shows
 * whether a value was reused. Wrapping an already wrapped provider must return it unchanged. A
 * provider that re-enters its own wrapper and then returns a different value must be refused with
 * IllegalStateException.
 */
package app.inject2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import dagger.internal.Factory;

import org.junit.Test;

/** The DI graph's scoping (DaggerAppComponent's DoubleCheck): a scoped binding is built once, whatever the number of readers. */
public class ScopedProviderTest {
    /**
     * calls is only ever incremented, once per get().
     */
    private static final class Counting implements Factory<Object> {
        int calls;

        @Override
        public Object get() {
            calls++;
            return new Object();
        }
    }

    @Test
    public void doubleCheckBuildsOnceAndIsNotWrappedTwice() {
        Counting counting = new Counting();
        // A raw Factory, so get() returns Object without a type argument.
        Factory scoped = DoubleCheck.of(counting);
        assertSame(scoped.get(), scoped.get());
        assertEquals(1, counting.calls);
        // A second of() on the wrapper returns the same instance instead of stacking another
        // layer.
        assertSame(scoped, DoubleCheck.of(scoped));
    }

    @Test
    public void doubleCheckRefusesACycleThatReturnsAnotherValue() {
        // The single-element array lets the anonymous factory reach its own wrapper, which only
        // exists once of() has returned.
        Factory[] self = new Factory[1];
        self[0] = DoubleCheck.of(new Factory<Object>() {
            private boolean inner;

            @Override
            public Object get() {
                // The first outer call re-enters the wrapper once; that inner call returns one new
                // Object and the outer call then returns another, so the wrapper sees two
                // different values for one binding.
                if (!inner) {
                    inner = true;
                    self[0].get();
                }
                return new Object();
            }
        });
        try {
            self[0].get();
            fail("a provider that reenters with a different value must be refused");
        } catch (IllegalStateException expected) {
        }
    }
}
