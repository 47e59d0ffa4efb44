/*
 * Three-state retry tracker: any success resets to SUCCESS, the first failure gives FAILED_ONCE,
 * and further failures stay at FAILED_TWICE, where canRetry turns false.
 */
package geo;

import kotlin.NoWhenBranchMatchedException;

public enum RetryState {
  SUCCESS(true),
  FAILED_ONCE(true),
  FAILED_TWICE(false);

  private final boolean canRetry;

  public final boolean getCanRetry() {
    return this.canRetry;
  }

  public final RetryState next(boolean isSuccess) {
    if (isSuccess) {
      return SUCCESS;
    } else {
      RetryState nextState;
      switch(this) {
      case SUCCESS:
        nextState = FAILED_ONCE;
        break;
      case FAILED_ONCE:
      case FAILED_TWICE:
        nextState = FAILED_TWICE;
        break;
      // Not reached for the three constants; it only catches a constant added without a case.
      default:
        throw new NoWhenBranchMatchedException();
      }

      return nextState;
    }
  }

  private RetryState(boolean canRetry) {
    this.canRetry = canRetry;
  }
}
