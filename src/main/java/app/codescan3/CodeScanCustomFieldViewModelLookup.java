/*
 * Returns the custom field code scan view model key, checked non-null as a provided value.
 */
package app.codescan3;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class CodeScanCustomFieldViewModelLookup implements Factory {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(CodeScanCustomFieldViewModelKey.viewModelKey());
    }
}
