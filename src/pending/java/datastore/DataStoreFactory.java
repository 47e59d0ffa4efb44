package datastore;

import java.util.List;

import app.callbacks.Provider;

import kotlin.collections.CollectionsKt;

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.core.handlers.NoOpCorruptionHandler;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class DataStoreFactory {
    public static final DataStoreFactory instance = new DataStoreFactory();

    private DataStoreFactory() {
    }

    public final DataStore create(Serializer serializer, ReplaceFileCorruptionHandler corruptionHandler, List list, CoroutineScope coroutineScope, Provider provider) {
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        Intrinsics.checkNotNullParameter(list, "migrations");
        Intrinsics.checkNotNullParameter(coroutineScope, "scope");
        Intrinsics.checkNotNullParameter(provider, "produceFile");
        // Migrations are flattened and then de-duplicated before the store is built. A new
        // NoOpCorruptionHandler is created on each call that passes no corruption handler.
        return new DisplaySettingsUseCase(provider, serializer, CollectionsKt.distinct(MapMarker.instance.flatten(list)), corruptionHandler != null ? corruptionHandler : new DefaultCorruptionHandler(), coroutineScope);
    }
}
