/*
 * Fetches company settings by forwarding to AppRepository.checkUpdate. The coroutine Continuation
 * passes straight through, so whatever the repository returns comes back unchanged to the caller,
 * including a suspension marker.
 */
package app.schedule;

import androidx.annotation.NonNull;

import app.repository2.AppRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * 企業設定を取得するデータソース
 */
public final class CompanySettingsSourceImpl implements CompanySettingsSource {

    @NonNull
    private final AppRepository companySettingsRepository;

    public CompanySettingsSourceImpl(@NonNull final AppRepository companySettingsRepository) {
        // A null repository fails here at construction, not later on the first fetch.
        Intrinsics.checkNotNullParameter(companySettingsRepository, "companySettingsRepository");

        this.companySettingsRepository = companySettingsRepository;
    }

    @Override
    public Object getCompanySettings(final Continuation continuation) {
        return this.companySettingsRepository.checkUpdate(continuation);
    }
}
