/*
 * Four constants in declaration order, LOW, MEDIUM, HIGH and TOTAL, with no codes of their own.
 */
package com.sysazo.components.routesearch.search;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    TOTAL
}
