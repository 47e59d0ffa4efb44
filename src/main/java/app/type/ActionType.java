/*
 * The two actions a caller can choose between: adding or updating.
 */
package app.type;

public enum ActionType {
   ADD,
   UPDATE
}
