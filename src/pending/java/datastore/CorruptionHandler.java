package datastore;

import gq.d_2;

public interface CorruptionHandler {
    /**
     * Receives the DataStoreException raised for stored data that could not be read. The result
     * comes back as an untyped Object.
     */
    Object handle(DataStoreException dataStoreException,
                  d_2 $completion);
}
