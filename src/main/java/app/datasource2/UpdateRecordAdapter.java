package app.datasource2;

import app.repository2.ItemRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import visit.args.VisitUpdateLocationArgs;

public final class UpdateRecordAdapter implements UpdateRecordUseCase {
    private final ItemRepository repository;

    public UpdateRecordAdapter(ItemRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public Object updateRecord(VisitUpdateLocationArgs args, Continuation continuation) {
        // Delegates to updateVisitLocation with the same args and continuation, so suspension and exceptions
        // pass straight through.
        return repository.updateVisitLocation(args, continuation);
    }
}
