/*
 * A generic state holder with four cases: a success carrying a value, an error carrying a non-null
 * exception, and shared loading and empty markers. map, mapNullable and flatMap apply their
 * transform only to a Success value and pass the other three cases through as the same object,
 * cast to the new type. map and flatMap turn a null from the transform into an Error whose message
 * is "mapped is null", while mapNullable keeps the null inside a Success.
 */
package app.result;

import app.callbacks.Unary;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

/**
 * Result is closed to these four subclasses. Each mapping method throws NoWhenBranchMatchedException
 * for any other subclass.
 */
@SuppressWarnings("unchecked")
public abstract class Result<T> {
  /**
   * Equality compares the values with a null-safe check, so two Success(null) instances are equal
   * and both hash to 0.
   */
  public static final class Success<T> extends Result<T> {
    private final T value;

    public Success(T data) {
      super(null);
      this.value = data;
    }

    public final T getValue() {
      return value;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Success)) return false;
      Success<?> other = (Success<?>) o;
      if (!Intrinsics.areEqual(this.value, other.value)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
      return "Success(data=" + value + ")";
    }
  }

  /**
   * Two errors are equal only when their causes are equal by the exception's own equals method.
   */
  public static final class Error<T> extends Result<T> {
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
      Error<?> other = (Error<?>) o;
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

  public static final class Loading<T> extends Result<T> {
    /**
     * One raw instance serves every type argument, and no equals is defined, so states are told
     * apart by instanceof or by identity with INSTANCE.
     */
    public static final Loading INSTANCE = new Loading();

    private Loading() {
      super(null);
    }
  }

  public static final class Empty<T> extends Result<T> {
    public static final Empty INSTANCE = new Empty();

    private Empty() {
      super(null);
    }
  }

  /**
   * Each subclass reaches the private constructor through this one by calling super(null), which
   * keeps Result from being extended elsewhere.
   */
  public Result(DefaultConstructorMarker marker) {
    this();
  }

  private Result() {
  }

  /**
   * The transform must return a whole Result, so it can turn a Success into any state, for example
   * Success(5) into Error when 5 fails a check.
   */
  public final <R> Result<R> flatMap(Unary<? super T, ? extends Result<R>> transform) {
    Intrinsics.checkNotNullParameter(transform, "transform");
    Result<R> result;
    if (this instanceof Success) {
      result = transform.apply(((Success<T>) this).getValue());
      // A null Result from the transform is replaced by an Error rather than returned.
      if (result == null) {
        result = new Error(new Exception("mapped is null"));
      }
    } else {
      if (!(this instanceof Error) && !(this instanceof Loading) && !(this instanceof Empty)) {
        throw new NoWhenBranchMatchedException();
      }
      // Error, Loading and Empty hold no T, so the same object is returned, and an Error keeps its
      // cause.
      result = (Result<R>) this;
    }
    return result;
  }

  /**
   * Wraps the transform's output in a new Success; with x -> x * 10, Success(2) becomes
   * Success(20), and a transform returning null gives Error("mapped is null").
   */
  public final <R> Result<R> map(Unary<? super T, ? extends R> transform) {
    Intrinsics.checkNotNullParameter(transform, "transform");
    Result<R> result;
    if (this instanceof Success) {
      R mapped = transform.apply(((Success<T>) this).getValue());
      result = mapped != null ? new Success<>(mapped) : new Error<>(new Exception("mapped is null"));
    } else {
      if (!(this instanceof Error) && !(this instanceof Loading) && !(this instanceof Empty)) {
        throw new NoWhenBranchMatchedException();
      }
      result = (Result<R>) this;
    }
    return result;
  }

  /**
   * Unlike map, a null from the transform yields Success(null), never Error.
   */
  public final <R> Result<R> mapNullable(Unary<? super T, ? extends R> transform) {
    Intrinsics.checkNotNullParameter(transform, "transform");
    Result<R> result;
    if (this instanceof Success) {
      R mapped = transform.apply(((Success<T>) this).getValue());
      result = new Success<>(mapped);
    } else {
      if (!(this instanceof Error) && !(this instanceof Loading) && !(this instanceof Empty)) {
        throw new NoWhenBranchMatchedException();
      }
      result = (Result<R>) this;
    }
    return result;
  }
}
