/*
 * Java form of a suspending call that fetches company settings.
 */
package app.schedule;

import kotlin.coroutines.Continuation;

public interface CompanySettingsSource {

    Object getCompanySettings(Continuation continuation);
}
