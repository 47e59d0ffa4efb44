package app.viewmodel2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder for information passed to {@link ViewModelProvider.Factory#create(Class, CreationExtras)}.
 *
 * {@link CreationExtras} contains extra information that may be useful for the {@link
 * ViewModelProvider.Factory} to create a {@link ViewModel}.
 */
public abstract class CreationExtras {

    /**
     * Insertion-ordered map shared with subclasses through getEntries. MutableCreationExtras
     * copies it on construction and writes to it in setValue.
     */
    private final Map entries = new LinkedHashMap<>();

    /**
    * Returns a value associated with the given {@code key}.
    *
    * @param key the key
    * @return a value in the {@link CreationExtras} or {@code null} if there is no such value
    */
    public abstract Object getValue(Key key);


    /**
    * Key for the elements of CreationExtras.
    *
    */
    public interface Key {
    }


    /**
    * Empty creation extras.
    *
    */
    public static final class EmptyCreationExtras extends CreationExtras {
        /**
         * Single shared instance, built once in the static block below.
         */
        public static final EmptyCreationExtras INSTANCE;

        private EmptyCreationExtras() {}

        static {
            EmptyCreationExtras i;
            i = new EmptyCreationExtras();
            INSTANCE = i;
        }

        @Override
        public Object getValue(Key key) {
            // A null key still fails here even though the result is always null.
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }

    public final Map getEntries() {
        return entries;
    }
}
