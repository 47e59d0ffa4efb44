package app.schedule;

import kotlinx.coroutines.flow.Flow;

public interface CustomFieldFlowSource {

    /**
     * Raw Flow, so the element type is whatever the implementation emits.
     */
    Flow observeCustomFields();
}
