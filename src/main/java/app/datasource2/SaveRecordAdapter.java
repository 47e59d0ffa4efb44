/*
 * Implements SaveRecordUseCase on top of an ItemRepository, turning each saveRecord call into a
 * registerVisit call; the constructor refuses a null repository through Kotlin's non-null
 * parameter check.
 */
package app.datasource2;

import app.repository2.ItemRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import visit.ObviNorArgs;

public final class SaveRecordAdapter implements SaveRecordUseCase {
    private final ItemRepository repository;

    public SaveRecordAdapter(ItemRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public Object saveRecord(ObviNorArgs args, Continuation continuation) {
        // Passes the args unchanged to registerVisit and returns its result directly.
        return repository.registerVisit(args, continuation);
    }
}
