/*
 * Wraps one shared Jackson ObjectMapper that writes java.time values as ISO text. A failure to
 * write or read is rethrown as KemException, with this class's simple name as the code.
 * convertValue lets Jackson's own exception through, and isJson turns any parse failure into
 * false.
 */
package kd.isc.kem.common.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import kd.isc.kem.common.exception.KemException;

/**
 * JSON 工具，共用一个 ObjectMapper；java.time 值写为 ISO 文本
 */
public final class JacksonUtil {

    /**
     * Without the disabled feature, java.time values would be written as numbers or number arrays
     * instead of ISO strings.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

    /**
     * The trailing-token check makes "12 abc" fail to parse. Without it the reader would take 12
     * and ignore the rest.
     */
    private static final ObjectReader WHOLE_VALUE_READER = MAPPER.reader()
            .with(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);

    private JacksonUtil() {
    }

    public static String writeValueAsString(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (Exception e) {
            // The message carries Jackson's error text, and the cause keeps the original
            // exception.
            throw new KemException(e, JacksonUtil.class.getSimpleName(), "json write error: {0}", e.getMessage());
        }
    }

    /**
     * Null text gives null.
     */
    public static <T> T readValue(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            // The message carries the input text, not Jackson's error.
            throw new KemException(e, JacksonUtil.class.getSimpleName(), "json read error: {0}", json);
        }
    }

    public static <T> T convertValue(Object value, TypeReference<T> type) {
        return MAPPER.convertValue(value, type);
    }

    /**
     * True only when the whole text is one JSON value: an object, array, number, string, boolean
     * or null.
     */
    public static boolean isJson(String text) {
        // Null, empty or whitespace-only text counts as not JSON.
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            // The tree itself is thrown away; only whether parsing succeeds matters.
            WHOLE_VALUE_READER.readTree(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
