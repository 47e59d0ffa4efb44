/*
 * Maps each Room database object to the DAOs it exposes, with one method per DAO; each method
 * checks its database argument for null and returns the matching getter's result. The per-DAO
 * provider classes call these methods through INSTANCE and add their own null check on the result.
 * Method names do not follow the DAO types. The Master database yields five DAOs, the Schedule
 * database eight, and Account, Location, SearchHistory and SyneLio yield one each.
 */
package database.di;

import app.storage.AppLinkQueryDao;
import app.storage.AppLinkSendDao;
import app.storage.AppLinkWriteDao;
import app.storage.CarTypeOperations;
import app.storage.RalsaVanDao;
import app.storage.FileUploadQueries;
import app.storage.LocationHistoryDao;
import app.storage.MatterPreferTimezoneDao;
import app.storage.TelvaNiaDao;
import app.storage.ObservableDao;
import app.storage.OfficeDataDao;
import app.storage.RouteSetDao;
import app.storage.SearchHistoryDao;
import app.storage.VisitDataOperations;
import app.storage.WeatherDataSource;
import app.storage.WeatherRefresher;
import app.storage.WorkerStatusDao;
import biz.sysazo.fleet.infra.database.database.AccountRoomDatabase;
import biz.sysazo.fleet.infra.database.database.LocationRoomDatabase;
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase;
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase;
import biz.sysazo.fleet.infra.database.database.SearchHistoryRoomDatabase;
import biz.sysazo.fleet.infra.database.database.SyneLioRoomDatabase;
import kotlin.jvm.internal.Intrinsics;

public final class DaoModule   {

    /**
     * Single shared instance: the private constructor means callers reach these methods only
     * through it. The class holds no other state, so the methods may be called in any order.
     */
    public static final DaoModule INSTANCE = new DaoModule();
    private DaoModule() {}

    /**
     * The Account database's DAO is typed WeatherRefresher; nothing is caught here, so any failure
     * in accountDao reaches the caller unchanged.
     */
    public final WeatherRefresher provideAccountDao(AccountRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.accountDao();
    }

    /**
     * Each provide method throws at once, naming the parameter, if its database is null, before
     * the database is touched.
     */
    public final AppLinkSendDao provideMasterDao(MasterRoomDatabase dataBase) {
        Intrinsics.checkNotNullParameter(dataBase, "dataBase");
        return dataBase.getAppLinkSendDao();
    }

    public final AppLinkQueryDao provideMasterSecondDao(MasterRoomDatabase dataBase) {
        Intrinsics.checkNotNullParameter(dataBase, "dataBase");
        return dataBase.getAppLinkQueryDao();
    }

    /**
     * Schedule DAOs are numbered in the method names: unnumbered VisitDataOperations, then Second
     * RouteSetDao, Third FileUploadQueries, Fourth ObservableDao, Fifth OfficeDataDao, Sixth
     * MatterPreferTimezoneDao, Seventh WeatherDataSource and Eighth AppLinkWriteDao.
     */
    public final VisitDataOperations provideScheduleDao(ScheduleRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getVisitDataOperations();
    }

    /**
     * Master DAOs are numbered the same way: unnumbered AppLinkSendDao, then Second
     * AppLinkQueryDao, Third RalsaVanDao, Fourth TelvaNiaDao and Fifth WorkerStatusDao.
     */
    public final RalsaVanDao provideMasterThirdDao(MasterRoomDatabase dataBase) {
        Intrinsics.checkNotNullParameter(dataBase, "dataBase");
        return dataBase.getRalsaVanDao();
    }

    public final RouteSetDao provideScheduleSecondDao(ScheduleRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getRouteSetDao();
    }

    public final LocationHistoryDao provideLocationDao(LocationRoomDatabase dataBase) {
        Intrinsics.checkNotNullParameter(dataBase, "dataBase");
        return dataBase.locationDao();
    }

    public final FileUploadQueries provideScheduleThirdDao(ScheduleRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getFileUploadQueries();
    }

    public final TelvaNiaDao provideMasterFourthDao(MasterRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getTelvaNiaDao();
    }

    public final ObservableDao provideScheduleFourthDao(ScheduleRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getObservableDao();
    }

    public final OfficeDataDao provideScheduleFifthDao(ScheduleRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getOfficeDataDao();
    }

    public final MatterPreferTimezoneDao provideScheduleSixthDao(ScheduleRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getMatterPreferTimezoneDao();
    }

    public final WeatherDataSource provideScheduleSeventhDao(ScheduleRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getWeatherDataSource();
    }

    public final SearchHistoryDao provideSearchHistoryDao(SearchHistoryRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getSearchHistoryDao();
    }

    public final AppLinkWriteDao provideScheduleEighthDao(ScheduleRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getAppLinkWriteDao();
    }

    /**
     * The CarTypeOperations DAO comes from getEmergencyDao on the SyneLio database; the getter
     * name and the return type differ, so trace it by type rather than by name.
     */
    public final CarTypeOperations provideSyneLioDao(SyneLioRoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getEmergencyDao();
    }

    public final WorkerStatusDao provideMasterFifthDao(MasterRoomDatabase dataBase) {
        Intrinsics.checkNotNullParameter(dataBase, "dataBase");
        return dataBase.getWorkerStatusDao();
    }
}
