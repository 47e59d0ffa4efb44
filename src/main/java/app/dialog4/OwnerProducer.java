/*
 * Turns a provider function into a ViewModelStoreOwner producer by casting whatever the provider
 * returns; a result that is not an owner throws ClassCastException.
 */
package app.dialog4;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class OwnerProducer implements Function0<ViewModelStoreOwner> {
	final Function0 provider;

	public OwnerProducer(Function0 provider) {
		super();
		this.provider = provider;
	}

	@Override
	public ViewModelStoreOwner invoke() {
		return (ViewModelStoreOwner) provider.invoke();
	}

}
