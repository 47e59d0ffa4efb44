/*
 * Exposes the repository's session flow as the settings stream of ObserveSettingsSource by
 * returning the flow from observeSession unchanged; the constructor rejects a null repository with
 * Kotlin's parameter check.
 */
package app.datasource2;

import app.repository2.AppRepository;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

public final class CompanySettingsFlowAdapter implements ObserveSettingsSource {
    private final AppRepository companySettingsRepository;

    public CompanySettingsFlowAdapter(AppRepository companySettingsRepository) {
        Intrinsics.checkNotNullParameter(companySettingsRepository, "companySettingsRepository");
        this.companySettingsRepository = companySettingsRepository;
    }

    @Override
    public Flow observeSettings() {
        return companySettingsRepository.observeSession();
    }
}
