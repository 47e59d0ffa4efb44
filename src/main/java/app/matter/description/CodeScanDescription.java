package app.matter.description;

import app.matter.menu.IxroVikListItemUiModel;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Shared property reference to getCodeScanDescription(), used by MatterMenuType.CODE_SCAN.
 */
final class CodeScanDescription extends PropertyReference1Impl {
    public static final CodeScanDescription INSTANCE = new CodeScanDescription();

    CodeScanDescription() {
        super(IxroVikListItemUiModel.class, "codeScanDescription", "getCodeScanDescription()Lbiz/sysazo/fleet/uicommon/source/StringSource;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any argument other than IxroVikListItemUiModel throws ClassCastException.
        return ((IxroVikListItemUiModel) obj).codeScanText();
    }
}
