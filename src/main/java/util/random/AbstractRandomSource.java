package util.random;

import java.util.Random;

/**
 * A RandomSource drawing from the java.util.Random that a subclass supplies.
 */
public abstract class AbstractRandomSource extends RandomSource {
    public abstract Random getRandom();

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
