/*
 * Makes the dialog's parent-fragment function usable as a Lazy's producer. The result is cast to
 * ViewModelStoreOwner, so any other type throws ClassCastException.
 */
package app.dialog4;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TrafficRegulationParentOwnerGetter extends Lambda implements Function0 {
    final Function0 provider;

    public TrafficRegulationParentOwnerGetter(Function0 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) provider.invoke();
    }
}
