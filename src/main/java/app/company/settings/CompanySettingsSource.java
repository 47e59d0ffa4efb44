/*
 * Declares one coroutine-style lookup of company settings that returns an untyped result.
 */
package app.company.settings;

import kotlin.coroutines.Continuation;

public interface CompanySettingsSource {

    Object getCompanySettings(Continuation continuation);
}
