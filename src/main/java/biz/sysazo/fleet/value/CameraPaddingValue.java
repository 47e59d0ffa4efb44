/*
 * Abstract class with no declared fields or methods, only a supertype.
 */
package biz.sysazo.fleet.value;

public abstract class CameraPaddingValue {
}
