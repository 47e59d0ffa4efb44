package app.matter.description;

import kotlin.jvm.functions.Function1;

/**
 * Each entry pairs a detail section with the getter that reads its description from a
 * IxroVikListItemUiModel. Invoke getDescriptionSource() with that model.
 */
public enum MatterMenuType {
    MATTER_DETAIL(MatterDetailDescription.INSTANCE),
    SIGN(SignDescription.INSTANCE),
    CODE_SCAN(CodeScanDescription.INSTANCE),
    VISIT(ModifyVisitDescription.INSTANCE),
    PARKING(ModifyParkingDescription.INSTANCE),
    TEL(TelDescription.INSTANCE),
    MATTER_MEMO(MatterMemoDescription.INSTANCE),
    ADDITIONAL_INFO(AdditionalInfoDescription.INSTANCE),
    PHOTO(PhotoDescription.INSTANCE),
    SPECIAL_INSTRUCTION(SpecialInstructionDescription.INSTANCE);
    
    private final Function1 descriptionSource;

    private MatterMenuType(Function1 descriptionSource) {
        this.descriptionSource = descriptionSource;
    }

    public final Function1 getDescriptionSource() {
        return this.descriptionSource;
    }
}
