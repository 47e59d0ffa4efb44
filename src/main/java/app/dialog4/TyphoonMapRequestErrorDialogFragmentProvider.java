package app.dialog4;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the dialog itself as the view model store owner.
public final class TyphoonMapRequestErrorDialogFragmentProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public TyphoonMapRequestErrorDialogFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return fragment;
    }
}
