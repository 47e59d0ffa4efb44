/*
 * Implements SaveVisitUseCase as an item rename: saveVisit passes the visit id and the new name to
 * updateItemName and returns whatever that call returns; a null repository is refused.
 */
package app.datasource2;

import app.repository2.ItemRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SaveVisitAdapter implements SaveVisitUseCase {
    private final ItemRepository visitRepository;

    public SaveVisitAdapter(ItemRepository visitRepository) {
        Intrinsics.checkNotNullParameter(visitRepository, "visitRepository");
        this.visitRepository = visitRepository;
    }

    @Override
    public Object saveVisit(long visitId, String name, Continuation continuation) {
        return visitRepository.updateItemName(visitId, name, continuation);
    }
}
