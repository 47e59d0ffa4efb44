/*
 * Declares a suspending lookup of one WorkerStatusEntity by its integer id, whose result may be
 * null.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.entity.WorkerStatusEntity;
import kotlin.coroutines.Continuation;

public interface WorkerStatusDao {
  @Nullable
  Object findById(int statusId, @NonNull Continuation<? super WorkerStatusEntity> continuation);
}
