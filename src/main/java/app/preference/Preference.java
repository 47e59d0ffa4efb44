/*
 * Contract for preference values that can report whether they hold any data.
 */
package app.preference;

public interface Preference {
    boolean isEmpty();
}
