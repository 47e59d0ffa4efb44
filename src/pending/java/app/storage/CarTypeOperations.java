package app.storage;

import kotlin.coroutines.Continuation;
import app.entity.SyneLioEntity;

import kotlinx.coroutines.flow.Flow;

/**
 * Object-returning methods take a Continuation last; observeAll returns a Flow instead.
 */
public interface CarTypeOperations {
  public Object insert(SyneLioEntity carTypeList, Continuation continuation);

  public Object deleteAll(Continuation continuation);

  public Object getAll(Continuation continuation);

  public Flow observeAll();
}
