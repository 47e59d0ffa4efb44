/*
 * Abstract class declaring no members; subclasses gain only the type.
 */
package biz.sysazo.fleet.value;

public abstract class BaseMatterValue {
}
