/*
 * Normalizes how a target parameter's content is written, chosen by a string code. "1" is a
 * constant, "2" is a #{...} path under $data and "3" is an <%...%> expression. format returns null
 * for null content before any lookup, and throws KemException for an unknown code.
 */
package kd.isc.kem.common.constants;

import java.util.Arrays;

import kd.isc.kem.common.exception.KemCommonError;
import kd.isc.kem.common.exception.KemException;
import kd.isc.kem.common.util.JacksonUtil;

/**
 * 目标参数格式
 */
public enum TargetParamFormat {

    /**
     * Trimmed content that JacksonUtil recognizes as JSON is returned as is; any other content
     * goes through JacksonUtil.writeValueAsString.
     */
    CONSTANT("1") {
        @Override
        public String getFormat(String content) {
            if (content == null) {
                return null;
            }
            content = content.trim();
            if (JacksonUtil.isJson(content)) {
                return content;
            }
            return JacksonUtil.writeValueAsString(content);
        }
    },

    /**
     * Adds any missing #{ or }, then the $data. prefix. For example, "name" becomes "#{name", then
     * "#{name}"; str is then "name}", so the result is "#{$data.name}". "#{$data.a}" comes back
     * unchanged.
     */
    PARAMETER_PASS_THROUGH("2") {
        @Override
        public String getFormat(String content) {
            if (content == null) {
                return null;
            }
            content = content.trim();
            if (!content.startsWith("#{")) {
                content = "#{" + content;
            }
            if (!content.endsWith("}")) {
                content += "}";
            }

            String str = content.substring(2).trim();
            if (!str.startsWith(VAR_$_DATA_POINT)) {
                content = "#{" + VAR_$_DATA_POINT + str;
            }

            return content;
        }
    },

    /**
     * Adds only the missing delimiters, so "a+b" becomes "<%a+b%>".
     */
    EXPR_FUNCTION("3") {
        @Override
        public String getFormat(String content) {
            if (content == null) {
                return null;
            }
            content = content.trim();
            if (!content.startsWith("<%")) {
                content = "<%" + content;
            }

            if (!content.endsWith("%>")) {
                content += "%>";
            }

            return content;
        }
    };

    private final String code;

    /**
     * These two match Constants.$_DATA and Constants.$_DATA_POINT.
     */
    public static final String VAR_$_DATA = "$data";
    public static final String VAR_$_DATA_POINT = "$data.";

    TargetParamFormat(String code) {
        this.code = code;
    }

    public abstract String getFormat(String content);

    public static String format(String content, String code) {
        if (content == null) {
            return null;
        }
        return getTargetParamFormat(code).getFormat(content);
    }

    /**
     * The comparison is exact, so a null or unknown code such as "4" throws KemException with
     * CommonError.
     */
    private static TargetParamFormat getTargetParamFormat(String code) {
        return Arrays.stream(TargetParamFormat.values())
                .filter(it -> it.code.equals(code))
                .findFirst()
                .orElseThrow(() -> new KemException(KemCommonError.CommonError, "“" + code + "” is not supported"));
    }
}
