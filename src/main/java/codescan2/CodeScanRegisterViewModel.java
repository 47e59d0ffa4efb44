/*
 * Turns a scanned barcode into a ScannedCode that pairs the raw code with a visit code cut out of
 * it. The master settings are read from AppDataStore when the view model is created. parseCode
 * picks a master for the barcode format and then slices the visit code using that master's 1-based
 * inclusive range. It throws CodeParseException with the WRONG_CODE message when the code is null
 * or no master applies, and with the WRONG_SETTING message when the range falls outside the code.
 */
package codescan2;

import androidx.lifecycle.ViewModel;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.CodeScan.CodeScanRegisterMatterMasterValue;

import java.util.List;

import app.barcode.BarcodeFormat;
import app.codeinput.CodeInputSettingError;
import codeparser.CodeParseException;
import kotlin.jvm.internal.Intrinsics;
import visitcode.ScannedCode;

public final class CodeScanRegisterViewModel extends ViewModel {

    /**
     * Fetched once when the view model is built and reused for every parse.
     */
    private final List codeScanRegisterMatterMasters = AppDataStore.getInstance().getCodeScanRegisterMatterMasterValues();

    /**
     * This function returns a range of substring,
     * which range is from [startIndex, endIndex] (startIndex is 1-based).
     * Returns null when an index is out of bounds.
     */
    private String substringFromCode(String str, int startIndex, int endIndex) {
        // Example: for "ABCDEFG" with start 2 and end 4, castStartIndex is 1 and substring(1, 4)
        // gives "BCD". Start 0 yields null, and start 5 with end 4 yields an empty string.
        int castStartIndex = startIndex - 1;
        if (castStartIndex < 0 || castStartIndex > str.length() || endIndex < 0 || endIndex > str.length() || castStartIndex > endIndex) {
            return null;
        }
        return str.substring(castStartIndex, endIndex);
    }
    /**
     * Walks the masters in list order, skipping those whose code type differs from the format.
     * Returns the first conditional master whose slice matches its value; if none matches, returns
     * the last unconditional master, or null.
     */
    private CodeScanRegisterMatterMasterValue findMatchingMaster(String code, BarcodeFormat formatType) {
        CodeScanRegisterMatterMasterValue prioritizedMaster = null;
        for (CodeScanRegisterMatterMasterValue masterValue : (List<CodeScanRegisterMatterMasterValue>) codeScanRegisterMatterMasters) {
            BarcodeFormat type = BarcodeFormat.valueOf(masterValue.getCodeType());

            if (formatType != type) continue;

            // The condition is used only when both bounds are positive; a master with a zero or
            // negative bound accepts any code of this format.
            if (masterValue.getApplyCondition().getCodeStart() > 0 && masterValue.getApplyCondition().getCodeEnd() > 0) {
                String targetSubstring = substringFromCode(code, masterValue.getApplyCondition().getCodeStart(), masterValue.getApplyCondition().getCodeEnd());
                // A matching conditional master returns at once, ahead of any unconditional one
                // seen before or after it.
                if (Intrinsics.areEqual(masterValue.getApplyCondition().getValue(), targetSubstring)) {
                    return masterValue;
                }
            } else {
                // Each later unconditional master overwrites the earlier one, so the last in list
                // order becomes the fallback.
                prioritizedMaster = masterValue;
            }
        }
        return prioritizedMaster;
    }


    /**
     * Throws [CodeInputSettingError.WRONG_CODE] when the code is null or formatType does not correspond with the code.
     * Throws [CodeInputSettingError.WRONG_SETTING] when visittargetcode range settings is off limit.
     */
    public final ScannedCode parseCode(String code, BarcodeFormat formatType) throws CodeParseException {
        Intrinsics.checkNotNullParameter(formatType, "formatType");
        if (code == null) {
            throw new CodeParseException(CodeInputSettingError.WRONG_CODE.getMessage());
        }
        CodeScanRegisterMatterMasterValue matchingMaster = findMatchingMaster(code, formatType);
        if (matchingMaster == null) {
            throw new CodeParseException(CodeInputSettingError.WRONG_CODE.getMessage());
        }
        // The visit code uses the master's own visit code range, which is separate from the apply
        // condition range.
        String visitCode = substringFromCode(code, matchingMaster.getVisitCodeRangeValue().getCodeStart(), matchingMaster.getVisitCodeRangeValue().getCodeEnd());

        if (visitCode == null) {
            throw new CodeParseException(CodeInputSettingError.WRONG_SETTING.getMessage());
        }

        return new ScannedCode(code, visitCode);
    }

}
