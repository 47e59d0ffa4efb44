/*
 * Read-only accessors for an int id, a key, a label and a description.
 */
package app.customfield;

public interface Labeled {
    String getDescription();

    int getId();

    String getKey();

    String getLabel();
}
