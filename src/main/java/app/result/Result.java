package app.result;

import app.callbacks.Unary;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

/**
 * Result is closed to these four subclasses. Each mapping method throws NoWhenBranchMatchedException
 * for any other subclass.
 */
public abstract class Result {
  public static final class Success extends Result {
    private final Object value;

    public Success(Object data) {
      super(null);
      this.value = data;
    }

    public final Object getValue() {
      return value;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Success)) return false;
      Success other = (Success) o;
      if (!Intrinsics.areEqual(this.value, other.value)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // A null value hashes to 0, so Success(null) instances still hash consistently with each
      // other.
      return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
      return "Success(data=" + value + ")";
    }
  }

  public static final class Error extends Result {
    private final Exception cause;

    public Error(Exception cause) {
      super(null);
      Intrinsics.checkNotNullParameter(cause, "cause");
      this.cause = cause;
    }

    public final Exception getCause() {
      return this.cause;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Error)) return false;
      Error other = (Error) o;
      if (!Intrinsics.areEqual(this.cause, other.cause)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return this.cause.hashCode();
    }

    @Override
    public String toString() {
      return "Error(cause=" + cause + ")";
    }
  }

  /**
   * Loading and Empty have private constructors and no equals override. INSTANCE is their only
   * instance, and they are compared by identity.
   */
  public static final class Loading extends Result {
    public static final Loading INSTANCE = new Loading();

    private Loading() {
      super(null);
    }
  }

  public static final class Empty extends Result {
    public static final Empty INSTANCE = new Empty();

    private Empty() {
      super(null);
    }
  }

  public Result(DefaultConstructorMarker marker) {
    this();
  }

  private Result() {
  }

  /**
   * Only Success runs the transform, whose return is cast to Result. A null return becomes
   * Error("mapped is null"). Error, Loading and Empty are returned as the same instance.
   */
  public final Result flatMap(Unary transform) {
    Intrinsics.checkNotNullParameter(transform, "transform");
    Result result;
    if (this instanceof Success) {
      result = (Result) transform.apply(((Success) this).getValue());
      if (result == null) {
        result = new Error(new Exception("mapped is null"));
      }
    } else {
      if (!(this instanceof Error) && !(this instanceof Loading) && !(this instanceof Empty)) {
        throw new NoWhenBranchMatchedException();
      }
      result = this;
    }
    return result;
  }

  /**
   * A non-null transform result is wrapped in Success, and null becomes Error. So map never
   * produces Success(null).
   */
  public final Result map(Unary transform) {
    Intrinsics.checkNotNullParameter(transform, "transform");
    Result result;
    if (this instanceof Success) {
      Object mapped = transform.apply(((Success) this).getValue());
      result = mapped != null ? new Success(mapped) : new Error(new Exception("mapped is null"));
    } else {
      if (!(this instanceof Error) && !(this instanceof Loading) && !(this instanceof Empty)) {
        throw new NoWhenBranchMatchedException();
      }
      result = this;
    }
    return result;
  }

  /**
   * Unlike map, a null transform result is kept as Success(null) rather than turned into Error.
   */
  public final Result mapNullable(Unary transform) {
    Intrinsics.checkNotNullParameter(transform, "transform");
    Result result;
    if (this instanceof Success) {
      Object mapped = transform.apply(((Success) this).getValue());
      result = new Success(mapped);
    } else {
      if (!(this instanceof Error) && !(this instanceof Loading) && !(this instanceof Empty)) {
        throw new NoWhenBranchMatchedException();
      }
      result = this;
    }
    return result;
  }
}
