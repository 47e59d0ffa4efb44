/*
 * Two-valued status for a term: ACTIVE or INACTIVE.
 */
package route.designated;

public enum TermStatus {
    ACTIVE,
    INACTIVE
}
