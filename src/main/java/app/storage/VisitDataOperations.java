package app.storage;

import java.util.List;

import kotlin.coroutines.Continuation;
import app.entity.VisitEntity;

/**
 * insert and update take a Continuation; observeByIds returns its List directly.
 */
public interface VisitDataOperations {
  public Object insert(List<VisitEntity> visitDataList, Continuation continuation);

  public Object update(List<VisitEntity> visitDataList, Continuation continuation);

  public List<VisitEntity> observeByIds(List<Long> visitId);
}
