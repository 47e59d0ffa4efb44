/*
 * Receives the result of visit registration: either the registered visit's arguments or a
 * cancellation.
 */
package app.obvinor;

import visit.ObviNorArgs;

public interface RegisterVisitSequenceCallback {
    void onVisitRegistered(ObviNorArgs obviNorArgs);

    void onRegisterCanceled();
}
