/*
 * Singleton Kotlin property reference that MatterMenuType invokes as a function to read one
 * description from a list-item model; only get does real work.
 */
package app.matter.description;

import app.matter.menu.IxroVikListItemUiModel;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Shared property reference to getSpecialInstructionDescription(), used by
 * MatterMenuType.SPECIAL_INSTRUCTION.
 */
final class SpecialInstructionDescription extends PropertyReference1Impl {
    public static final SpecialInstructionDescription INSTANCE = new SpecialInstructionDescription();

    SpecialInstructionDescription() {
        // The name and JVM signature only describe the reported property; get calls
        // specialInstructionDescription() directly rather than through them.
        super(IxroVikListItemUiModel.class, "specialInstructionDescription", "getSpecialInstructionDescription()Lbiz/sysazo/fleet/uicommon/source/StringSource;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any argument other than IxroVikListItemUiModel throws ClassCastException.
        return ((IxroVikListItemUiModel) obj).specialInstructionDescription();
    }
}
