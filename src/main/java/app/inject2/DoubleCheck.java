package app.inject2;

/**
 * Caches the first value from its provider, computing it under a lock so that at most one value is
 * ever stored.
 */
public final class DoubleCheck implements dagger.internal.Factory {
    private static final Object UNINITIALIZED = new Object();
    private volatile dagger.internal.Factory provider;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(dagger.internal.Factory provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public static dagger.internal.Factory of(dagger.internal.Factory provider) {
        Preconditions2.requireNonNull(provider);

        // An existing DoubleCheck is returned as is rather than wrapped again.
        return provider instanceof DoubleCheck ? provider : (dagger.internal.Factory) new DoubleCheck(provider);
    }

    /** Checks instance for reentrance. */
    private static Object resolve(Object currentInstance, Object newInstance) {
        if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
            // We were constructing a value when we reentered, and now we have computed a different value.
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + currentInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }


    @Override
    public Object get() {
        // A fast path without locking once set; instance is volatile, so a published value is
        // fully visible to other threads.
        Object local = instance;

        if (local == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock because another thread may have finished while this one
                // waited.
                local = instance;
                if (local == UNINITIALIZED) {
                    // A null result is cached too, since null differs from the sentinel.
                    local = provider.get();

                    // Get the current instance and test to see if the call to get caused re-entrance.
                    Object currentInstance = instance;

                    instance = resolve(currentInstance, local);

                    // Null out the reference to the provider. We are never going to need it again, so we can make it eligible for GC.
                    provider = null;
                }
            }
        }

        return local;
    }
}
