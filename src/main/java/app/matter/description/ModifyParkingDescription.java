package app.matter.description;

import app.matter.menu.IxroVikListItemUiModel;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Shared property reference to getModifyParkingDescription(), used by MatterMenuType.PARKING.
 */
final class ModifyParkingDescription extends PropertyReference1Impl {
    public static final ModifyParkingDescription INSTANCE = new ModifyParkingDescription();

    ModifyParkingDescription() {
        super(IxroVikListItemUiModel.class, "modifyParkingDescription", "getModifyParkingDescription()Lbiz/sysazo/fleet/uicommon/source/StringSource;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any argument other than IxroVikListItemUiModel throws ClassCastException.
        return ((IxroVikListItemUiModel) obj).parkingDescription();
    }
}
