package app.matter.description;

import app.matter.menu.IxroVikListItemUiModel;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Shared property reference to getMatterDetailDescription(), used by MatterMenuType.MATTER_DETAIL.
 */
final class MatterDetailDescription extends PropertyReference1Impl {
    public static final MatterDetailDescription INSTANCE = new MatterDetailDescription();

    MatterDetailDescription() {
        super(IxroVikListItemUiModel.class, "matterDetailDescription", "getMatterDetailDescription()Lbiz/sysazo/fleet/uicommon/source/StringSource;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any argument other than IxroVikListItemUiModel throws ClassCastException.
        return ((IxroVikListItemUiModel) obj).customerDescription();
    }
}
