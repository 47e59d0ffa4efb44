package app.matter.description;

import app.matter.menu.IxroVikListItemUiModel;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Shared property reference to getSignDescription(), used by MatterMenuType.SIGN.
 */
final class SignDescription extends PropertyReference1Impl {
    public static final SignDescription INSTANCE = new SignDescription();

    SignDescription() {
        super(IxroVikListItemUiModel.class, "signDescription", "getSignDescription()Lbiz/sysazo/fleet/uicommon/source/StringSource;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any argument other than IxroVikListItemUiModel throws ClassCastException.
        return ((IxroVikListItemUiModel) obj).signatureDescription();
    }
}
