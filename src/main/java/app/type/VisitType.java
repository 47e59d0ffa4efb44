/*
 * Four visit kinds: NONE, MATTER, VISIT and CUSTOMER, in ordinal order.
 */
package app.type;

public enum VisitType {
   NONE,
   MATTER,
   VISIT,
   CUSTOMER;
}
