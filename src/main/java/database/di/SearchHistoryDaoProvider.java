/*
 * Supplies the SearchHistoryDao of a SearchHistoryRoomDatabase through DaoModule, and throws if
 * the module returns null instead of a DAO.
 */
package database.di;

import dagger.internal.Preconditions;
import app.storage.SearchHistoryDao;
import biz.sysazo.fleet.infra.database.database.SearchHistoryRoomDatabase;

abstract public class SearchHistoryDaoProvider implements javax.inject.Provider {

    public static SearchHistoryDao get(SearchHistoryRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideSearchHistoryDao(database));
    }
}
