/*
 * Member-less abstract class whose instances exist only through concrete subclasses.
 */
package biz.sysazo.fleet.value;

public abstract class CameraOptions {
}
