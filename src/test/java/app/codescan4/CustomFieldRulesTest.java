/*
 * Tests CustomFieldListUtils.areSameContent, which decides whether two lists of group UI models
 * differ in content, and MatterSortOrder.fromCode. A group's expanded flag is left out of the
 * content comparison, while its fields and the number of groups count. Sort orders are looked up
 * by string code, and an unknown code yields null.
 */
package app.codescan4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import app.matter3.MatterSortOrder;

/** Rules behind the custom-field list (refresh only on a content change) and the planning sort. */
public class CustomFieldRulesTest {

    /**
     * The cast to Object[] makes Arrays.asList produce a List<Object> of the field values, one
     * element per vararg.
     */
    private static CustomFieldGroupListItemUiModel group(String name, boolean expanded, String... fields) {
        return new CustomFieldGroupListItemUiModel(name, Arrays.asList((Object[]) fields), expanded);
    }

    @Test
    public void expandingAGroupIsNotAContentChange() {
        // The names and fields are the same while every expanded flag is flipped, and group "b"
        // has no fields on either side, so the result is true.
        assertTrue(CustomFieldListUtils.areSameContent(
                Arrays.asList(group("a", false, "x"), group("b", true)),
                Arrays.asList(group("a", true, "x"), group("b", false))));
    }

    @Test
    public void changedFieldsOrCountAreAContentChange() {
        // The same group name with field "x" against "y" counts as changed.
        assertFalse(CustomFieldListUtils.areSameContent(
                Collections.singletonList(group("a", false, "x")),
                Collections.singletonList(group("a", false, "y"))));
        // One group against an empty list differs in count and is reported as changed.
        assertFalse(CustomFieldListUtils.areSameContent(
                Collections.singletonList(group("a", false)), Collections.emptyList()));
    }

    @Test
    public void sortOrderComesFromItsCode() {
        assertEquals(MatterSortOrder.VISIT_DISTANCE, MatterSortOrder.fromCode("4"));
        // An unknown code returns null rather than throwing.
        assertNull(MatterSortOrder.fromCode("9"));
    }
}
