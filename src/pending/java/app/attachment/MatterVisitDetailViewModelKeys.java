package app.attachment;

import app.inject2.d_2;

/**
 * The view-model key is derived from a class name held as text, not from a class reference.
 */
public abstract class MatterVisitDetailViewModelKeys implements bq.a_2 {
  public static String getViewModelKey() {
    // The cast throws ClassCastException if d_2.d returns anything other than a String.
    return (String) d_2.d(MatterVisitDetailViewModelClassName.getClassName());
  }
}
