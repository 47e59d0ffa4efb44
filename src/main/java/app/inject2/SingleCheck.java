package app.inject2;

/**
 * Caches a provider's value without locking; it is for cases where an occasional extra computation
 * is acceptable.
 */
public final class SingleCheck implements dagger.internal.Factory {
    private static final Object UNINITIALIZED = new Object();

    private volatile dagger.internal.Factory delegate;
    private volatile Object instance = UNINITIALIZED;

    private SingleCheck(dagger.internal.Factory delegate) {

        this.delegate = delegate;
    }

    /**
     * Returns a {@link dagger.internal.Factory} that caches the value from the given delegate provider.
     * @throws NullPointerException if {@code provider} is null
     */
    public static dagger.internal.Factory of(dagger.internal.Factory provider) {
        // Existing SingleCheck or DoubleCheck wrappers are not wrapped again. A null provider
        // reaches requireNonNull and throws.
        return provider instanceof SingleCheck || provider instanceof DoubleCheck ? provider : new SingleCheck((dagger.internal.Factory) Preconditions2.requireNonNull(provider));
    }


    @Override
    public Object get() {
        Object ref = instance;
        if (ref == UNINITIALIZED) {
            // provider.get() may be null and there may be multiple invocations of provider.get()
            // because of this.
            dagger.internal.Factory provider = delegate;
            // A null delegate means another thread has already stored the value, so the cached
            // instance is returned.
            if (provider == null) {
                return instance;
            }
            ref = provider.get();
            instance = ref;
            // Null out the reference to the provider. We are never going to need it again, so we can
            // make it eligible for GC.
            delegate = null;
        }

        return ref;
    }
}
