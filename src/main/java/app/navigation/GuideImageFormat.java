/*
 * Lists the guide image formats and maps each one to the routesearch MediaConfig.ImageFormat
 * constant of the same name.
 */
package app.navigation;

public enum  GuideImageFormat {
    BMP,
    WEBP,
    ;
    
    public com.sysazo.components.routesearch.guidance.MediaConfig.ImageFormat toNativeFormat() {
        switch (this) {
            case BMP:
                return com.sysazo.components.routesearch.guidance.MediaConfig.ImageFormat.BMP;

            case WEBP:
                return com.sysazo.components.routesearch.guidance.MediaConfig.ImageFormat.WEBP;

            // Not reached for the two current constants; a new constant added without a case would
            // throw here.
            default:
                throw new IllegalArgumentException("Undefined guide image format.");

        }
    }
}
