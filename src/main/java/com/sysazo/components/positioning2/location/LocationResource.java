/*
 * Correction resources come in three forms: one wraps a file accessor, one carries a key, an index
 * and an HTTP request description, and one pairs those two. They reach the engine through
 * LocationOptions.applyCorrection. Each form compares and hashes by its fields, so two resources
 * with the same contents are equal and hash alike. destroy releases what a resource holds: the
 * file form closes its accessor, the keyed form holds nothing to release, and the composite
 * destroys whichever of its two parts is non-null.
 */
package com.sysazo.components.positioning2.location;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import http.HttpRequestInfo;

import java.util.Objects;

public interface LocationResource {

    void destroy();

    /**
     * 補正リソースを表す
     */
    class FileResource implements LocationResource {

        private final NTFileAccessor accessor;

        public FileResource(NTFileAccessor accessor) {
            this.accessor = accessor;
        }

        NTFileAccessor getAccessor() {
            return accessor;
        }

        @Override
        public void destroy() {
            // A null accessor is accepted by the constructor, so destroy has nothing to close in
            // that case.
            if (accessor != null) {
                accessor.close();
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing getClass rather than using instanceof means a subclass instance is never
            // equal to a plain FileResource.
            if (o == null || getClass() != o.getClass()) return false;
            FileResource that = (FileResource) o;
            return Objects.equals(accessor, that.accessor);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(accessor);
        }
    }

    /**
     * 補正リソースを表す
     */
    class KeyedResource implements LocationResource {

        private final String key;
        private final int index;
        private final HttpRequestInfo payload;

        public KeyedResource(String key, int index, HttpRequestInfo payload) {
            this.key = key;
            this.index = index;
            this.payload = payload;
        }

        String getKey() {
            return key;
        }

        int getIndex() {
            return index;
        }

        HttpRequestInfo getPayload() {
            return payload;
        }

        /**
         * A keyed resource holds only values and no handle, so there is nothing to release.
         */
        @Override
        public void destroy() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            KeyedResource that = (KeyedResource) o;
            // All three fields must match; a null key or payload equals only another null.
            return index == that.index &&
                    Objects.equals(key, that.key) &&
                    Objects.equals(payload, that.payload);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, index, payload);
        }
    }

    /**
     * KeyedResource and FileResource
     * 補正リソースを表す
     */
    class CompositeResource implements LocationResource {

        private final KeyedResource keyed;
        private final FileResource accessor;

        public CompositeResource(KeyedResource keyed, FileResource accessor) {
            this.keyed = keyed;
            this.accessor = accessor;
        }

        FileResource getAccessor() {
            return accessor;
        }

        KeyedResource getKeyed() {
            return keyed;
        }

        @Override
        public void destroy() {
            if (keyed != null) {
                keyed.destroy();
            }
            if (accessor != null) {
                accessor.destroy();
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CompositeResource that = (CompositeResource) o;
            // The double negation reduces to both parts being equal; null parts compare equal to
            // null.
            return !(!Objects.equals(keyed, that.keyed) || !Objects.equals(accessor, that.accessor));
        }

        @Override
        public int hashCode() {
            return Objects.hash(keyed, accessor);
        }
    }
}
