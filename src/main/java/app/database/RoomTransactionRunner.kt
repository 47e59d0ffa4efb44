package app.database

import androidx.room.withTransaction
import app.coroutine2.SuspendExecutor
import biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase

/**
 * Runs the given block inside a Room transaction on [ScheduleRoomDatabase].
 */
class RoomTransactionRunner(private val database: ScheduleRoomDatabase) :
    SuspendExecutor {
    override suspend fun execute(body: suspend () -> Unit) {
        // Writes made in body commit together. An exception thrown from body rolls them all back.
        database.withTransaction {
            body()
        }
    }
}
