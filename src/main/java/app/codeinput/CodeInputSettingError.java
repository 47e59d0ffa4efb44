/*
 * Holds the two setting-related code errors, with the same messages as the matching CodeInputError
 * constants.
 */
package app.codeinput;

public enum CodeInputSettingError {

    WRONG_CODE("コードを認識できません"),
    WRONG_SETTING("コードに誤りがあります" + "\n" + "管理者にお問い合わせ下さい");

    private String message;

    CodeInputSettingError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
