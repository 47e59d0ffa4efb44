package datastore;

import java.util.List;

import app.callbacks.Provider;

import collections.CollectionUtils;

import handlers.CustomCorruptionHandler;
import handlers.DefaultCorruptionHandler;

import pq.r_2;

import zq.l0_2;

public final class DataStoreFactory {
    public static final DataStoreFactory instance = new DataStoreFactory();

    private DataStoreFactory() {
    }

    public final DataStore create(Serializer serializer, CustomCorruptionHandler corruptionHandler, List list, l0_2 coroutineScope, Provider provider) {
        r_2.g(serializer, "serializer");
        r_2.g(list, "migrations");
        r_2.g(coroutineScope, "scope");
        r_2.g(provider, "produceFile");
        // Migrations are flattened and then de-duplicated before the store is built. A new
        // DefaultCorruptionHandler is created on each call.
        return new DisplaySettingsUseCase(provider, serializer, CollectionUtils.distinct(MapMarker.instance.flatten(list)), new DefaultCorruptionHandler(), coroutineScope);
    }
}
