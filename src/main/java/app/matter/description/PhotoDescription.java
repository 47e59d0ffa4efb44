package app.matter.description;

import app.matter.menu.IxroVikListItemUiModel;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Shared property reference to getPhotoDescription(), used by MatterMenuType.PHOTO.
 */
final class PhotoDescription extends PropertyReference1Impl {
    public static final PhotoDescription INSTANCE = new PhotoDescription();

    PhotoDescription() {
        super(IxroVikListItemUiModel.class, "photoDescription", "getPhotoDescription()Lbiz/sysazo/fleet/uicommon/source/StringSource;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any argument other than IxroVikListItemUiModel throws ClassCastException.
        return ((IxroVikListItemUiModel) obj).photoText();
    }
}
