/*
 * Exercises ParamType lookup, conversion through validator and example generation. validator takes
 * a field name, a value and a multi-value flag. A String value is read as JSON text, and a cast to
 * Object picks the overload that takes a raw value. It returns the converted value, a List when
 * multi-valued, or null. Failures become KemException with the message "field：type value format
 * error: raw value".
 */
package kd.isc.kem.common.constants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.isc.kem.common.exception.KemException;

class ParamTypeTest {

    @Test
    void looksUpByCodeOrNameCaseSensitively() {
        // Both the code "int" and the constant name "Integer" resolve to the same constant.
        assertEquals(ParamType.Integer, ParamType.getParamType("int"));
        assertEquals(ParamType.Integer, ParamType.getParamType("Integer"));
        assertEquals("整数", ParamType.Integer.getTypeName());
        // Lookup is case-sensitive, so "INT" fails, and so does null.
        assertThrows(KemException.class, () -> ParamType.getParamType("INT"));
        assertThrows(KemException.class, () -> ParamType.getParamType(null));
    }

    @Test
    void convertsValuesToTheirType() {
        assertEquals(42, ParamType.Integer.validator("age", "\"42\"", false));
        // A raw Integer 42 is widened to Long 42L.
        assertEquals(42L, ParamType.Long.validator("id", (Object) 42, false));
        // BigDecimal equality depends on scale, so "12.50" must keep its scale of 2.
        assertEquals(new BigDecimal("12.50"), ParamType.Decimal.validator("m", (Object) "12.50", false));
        // A Struct converts to nested maps.
        assertEquals(Map.of("a", Map.of("b", 1)), ParamType.Struct.validator("s", "{\"a\":{\"b\":1}}", false));
        assertEquals(Map.of("zh_CN", "名"), ParamType.Multilingual.validator("n", "{\"zh_CN\":\"名\"}", false));
        Object any = new Object();
        // Any returns the very object it was given.
        assertEquals(any, ParamType.Any.validator("a", any, false));
    }

    @Test
    void convertsDatesToJavaUtilDate() {
        // Unquoted digits are read as epoch milliseconds.
        assertEquals(new Date(1700000000000L), ParamType.Time.validator("t", "1700000000000", false));
        assertInstanceOf(Date.class, ParamType.Date.validator("d", "\"2026-12-17\"", false));
        assertInstanceOf(Date.class, ParamType.DateTime.validator("d", "\"2026-12-17T10:15:30\"", false));
        KemException e = assertThrows(KemException.class, () -> ParamType.Date.validator("d", "\"abc\"", false));
        // The message is built from the field name, a full-width colon, the type's Chinese name,
        // then the raw value without quotes.
        assertEquals("d：日期 value format error: abc", e.getMessage());
    }

    @Test
    void multiValueGivesListAndNullGivesNull() {
        // List elements may mix strings and numbers, and each one is converted.
        assertEquals(Arrays.asList(1, 2), ParamType.Integer.validator("ids", "[\"1\", 2]", true));
        assertNull(ParamType.Integer.validator("ids", (Object) null, true));
        // A raw null and the JSON text null both give null, whether or not the value is multi.
        assertNull(ParamType.Integer.validator("ids", "null", false));
        KemException e = assertThrows(KemException.class, () -> ParamType.Integer.validator("ids", (Object) "abc", true));
        // A multi-valued field whose value is not an array names the type by its constant name
        // with ", mul" instead of its Chinese name.
        assertEquals("ids：Integer, mul value format error: abc", e.getMessage());
    }

    @Test
    void badValueIsWrappedAsFormatError() {
        KemException e = assertThrows(KemException.class, () -> ParamType.Integer.validator("age", "\"abc\"", false));
        assertEquals("age：整数 value format error: abc", e.getMessage());
        // The conversion error is kept as the cause.
        assertTrue(e.getCause() instanceof IllegalArgumentException);
        KemException inList = assertThrows(KemException.class, () -> ParamType.Boolean.validator("b", "[true, \"x\"]", true));
        // One bad element fails the whole list, and the message names that element.
        assertTrue(inList.getMessage().contains("value format error: x"), inList.getMessage());
    }

    @Test
    void givesExamples() {
        // getExample gives a Java value, while getJsonExample gives JSON text.
        assertInstanceOf(Integer.class, ParamType.Integer.getExample(false));
        assertEquals(Collections.emptyMap(), ParamType.Struct.getExample(false));
        // Enum has no example, even when multi-valued.
        assertNull(ParamType.Enum.getExample(true));
        assertEquals("[\"" + LocalDate.now() + "\"]", ParamType.Date.getJsonExample(true));
        // Only the shape is checked, because these examples come from the clock.
        assertTrue(ParamType.DateTime.getJsonExample(false).matches("\"\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d.*\""));
        assertTrue(ParamType.Time.getJsonExample(false).matches("\"\\d\\d:\\d\\d.*\""));
        // The Decimal example is written as a JSON string, not as a number.
        assertTrue(ParamType.Decimal.getJsonExample(false).matches("\"\\d+\\.\\d+\""));
        List<?> strings = (List<?>) ParamType.String.getExample(true);
        // The multi-valued String example is a list whose first element has five characters.
        assertEquals(5, ((String) strings.get(0)).length());
    }
}
