package app.matter.description;

import app.matter.menu.IxroVikListItemUiModel;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Shared property reference to getMatterMemoDescription(), used by MatterMenuType.MATTER_MEMO.
 */
final class MatterMemoDescription extends PropertyReference1Impl {
    public static final MatterMemoDescription INSTANCE = new MatterMemoDescription();

    MatterMemoDescription() {
        super(IxroVikListItemUiModel.class, "matterMemoDescription", "getMatterMemoDescription()Lbiz/sysazo/fleet/uicommon/source/StringSource;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any argument other than IxroVikListItemUiModel throws ClassCastException.
        return ((IxroVikListItemUiModel) obj).matterMemoText();
    }
}
