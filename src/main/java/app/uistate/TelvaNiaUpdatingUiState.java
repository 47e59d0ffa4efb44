/*
 * Immutable UI state holding a called flag and an optional urlToLinkApp string. Changes return new
 * instances through copyWithDefaults, whose int mask keeps the current called value with bit 1 and
 * the current URL with bit 2. Any unset bit takes the passed argument instead. The mask
 * constructor reads the same bits but substitutes the defaults false and null, and the no-argument
 * constructor relies on it.
 */
package app.uistate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 案件ステータス更新の UI 状態を表す。
 */
public final class TelvaNiaUpdatingUiState {

    private final boolean called;
    private final String urlToLinkApp;

    public TelvaNiaUpdatingUiState(boolean called, String urlToLinkApp) {
        this.called = called;
        this.urlToLinkApp = urlToLinkApp;
    }

    public TelvaNiaUpdatingUiState() {
        // Mask 3 replaces both arguments, giving called false and a null URL.
        this(false, null, 3, null);
    }

    // mask のビットが立っている引数は既定値に置き換える
    public TelvaNiaUpdatingUiState(boolean called, String urlToLinkApp, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : called, (mask & 2) != 0 ? null : urlToLinkApp);
    }

    // mask のビットが立っている引数は現在の値を引き継ぐ
    public static TelvaNiaUpdatingUiState copyWithDefaults(TelvaNiaUpdatingUiState state, boolean called, String urlToLinkApp, int mask, Object ignored) {
        return state.copy((mask & 1) != 0 ? state.called : called, (mask & 2) != 0 ? state.urlToLinkApp : urlToLinkApp);
    }

    public final boolean getCalled() {
        return this.called;
    }

    public final String getUrlToLinkApp() {
        return this.urlToLinkApp;
    }

    public final TelvaNiaUpdatingUiState copy(boolean called, String urlToLinkApp) {
        return new TelvaNiaUpdatingUiState(called, urlToLinkApp);
    }

    public final TelvaNiaUpdatingUiState resetCalled() {
        // Mask 1 keeps called from this state and takes the null argument for the URL, so (true,
        // url) becomes (true, null).
        return copyWithDefaults(this, false, null, 1, null);
    }

    public final TelvaNiaUpdatingUiState clearUrlToLinkApp() {
        // Mask 2 keeps the URL and takes false for called, so (true, url) becomes (false, url).
        return copyWithDefaults(this, false, null, 2, null);
    }

    public final TelvaNiaUpdatingUiState markCalled(String url) {
        // Calls copy directly, so any url, including null, is stored as given with called set to
        // true.
        return copy(true, url);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TelvaNiaUpdatingUiState)) return false;
        TelvaNiaUpdatingUiState that = (TelvaNiaUpdatingUiState) other;
        if (this.called != that.called) return false;
        return Intrinsics.areEqual(this.urlToLinkApp, that.urlToLinkApp);
    }

    public int hashCode() {
        // Combines called (1 or 0) with the URL's hash using 31. For example, called true with a
        // null URL gives 31.
        int result = this.called ? 1 : 0;
        result = result * 31;
        return result + (this.urlToLinkApp == null ? 0 : this.urlToLinkApp.hashCode());
    }

    public String toString() {
        return "TelvaNiaUpdatingUiState(called=" + this.called + ", urlToLinkApp=" + this.urlToLinkApp + ")";
    }
}
