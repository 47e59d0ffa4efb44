/*
 * Immutable value describing a worker status by id, code, name, display order and a private flag,
 * with equality and hashing over all five fields. The nested Factory has no members of its own and
 * is the parameter type of the default-id helper in WorkerStatusKt.
 */
package worker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WorkerStatus {
  private final int id;

  private final String code;

  private final String name;

  private final int dispOrder;

  private final boolean privateFlag;

  /**
   * The shared Factory instance passed to WorkerStatusKt.getDefaultId.
   */
  public static final WorkerStatus.Factory FACTORY = new WorkerStatus.Factory((DefaultConstructorMarker)null);

  public final int getId() {
    return this.id;
  }

  public final boolean isPrivate() {
    return this.privateFlag;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof WorkerStatus)) {
      return false;
    } else {
      WorkerStatus that = (WorkerStatus)other;
      if (this.id != that.id) {
        return false;
      } else if (!Intrinsics.areEqual(this.code, that.code)) {
        return false;
      } else if (!Intrinsics.areEqual(this.name, that.name)) {
        return false;
      } else if (this.dispOrder != that.dispOrder) {
        return false;
      } else {
        return this.privateFlag == that.privateFlag;
      }
    }
  }

  public int hashCode() {
    int result = Integer.hashCode(this.id);
    // code and name are checked non-null in the constructor, so they are hashed without null
    // guards.
    result = result * 31 + this.code.hashCode();
    result = result * 31 + this.name.hashCode();
    result = result * 31 + Integer.hashCode(this.dispOrder);
    result = result * 31;
    // privateFlag adds 1 when true, so two statuses differing only in that flag have hashes one
    // apart.
    int privateHash = this.privateFlag ? 1 : 0;

    return result + privateHash;
  }

  public String toString() {
    return "WorkerStatus(id=" + this.id + ", code=" + this.code + ", name=" + this.name + ", dispOrder=" + this.dispOrder + ", isPrivate=" + this.privateFlag + ")";
  }

  public WorkerStatus(int id, String code, String name, int dispOrder, boolean privateFlag) {
    // A null code or name fails before any field is set.
    Intrinsics.checkNotNullParameter(code, "code");
    Intrinsics.checkNotNullParameter(name, "name");
    this.id = id;
    this.code = code;
    this.name = name;
    this.dispOrder = dispOrder;
    this.privateFlag = privateFlag;
  }

  public static final class Factory {
    private Factory() {
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }
}
