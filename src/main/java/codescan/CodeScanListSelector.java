/*
 * Function singleton that maps one stored code-scan model to its custom field list; CodeScanMapper
 * uses it as the flattening step.
 */
package codescan;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CodeScanListSelector extends Lambda implements Function1 {
    public static final CodeScanListSelector INSTANCE;

    static {
        INSTANCE = new CodeScanListSelector();
    }

    CodeScanListSelector() {
        // Arity 1 matches Function1.
        super(1);
    }

    @Override
    public Object invoke(final Object o) {
        // The untyped argument is cast, so a value of another type fails with ClassCastException.
        return this.selectItems((CodeScanMasterSaveModel)o);
    }

    public final List<CodeScanMasterCustomFieldInfoSaveModel> selectItems(final CodeScanMasterSaveModel codeScanMasterSaveModel) {
        // Fails fast on a null model before the getter runs.
        Intrinsics.checkNotNullParameter((Object)codeScanMasterSaveModel, "it");
        return codeScanMasterSaveModel.getCustomFieldInfo();
    }
}
