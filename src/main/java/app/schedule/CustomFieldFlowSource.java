package app.schedule;

import kotlinx.coroutines.flow.Flow;

public interface CustomFieldFlowSource {

    /**
     * The custom field names text of the screen title.
     */
    Flow<String> observeCustomFields();
}
