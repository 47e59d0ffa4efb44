/*
 * Implements TyphoonFetcher by passing the continuation to TyphoonRepository.fetchTyphoons and
 * returning its result unchanged, which is either the final value or the suspension marker; the
 * constructor rejects a null repository.
 */
package app.settings;

import app.repository2.TyphoonRepository;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class TyphoonFetcherImpl implements TyphoonFetcher {

    private final TyphoonRepository repository;

    public TyphoonFetcherImpl(TyphoonRepository typhoonRepository) {
        Intrinsics.checkNotNullParameter(typhoonRepository, "typhoonRepository");
        repository = typhoonRepository;
    }

    @Override
    public Object fetch(Continuation continuation) {
        return repository.fetchTyphoons(continuation);
    }
}
