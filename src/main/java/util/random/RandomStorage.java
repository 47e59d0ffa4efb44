/*
 * A per-thread holder that gives each thread its own java.util.Random on its first get.
 */
package util.random;

import java.util.Random;

public final class RandomStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }

    RandomStorage() {
    }
}
