package app.datasource2;

import app.repository2.ItemRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class LoadByIdAdapter implements LoadByIdUseCase {
    private final ItemRepository repository;

    public LoadByIdAdapter(ItemRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public Object loadById(long id, Continuation continuation) {
        // Passes the id and continuation straight to loadVisit and returns its result unchanged.
        return repository.loadVisit(id, continuation);
    }
}
