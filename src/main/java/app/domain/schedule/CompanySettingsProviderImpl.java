package app.domain.schedule;

import app.repository2.AppRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * 회사 설정을 가져오는 구현체
 */
public final class CompanySettingsProviderImpl implements CompanySettingsProvider {
    private final AppRepository companySettingsRepository;

    public CompanySettingsProviderImpl(AppRepository companySettingsRepository) {
        Intrinsics.checkNotNullParameter(companySettingsRepository, "companySettingsRepository");
        this.companySettingsRepository = companySettingsRepository;
    }

    @Override
    public Object fetchCompanySettings(Continuation continuation) {
        // Delegates to the repository's markOnboarded (the hide-past-schedule flag) and returns
        // its result, or the suspension marker, unchanged.
        return companySettingsRepository.markOnboarded(continuation);
    }
}
