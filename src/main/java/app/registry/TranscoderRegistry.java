/*
 * Lists resource transcoders by source class. Under the registry's lock it returns the first
 * registered transcoder whose source class is the given class or a supertype of it, or null.
 * Matching uses only the source class, so the result's target type is whatever that entry was
 * registered with.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class TranscoderRegistry {
    private final List<Entry<?, ?>> transcoders = new ArrayList();

    private static final class Entry<Z, R> {
        private final Class<Z> fromClass;
        final ResourceTranscoder<Z, R> transcoder;

        Entry(Class<Z> cls, ResourceTranscoder<Z, R> resourceTranscoder) {
            this.fromClass = cls;
            this.transcoder = resourceTranscoder;
        }

        boolean handles(Class<?> cls) {
            return this.fromClass.isAssignableFrom(cls);
        }
    }

    public synchronized <Z, R> void register(Class<Z> cls, ResourceTranscoder<Z, R> resourceTranscoder) {
        this.transcoders.add(new Entry(cls, resourceTranscoder));
    }

    public synchronized <Z, R> ResourceTranscoder<Z, R> get(Class<Z> cls) {
        int size = this.transcoders.size();
        for (int i = 0; i < size; i++) {
            Entry entry = this.transcoders.get(i);
            if (entry.handles(cls)) {
                return entry.transcoder;
            }
        }
        return null;
    }
}
