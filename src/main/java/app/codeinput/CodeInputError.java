/*
 * Enumerates code-input failures, each carrying a fixed Japanese message string that getMessage
 * returns; the WRONG_SETTING message spans two lines.
 */
package app.codeinput;

public enum CodeInputError {

    WRONG_CODE("コードを認識できません"),
    WRONG_SETTING("コードに誤りがあります" + "\n" + "管理者にお問い合わせ下さい"),
    MIS_DELIVERY_MATTER("異なる案件のコードです"),
    MIS_DELIVERY_VISIT("異なる訪問先のコードです"),
    MIS_DELIVERY_CUSTOMER("異なる顧客のコードです"),
    DUPLICATE("読み込み済みのコードです");

    private String message;

    CodeInputError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
