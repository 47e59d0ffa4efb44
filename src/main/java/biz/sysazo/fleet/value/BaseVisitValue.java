/*
 * Abstract class with an empty body, usable only as a supertype.
 */
package biz.sysazo.fleet.value;

public abstract class BaseVisitValue {
}
