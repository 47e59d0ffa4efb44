/*
 * Immutable UI state holding an error flag and an optional exception cause, with value equality
 * over both fields.
 */
package connection.state;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionErrorUiState {
  private final boolean error;

  private final Exception cause;

  public final boolean isError() {
    return this.error;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ConnectionErrorUiState)) {
      return false;
    } else {
      ConnectionErrorUiState that = (ConnectionErrorUiState)other;
      if (this.error != that.error) {
        return false;
      } else {
        return Intrinsics.areEqual(this.cause, that.cause);
      }
    }
  }

  public int hashCode() {
    // The hash is 31 times the flag bit plus the cause hash, so (true, null) hashes to 31 and
    // (false, null) to 0.
    int errorHash = this.error ? 1 : 0;

    errorHash *= 31;
    int causeHash;
    if (this.cause == null) {
      causeHash = 0;
    } else {
      causeHash = this.cause.hashCode();
    }

    return errorHash + causeHash;
  }

  public String toString() {
    boolean error = this.error;
    Exception cause = this.cause;
    // The error field is printed under the label hasError.
    return "ConnectionErrorUiState(hasError=" + error + ", cause=" + cause + ")";
  }

  public ConnectionErrorUiState() {
    this(false, null);
  }

  public ConnectionErrorUiState(boolean error, Exception cause) {
    this.error = error;
    this.cause = cause;
  }

  /**
   * Bit 1 of flag replaces error with false and bit 2 replaces cause with null, so flag 3 gives
   * the same state as the no-argument constructor.
   */
  public ConnectionErrorUiState(boolean error, Exception cause, int flag, DefaultConstructorMarker marker) {
    this((flag & 1) != 0 ? false : error, (flag & 2) != 0 ? null : cause);
  }

}
