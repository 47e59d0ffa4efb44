/*
 * Returns the calling thread's own Random from a RandomStorage, so threads do not share one
 * generator instance. The null check guards the stored value before the cast.
 */
package util.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends AbstractRandomSource {
    private final RandomStorage storage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object obj = this.storage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
