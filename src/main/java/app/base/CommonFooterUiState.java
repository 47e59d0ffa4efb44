/*
 * Immutable footer state that holds one visibility flag. withVisible returns a fresh instance
 * rather than changing this one. Equality, hashing and the text form all derive from that flag
 * alone.
 */
package app.base;

public final class CommonFooterUiState {
    private final boolean visible;

    public CommonFooterUiState(boolean visible) {
        this.visible = visible;
    }

    // 既定値付き引数用のコンストラクタ（mask の bit0 が立っていれば visible は true）
    public CommonFooterUiState(boolean visible, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The marker is never read; it only gives this constructor a signature distinct from the
        // one-argument constructor. For example, mask 1 with visible false gives a visible footer,
        // while mask 0 keeps visible false.
        this((mask & 0x1) != 0 ? true : visible);
    }

    public final CommonFooterUiState withVisible(boolean value) {
        return new CommonFooterUiState(value);
    }

    public final boolean isVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CommonFooterUiState)) return false;
        CommonFooterUiState that = (CommonFooterUiState) other;
        return visible == that.visible;
    }

    @Override
    public int hashCode() {
        return visible ? 1 : 0;
    }

    @Override
    public String toString() {
        return "CommonFooterUiState(isVisible=" + visible + ")";
    }
}
