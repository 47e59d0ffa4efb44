package app.matter.description;

import app.matter.menu.IxroVikListItemUiModel;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Shared property reference to getTelDescription(), used by MatterMenuType.TEL.
 */
final class TelDescription extends PropertyReference1Impl {
    public static final TelDescription INSTANCE = new TelDescription();

    TelDescription() {
        super(IxroVikListItemUiModel.class, "telDescription", "getTelDescription()Lbiz/sysazo/fleet/uicommon/source/StringSource;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any argument other than IxroVikListItemUiModel throws ClassCastException.
        return ((IxroVikListItemUiModel) obj).phoneText();
    }
}
