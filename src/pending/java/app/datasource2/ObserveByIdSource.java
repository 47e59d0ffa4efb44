package app.datasource2;

import kotlinx.coroutines.flow.f_2;

public interface ObserveByIdSource {
    /**
     * Returns a coroutine flow keyed by the given id.
     */
    f_2 observeById(long id);
}
