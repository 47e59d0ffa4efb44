/*
 * Answers the company-settings request by calling registerDevice on the injected AppRepository.
 * The caller's Continuation is passed through, so the repository's result, or its suspension
 * marker, goes back to the caller unchanged.
 */
package app.company.settings;

import kotlin.coroutines.Continuation;

import app.repository2.AppRepository;

/**
 * 事業所設定をリポジトリから取得する処理を担当します。
 */
public final class CompanySettingsSourceImpl implements CompanySettingsSource {

    private final AppRepository companySettingsRepository;

    public CompanySettingsSourceImpl(AppRepository companySettingsRepository) {
        this.companySettingsRepository = companySettingsRepository;
    }

    @Override
    public Object getCompanySettings(Continuation continuation) {
        return companySettingsRepository.registerDevice(continuation);
    }
}
