/*
 * Defines the parameter types that event fields can be mapped to for a target. Each type carries a
 * localized display name, a short type string and a Java class. getParamType resolves a type
 * string by matching either the short string or the constant name. validator takes a JSON string
 * or an object and normalizes it through format, handling each element separately when the value
 * is multi-valued; any failure is wrapped in KemException. getExample and getJsonExample build
 * sample values from getRandom.
 */
package kd.isc.kem.common.constants;

import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.ObjectConverter;
import kd.isc.kem.common.exception.KemException;
import kd.isc.kem.common.util.JacksonUtil;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.RandomUtils;

/**
 * EVENT 与 Target 之间映射转换支持的参数类型。
 */
public enum ParamType {

    /**
     * String
     */
    String(new MultiLangEnumBridge("字符串","ParamType_0","isc-kem-common").loadKDString(),
            "string") {
        // Accepts the short type string and the constant name, so both "string" and "String"
        // resolve here. Every constant in this enum returns this same two-item list.
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return java.lang.String.class;
        }
    },
    /**
     * Int
     */
    Integer(new MultiLangEnumBridge("整数","ParamType_1","isc-kem-common").loadKDString(), "int") {
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return java.lang.Integer.class;
        }
    },

    /**
     * Long
     */
    Long(new MultiLangEnumBridge("长整数","ParamType_2","isc-kem-common").loadKDString(),
            "long") {
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return java.lang.Long.class;
        }
    },

    /**
     * Double
     */
    Double(new MultiLangEnumBridge("浮点数","ParamType_3","isc-kem-common").loadKDString(),
            "double") {
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return java.lang.Double.class;
        }
    },

    /**
     * The class is BigDecimal, but getRandom returns a Decimal sample as text, such as "123.45".
     */
    Decimal(new MultiLangEnumBridge("小数","ParamType_4","isc-kem-common").loadKDString(),
            "decimal") {
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return BigDecimal.class;
        }
    },

    /**
     * Boolean
     */
    Boolean(new MultiLangEnumBridge("布尔值","ParamType_5","isc-kem-common").loadKDString(),
            "boolean") {
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return java.lang.Boolean.class;
        }
    },

    /**
     * Date
     */
    Date(new MultiLangEnumBridge("日期","ParamType_6","isc-kem-common").loadKDString(),
            "date") {
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            // format returns java.util.Date for Date, Time and DateTime, not this LocalDate class.
            return LocalDate.class;
        }
    },
    /**
     * Time
     */
    Time(new MultiLangEnumBridge("时间","ParamType_7","isc-kem-common").loadKDString(),
            "time") {
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return LocalTime.class;
        }
    },

    /**
     * DateTime
     */
    DateTime(new MultiLangEnumBridge("日期时间","ParamType_8","isc-kem-common").loadKDString(),
            "datetime") {
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return LocalDateTime.class;
        }
    },

    /**
     * 结构部分支持，支持对已知结构的数据映射
     */
    Struct(new MultiLangEnumBridge("结构","ParamType_9","isc-kem-common").loadKDString(),
            "STRUCT") {

        // The type string is upper-case, so the aliases are "STRUCT" and "Struct"; "struct" does
        // not match, because getParamType compares case-sensitively.
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return Map.class;
        }
    },

    /**
     * 任意类型
     */
    Any(new MultiLangEnumBridge("任意值","ParamType_10","isc-kem-common").loadKDString(), "unknown") {
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return Object.class;
        }
    },
    /**
     * 枚举信息
     */
    Enum(new MultiLangEnumBridge("枚举","ParamType_11","isc-kem-common").loadKDString(), "ENUM") {

        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return Object.class;
        }
    },
    /**
     * 多语言类型
     */
    Multilingual(new MultiLangEnumBridge("多语言","ParamType_12","isc-kem-common").loadKDString(), "mulilang") {
        // The type string "mulilang" is the accepted key as spelled, alongside "Multilingual".
        @Override
        public List<java.lang.String> typeAlias() {
            return Arrays.asList(getType(), this.name());
        }

        @Override
        public Class<?> getClazz() {
            return Map.class;
        }
    };

    /**
     * Localized display text, loaded when the enum initializes; format puts it into its error
     * messages.
     */
    private final java.lang.String typeName;

    /**
     * The short key that getParamType matches, together with name().
     */
    private final java.lang.String type;

    ParamType(java.lang.String typeName, java.lang.String type) {
        this.typeName = typeName;
        this.type = type;
    }

    public java.lang.String getTypeName() {
        return typeName;
    }

    public java.lang.String getType() {
        return type;
    }


    public abstract List<java.lang.String> typeAlias();

    public abstract Class<?> getClazz();

    /**
     * Serializes the value from getExample with JacksonUtil.
     */
    public java.lang.String getJsonExample(boolean isMul) {
        return JacksonUtil.writeValueAsString(getExample(isMul));
    }

    /**
     * Returns null for Any and Enum, because getRandom gives them no sample. When isMul is set,
     * the sample is wrapped in a one-element list; for Integer that is a list holding one int from
     * 0 to 99.
     */
    public Object getExample(boolean isMul) {
        Object example = getRandom(this);
        if (example == null) {
            return null;
        }
        return isMul ? Collections.singletonList(example) : example;
    }

    /**
     * Parses the JSON into a plain Object first, then validates it. For example, "[1,2]" with
     * Integer and isMul set yields a list of 1 and 2.
     */
    public Object validator(java.lang.String param, java.lang.String jsonValue, boolean isMul) {
        return validator(param, JacksonUtil.readValue(jsonValue, Object.class), isMul);
    }

    /**
     * A null value returns null for both single and multi-valued input.
     */
    public Object validator(java.lang.String param, Object value, boolean isMul) {
        if (value == null) {
            return null;
        }
        if (!isMul) {
            return format(param, value);
        }
        List<?> list;
        try {
            // A value that JacksonUtil cannot turn into a list fails here; the KemException
            // carries param, the constant name and the raw value.
            list = JacksonUtil.convertValue(value, new TypeReference<List<?>>() {
            });
        } catch (Exception e) {
            throw new KemException(e, ParamType.class.getSimpleName(), "{0}：{1}, mul value format error: {2}", param, name(), value);
        }
        // Keeps element order and count. Null elements stay null, because format returns null for
        // them.
        List<Object> result = new ArrayList<>(list.size());
        for (Object object : list) {
            result.add(format(param, object));
        }
        return result;
    }

    /**
     * Converts one value according to this constant. The outer catch also wraps the KemException
     * thrown for an unconvertible date, so callers always see the "value format error" message
     * with the cause nested.
     */
    private Object format(java.lang.String param, Object value) {
        if (value == null) {
            return null;
        }
        try {
            switch (this) {
                case String:
                case Integer:
                case Long:
                case Boolean:
                case Double:
                case Decimal:
                    return ObjectConverter.convert(value, getClazz(), true);
                case Date:
                case Time:
                case DateTime:
                    // Date, Time and DateTime all convert to java.util.Date; a null conversion
                    // result is treated as unsupported input.
                    Date date = (Date) ObjectConverter.convert(value, Date.class, false);
                    if (date == null) {
                        throw new KemException(ParamType.class.getSimpleName(), "Unsupported {0}：{1}", param, value);
                    } else {
                        return date;
                    }
                // Struct becomes a String-to-Object map; Multilingual below becomes a
                // String-to-String map.
                case Struct:
                    return JacksonUtil.convertValue(value, new TypeReference<Map<java.lang.String, Object>>() {
                    });
                case Multilingual:
                    return JacksonUtil.convertValue(value, new TypeReference<Map<java.lang.String, java.lang.String>>() {
                    });
                // Enum and Any values pass through unchanged.
                case Enum:
                case Any:
                    return value;
                // Each of the 13 constants has a case above, so this branch is reached only by a
                // constant added without one.
                default:
                    throw new KemException(ParamType.class.getSimpleName(), "Unsupported {0}：type {1}, value {2}", param, getTypeName(), value);
            }
        } catch (Exception e) {
            throw new KemException(e, ParamType.class.getSimpleName(), "{0}：{1} value format error: {2}", param, getTypeName(), value);
        }
    }

    /**
     * Returns the first constant whose aliases contain the string, compared case-sensitively.
     * "datetime" gives DateTime and "Date" gives Date, while "DATE" or null throws KemException.
     */
    public static ParamType getParamType(java.lang.String type) {
        return Arrays.stream(ParamType.values())
                .filter(it -> it.typeAlias().contains(type))
                .findFirst()
                .orElseThrow(() -> new KemException(ParamType.class.getSimpleName(), "“" + type + "” not supported"));
    }

    /**
     * Sample values: 5 alphanumeric characters; an int from 0 to 99; a long from 100 to 199; a
     * double below 1000 cut down to two decimals, so 123.456789 becomes 123.45. Decimal uses the
     * same number as a String. The date and time types use the current system-zone time. Struct
     * and Multilingual give an empty map, and Any and Enum give null.
     */
    private static Object getRandom(ParamType type) {
        switch (type) {
            case String:
                return RandomStringUtils.randomAlphanumeric(5);
            case Integer:
                return RandomUtils.nextInt(0, 100);
            case Long:
                return RandomUtils.nextLong(100, 200);
            case Double:
                return BigDecimal.valueOf(RandomUtils.nextDouble(0.0, 1000.0)).setScale(2, RoundingMode.DOWN).doubleValue();
            case Decimal:
                return BigDecimal.valueOf(RandomUtils.nextDouble(0.0, 1000.0)).setScale(2, RoundingMode.DOWN).toString();
            case Boolean:
                return RandomUtils.nextBoolean();
            case DateTime:
                return LocalDateTime.now(ZoneId.systemDefault());
            case Time:
                return LocalTime.now(ZoneId.systemDefault());
            case Date:
                return LocalDate.now(ZoneId.systemDefault());
            case Struct:
            case Multilingual:
                return Collections.emptyMap();
            case Any:
            case Enum:
                return null;
            default:
                throw new KemException(ParamType.class.getSimpleName(), "Unsupported ParamTyp：{0}", type);
        }
    }
}
