/*
 * Empty abstract type that defines no state or behavior of its own.
 */
package biz.sysazo.fleet.value;

public abstract class BaseTimeValue {
}
