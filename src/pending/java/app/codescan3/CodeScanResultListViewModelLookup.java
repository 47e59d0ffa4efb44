package app.codescan3;

import factory.ViewModelKeyHolder;

import inject.Preconditions;

public abstract class CodeScanResultListViewModelLookup implements ViewModelKeyHolder {
    public static String key() {
        // Fails here rather than later if the key is null.
        return (String) Preconditions.checkNotNullReturn(CodeScanResultListViewModelKey.viewModelKey());
    }
}
