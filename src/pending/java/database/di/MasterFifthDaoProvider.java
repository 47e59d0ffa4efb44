package database.di;

import dagger.internal.Preconditions;
import app.storage.WorkerStatusDao;
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase;

abstract public class MasterFifthDaoProvider implements bq.a_2 {

    /**
     * A null DAO from the module method throws NullPointerException here.
     */
    public static WorkerStatusDao get(MasterRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideMasterFifthDao(database));
    }
}
