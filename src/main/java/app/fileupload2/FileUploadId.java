/*
 * Wraps a long id and offers static helpers that work on the bare long, so callers such as
 * FileUpload can print, compare and hash ids without creating a wrapper.
 */
package app.fileupload2;

public final class FileUploadId {
  private final long value;

  public FileUploadId(long value) {
    this.value = value;
  }

  public static final FileUploadId box(long value) {
    return new FileUploadId(value);
  }

  public static String toStringImpl(long value) {
    return "FileUploadId(value=" + value + ")";
  }

  @Override
  public boolean equals(Object obj) {
    return equalsImpl(value, obj);
  }

  /**
   * Only another FileUploadId with the same value is equal; a bare Long is not.
   */
  public static boolean equalsImpl(long value, Object other) {
    if (!(other instanceof FileUploadId)) return false;
    return value == ((FileUploadId) other).unbox();
  }

  /**
   * Compares two bare values directly, with no wrapper involved.
   */
  public static final boolean equalsImpl0(long first, long second) {
    return first == second;
  }

  public static int hashCodeImpl(long value) {
    return Long.hashCode(value);
  }

  public static long constructorImpl(long value) {
    return value;
  }

  @Override
  public int hashCode() {
    return hashCodeImpl(value);
  }

  @Override
  public String toString() {
    return toStringImpl(value);
  }

  public final long unbox() {
    return value;
  }
}
