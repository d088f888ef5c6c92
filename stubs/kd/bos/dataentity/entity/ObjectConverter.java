// Stand-in for the host platform's value converter; hands on to Jackson's convertValue.
package kd.bos.dataentity.entity;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectConverter {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private ObjectConverter() {
    }

    /**
     * Converts the value to the type. A value that can't be converted throws when throwOnError is
     * true, and gives null otherwise.
     */
    public static Object convert(Object value, Class<?> type, boolean throwOnError) {
        try {
            return MAPPER.convertValue(value, type);
        } catch (IllegalArgumentException e) {
            if (throwOnError) {
                throw e;
            }
            return null;
        }
    }
}
