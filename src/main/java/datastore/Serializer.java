package datastore;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;

/**
 * A serializer to enable the {@link DataStore} class to read/write typed objects.
 */
public interface Serializer {

    /**
     * Creates a default instance.
     * @return the default value.
     */
    public Object createDefault();

    /**
     * Parse an object from the {@link InputStream}.
     *
     * @throws DataStoreException if the object cannot be read.
     *
     * @param input The stream from which to read the object
     * @return The successfully read object from the input stream
     */
    public Object readFrom(InputStream input, Continuation $completion) throws DataStoreException;

    /**
     * Serialize an object to the {@link OutputStream}.
     *
     * @param t The object to be serialized.
     * @param output The OutputStream that the serialized object should be written to.
     */
    public Object writeTo(Object t, OutputStream output, Continuation $completion);

}
