package entity

import app.entity.WorkerStatusEntity
import worker.WorkerStatus

/**
 * The stored status as the domain reads it: no display order reads as 0, and only "1" marks a
 * private status (as WorkerStatusValue reads the same flag).
 */
fun WorkerStatusEntity.toDomain(): WorkerStatus =
    WorkerStatus(id, code, name, dispOrder ?: 0, isPrivate == "1")
