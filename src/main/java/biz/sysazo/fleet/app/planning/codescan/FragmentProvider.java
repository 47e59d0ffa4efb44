/*
 * Returns the fragment given at construction. The register fragment passes itself here, so it
 * becomes its own view-model store owner.
 */
package biz.sysazo.fleet.app.planning.codescan;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
