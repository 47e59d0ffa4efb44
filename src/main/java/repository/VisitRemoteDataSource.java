/*
 * Three suspending calls, each taking one argument object: a general update, a location update and
 * a registration. Each result comes back through the Continuation.
 */
package repository;

import kotlin.coroutines.Continuation;
import visit.ObviNorArgs;
import visit.args.VisitUpdateLocationArgs;
import app.visit.update.VisitUpdateArgs;

public interface VisitRemoteDataSource {
    Object updateVisit(VisitUpdateArgs visitUpdateArgs, Continuation continuation);

    Object updateVisitLocation(VisitUpdateLocationArgs visitUpdateLocationArgs, Continuation continuation);

    Object registerVisit(ObviNorArgs obviNorArgs, Continuation continuation);
}
