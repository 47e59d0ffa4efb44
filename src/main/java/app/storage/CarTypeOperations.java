/*
 * Declares four operations on SyneLioEntity records: three suspending calls that take a
 * Continuation, and one Flow that emits the current list.
 */
package app.storage;

import kotlin.coroutines.Continuation;
import app.entity.SyneLioEntity;

import kotlinx.coroutines.flow.Flow;

public interface CarTypeOperations {
  public Object search(SyneLioEntity entity, Continuation<? super kotlin.Unit> continuation);

  public Object deleteAll(Continuation<? super kotlin.Unit> continuation);

  public Object getAll(Continuation<? super java.util.List<SyneLioEntity>> continuation);

  public Flow<java.util.List<SyneLioEntity>> observeAll();
}
