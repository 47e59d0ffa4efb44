/*
 * Empty abstract class with no fields or methods to inherit.
 */
package biz.sysazo.fleet.value;

public abstract class BaseDeliveryValue {
}
