/*
 * Function that always returns the fragment given at construction, used as the source of a view
 * model owner.
 */
package app.dialog4;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentProducer implements Function0<Fragment> {
	final Fragment fragment;

	public FragmentProducer(Fragment fragment) {
		super();

		this.fragment = fragment;
	}

	@Override
	public Fragment invoke() {
		return fragment;
	}

}
