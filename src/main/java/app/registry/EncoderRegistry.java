/*
 * Holds resource encoders keyed by data class. Under the registry's lock it returns the first
 * appended encoder whose class is the asked class or a supertype of it, or null when none fits.
 * Because the first match wins, an encoder for Object appended early hides every later, narrower
 * one.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

public class EncoderRegistry {
    private final List<Entry<?>> entries = new ArrayList();

    private static final class Entry<T> {
        private final Class<T> dataClass;
        final ResourceEncoder<T> encoder;

        Entry(Class<T> cls, ResourceEncoder<T> resourceEncoder) {
            this.dataClass = cls;
            this.encoder = resourceEncoder;
        }

        boolean handles(Class<?> cls) {
            return this.dataClass.isAssignableFrom(cls);
        }
    }

    public synchronized <T> void append(Class<T> cls, ResourceEncoder<T> resourceEncoder) {
        this.entries.add(new Entry(cls, resourceEncoder));
    }

    public synchronized <T> ResourceEncoder<T> getEncoder(Class<T> cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            Entry entry = (Entry) this.entries.get(i);
            if (entry.handles(cls)) {
                return entry.encoder;
            }
        }
        return null;
    }
}
