/*
 * Keeps resource decoders grouped into named buckets and returns the ones that fit a data class
 * and a resource class, bucket by bucket in priority order. Appending to an unseen bucket puts
 * that bucket last in the priority list. setBucketPriorityList reorders the buckets without
 * dropping any. Every method is synchronized on the registry, and entries within a bucket keep the
 * order they were appended in.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

public class DecoderRegistry {
    private final List<String> bucketPriorityList = new ArrayList();
    private final Map<String, List<Entry<?, ?>>> decoders = new HashMap();

    private static class Entry<T, R> {
        private final Class<T> dataClass;
        final Class<R> resourceClass;
        final ResourceDecoder<T, R> decoder;

        public Entry(Class<T> cls, Class<R> cls2, ResourceDecoder<T, R> resourceDecoder) {
            this.dataClass = cls;
            this.resourceClass = cls2;
            this.decoder = resourceDecoder;
        }

        /**
         * An entry fits when its data class is the given class or a supertype of it, and its
         * resource class can be assigned to the requested one. For example, an
         * InputStream-to-Bitmap entry fits a request for FileInputStream to Object.
         */
        public boolean handles(Class<?> cls, Class<?> cls2) {
            return this.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(this.resourceClass);
        }
    }

    private synchronized List<Entry<?, ?>> getOrAddEntryList(String str) {
        if (!this.bucketPriorityList.contains(str)) {
            this.bucketPriorityList.add(str);
        }
        List<Entry<?, ?>> list = this.decoders.get(str);
        if (list != null) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        this.decoders.put(str, arrayList);
        return arrayList;
    }

    public synchronized <T, R> void append(String str, ResourceDecoder<T, R> resourceDecoder, Class<T> cls, Class<R> cls2) {
        getOrAddEntryList(str).add(new Entry(cls, cls2, resourceDecoder));
    }

    public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(Class<T> cls, Class<R> cls2) {
        List<ResourceDecoder<T, R>> arrayList = new ArrayList<>();
        for (String str : this.bucketPriorityList) {
            List<Entry<?, ?>> list = this.decoders.get(str);
            if (list != null) {
                for (Entry next : list) {
                    if (next.handles(cls, cls2)) {
                        arrayList.add(next.decoder);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Unlike getDecoders, this lists each resource class once, at the place of its first fitting
     * entry.
     */
    public synchronized <T, R> List<Class<R>> getResourceClasses(Class<T> cls, Class<R> cls2) {
        List<Class<R>> arrayList;
        arrayList = new ArrayList<>();
        for (String str : this.bucketPriorityList) {
            List<Entry<?, ?>> list = this.decoders.get(str);
            if (list != null) {
                for (Entry next : list) {
                    if (next.handles(cls, cls2) && !arrayList.contains(next.resourceClass)) {
                        arrayList.add(next.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Puts the given buckets first in their given order, then the old buckets it left out in their
     * old order. Old [a, b, c] with [c, x] gives [c, x, a, b]. The lookups skip a bucket that has
     * no entries yet.
     */
    public synchronized void setBucketPriorityList(List<String> list) {
        List<String> arrayList = new ArrayList<>(this.bucketPriorityList);
        this.bucketPriorityList.clear();
        for (String bucket : list) {
            this.bucketPriorityList.add(bucket);
        }
        for (String next : arrayList) {
            if (!list.contains(next)) {
                this.bucketPriorityList.add(next);
            }
        }
    }
}
