package app.domain.schedule;

import kotlin.coroutines.Continuation;

/**
 * 회사 설정 정보를 가져오기 위한 추상 인터페이스
 */
public interface CompanySettingsProvider {
    /**
     * Suspend-style call; the result arrives through the continuation.
     */
    Object fetchCompanySettings(Continuation<? super Boolean> continuation);
}
