/*
 * Two ordering directions, ascending and descending.
 */
package app.room;

public enum SortOrder {
    ASC,
    DESC
}
