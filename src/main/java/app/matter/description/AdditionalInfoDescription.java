package app.matter.description;

import app.matter.menu.IxroVikListItemUiModel;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Shared property reference to getAdditionalInfoDescription(), used by MatterMenuType.ADDITIONAL_INFO.
 */
final class AdditionalInfoDescription extends PropertyReference1Impl {
    public static final AdditionalInfoDescription INSTANCE = new AdditionalInfoDescription();

    AdditionalInfoDescription() {
        super(IxroVikListItemUiModel.class, "additionalInfoDescription", "getAdditionalInfoDescription()Lbiz/sysazo/fleet/uicommon/source/StringSource;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any argument other than IxroVikListItemUiModel throws ClassCastException.
        return ((IxroVikListItemUiModel) obj).additionalInfoText();
    }
}
