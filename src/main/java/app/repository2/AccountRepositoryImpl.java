/*
 * Delegates each account call to one SessionStore method and passes the caller's Continuation
 * straight through. The store's return value, whether a value or COROUTINE_SUSPENDED, comes back
 * unchanged.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import repository.SessionStore;

/**
 * AccountRepositoryImpl は、アカウント関連の処理をデータソースに委譲する実装クラスです。
 */
public final class AccountRepositoryImpl implements AccountRepository {

    private final SessionStore accountDataSource;

    /**
     * コンストラクタ
     * @param accountDataSource アカウントのデータソース
     */
    public AccountRepositoryImpl(SessionStore accountDataSource) {
        // A null store fails construction here with an exception naming the parameter, so no
        // method can reach a null field.
        Intrinsics.checkNotNullParameter(accountDataSource, "accountDataSource");
        this.accountDataSource = accountDataSource;
    }

    public Object fetchAccount(Continuation $completion) {
        return this.accountDataSource.loadSession($completion);
    }

    public Object deleteAccount(Continuation $completion) {
        return this.accountDataSource.clearSession($completion);
    }
}
