/*
 * Checks how TargetParamFormat.format renders content for each code. Code 1 makes a constant:
 * trimmed, kept as it is when the whole text is JSON, otherwise quoted. Code 2 wraps the content
 * in #{$data.…} and code 3 wraps it in <%…%>.
 */
package kd.isc.kem.common.constants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class TargetParamFormatTest {

    @Test
    void formatsEachCode() {
        assertEquals("\"hello\"", TargetParamFormat.format(" hello ", "1"));
        assertEquals("#{$data.name}", TargetParamFormat.format("name", "2"));
        assertEquals("<%x%>", TargetParamFormat.format("x", "3"));
    }

    @Test
    void constantKeepsOnlyWholeJson() {
        assertEquals("{\"a\":1}", TargetParamFormat.format(" {\"a\":1} ", "1"));
        assertEquals("12", TargetParamFormat.format("12", "1"));
        // A number followed by text is not one JSON value, so the whole text is quoted.
        assertEquals("\"12 abc\"", TargetParamFormat.format("12 abc", "1"));
    }

    @Test
    void markersAreNotDoubled() {
        assertEquals("#{$data.a}", TargetParamFormat.format("#{$data.a}", "2"));
        // A $data. prefix that is already there is not repeated.
        assertEquals("#{$data.a}", TargetParamFormat.format("$data.a", "2"));
        assertEquals("<%x%>", TargetParamFormat.format("<%x%>", "3"));
    }

    @Test
    void unknownCodeThrowsOnlyForContent() {
        CodeEnumTest.assertNamesCode(() -> TargetParamFormat.format("x", "9"), "9");
        // Null content returns null before the code is checked, so the unknown code 9 raises
        // nothing.
        assertNull(TargetParamFormat.format(null, "9"));
    }
}
