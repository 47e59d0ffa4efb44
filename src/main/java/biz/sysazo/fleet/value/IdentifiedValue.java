/*
 * Parcelable base whose subclasses must supply a string id through getId.
 */
package biz.sysazo.fleet.value;

import android.os.Parcelable;

public abstract class IdentifiedValue implements Parcelable {

    public abstract String getId();
}
