package visitcode;

import java.io.Serializable;

/**
 * A scanned barcode and the visit code read out of it, as the register-matter screens list and
 * confirm it: the visit code is the heading, the barcode the detail.
 */
public final class ScannedCode implements Serializable {

    private final String code;

    private final String visitCode;

    public ScannedCode(String code, String visitCode) {
        this.code = code;
        this.visitCode = visitCode;
    }

    /** The visit code, as the register screens send it to be checked against the visits. */
    public String getCode() {
        return visitCode;
    }

    public String getScannedCode() {
        return code;
    }

    public String getRecognizedDescription() {
        return visitCode;
    }

    public String getTitle() {
        return visitCode;
    }

    public String getMessage() {
        return code;
    }
}
