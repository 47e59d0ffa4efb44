package app.matter.description;

import app.matter.menu.IxroVikListItemUiModel;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Shared property reference to getModifyVisitDescription(), used by MatterMenuType.VISIT.
 */
final class ModifyVisitDescription extends PropertyReference1Impl {
    public static final ModifyVisitDescription INSTANCE = new ModifyVisitDescription();

    ModifyVisitDescription() {
        super(IxroVikListItemUiModel.class, "modifyVisitDescription", "getModifyVisitDescription()Lbiz/sysazo/fleet/uicommon/source/StringSource;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any argument other than IxroVikListItemUiModel throws ClassCastException.
        return ((IxroVikListItemUiModel) obj).addressText();
    }
}
