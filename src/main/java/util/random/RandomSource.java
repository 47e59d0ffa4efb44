/*
 * An abstract int source whose shared DEFAULT draws from one process-wide Kotlin platform Random,
 * created once when the class loads. SerializableRandomSource holds no state, so every instance
 * forwards nextInt to that same shared generator.
 */
package util.random;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.internal.PlatformImplementationsKt;

public abstract class RandomSource {
    public static final SerializableRandomSource DEFAULT = new SerializableRandomSource(null);
    private static final kotlin.random.Random INSTANCE = PlatformImplementationsKt.IMPLEMENTATIONS.defaultPlatformRandom();

    public static final kotlin.random.Random getInstance() {
        return INSTANCE;
    }

    public abstract int nextInt();

    public static final class SerializableRandomSource extends RandomSource implements Serializable {
        /**
         * Takes the marker argument only to reach the private constructor; the argument itself is
         * ignored.
         */
        public SerializableRandomSource(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private SerializableRandomSource() {
        }

        @Override
        public int nextInt() {
            return RandomSource.getInstance().nextInt();
        }
    }
}
