/*
 * Declares a suspending lookup that returns the RalsaVanEntity rows for a car type id, which may
 * be null.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.entity.RalsaVanEntity;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface RalsaVanDao {
  /**
   * 車種に紐づく指定経路情報を取得
   */
  @Nullable
  Object findByCarType(@Nullable String carTypeId, @NonNull Continuation<? super List<RalsaVanEntity>> continuation);
}
