/*
 * Tests how a scanned code is checked against a condition. Barcode.textAt cuts out the text at a
 * CodeScanTextPosition, and CodeScanApplyingCondition.matches compares that cut with its expected
 * string; a position the code is too short for gives null and no match. The position constructor
 * rejects a pair with no bound of at least 1.
 */
package app.codescan2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.barcode.Barcode;
import app.barcode.BarcodeFormat;

/** The rule a scanned code is checked by against a custom field: text at 1-based positions. */
public class CodeScanRulesTest {

    /**
     * Always uses the first declared format, so only the text changes from case to case.
     */
    private static Barcode code(String text) {
        return new Barcode(text, BarcodeFormat.values()[0]);
    }

    @Test
    public void conditionMatchesTheTextAtItsPositions() {
        CodeScanApplyingCondition condition = new CodeScanApplyingCondition(new CodeScanTextPosition(3, 5), "123");

        // Positions are 1-based and inclusive: 3 to 5 in "AB123XYZ" pick '1', '2', '3'.
        assertEquals("123", code("AB123XYZ").textAt(new CodeScanTextPosition(3, 5)));
        assertTrue(condition.matches(code("AB123XYZ")));
        assertFalse(condition.matches(code("AB124XYZ")));
    }

    @Test
    public void positionsPastTheCodeGiveNoTextAndNoMatch() {
        // "AB1" has three characters, so the range 3 to 5 runs past its end and gives null rather
        // than the partial "1"; the condition expecting "1" therefore fails too.
        assertNull(code("AB1").textAt(new CodeScanTextPosition(3, 5)));
        assertFalse(new CodeScanApplyingCondition(new CodeScanTextPosition(3, 5), "1").matches(code("AB1")));
    }

    @Test(expected = IllegalStateException.class)
    public void aPositionNeedsOneBoundOfOneOrMore() {
        // With both bounds 0 the constructor throws IllegalStateException.
        new CodeScanTextPosition(0, 0);
    }
}
