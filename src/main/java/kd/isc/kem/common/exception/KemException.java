/*
 * Runtime exception that carries a string error code next to its message. The varargs constructors
 * fill the numbered {n} placeholders from their arguments before the message reaches
 * RuntimeException. The enum constructor keeps the message unchanged and uses the constant's name
 * as the code.
 */
package kd.isc.kem.common.exception;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * KEM 异常，message 中的 {0}、{1}… 依次由参数填充
 */
public class KemException extends RuntimeException {

    /**
     * Only decimal digits inside braces match, so text such as {name} stays as written.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)}");

    private final String code;

    public KemException(KemCommonError error, String message) {
        super(message);
        this.code = error.name();
    }

    public KemException(String code, String pattern, Object... args) {
        this(null, code, pattern, args);
    }

    public KemException(Throwable cause, String code, String pattern, Object... args) {
        super(fill(pattern, args), cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Replaces each {n} that has an argument with that argument's text, in one pass.
     */
    private static String fill(String pattern, Object... args) {
        Matcher matcher = PLACEHOLDER.matcher(pattern);
        StringBuffer message = new StringBuffer();
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1));
            // With the pattern "bad {0} at {2}" and the single argument "x", the result is "bad x
            // at {2}", because a placeholder with no argument stays as it is. A null argument
            // becomes "null".
            String text = index < args.length ? String.valueOf(args[index]) : matcher.group();
            // Quoting stops a $ or \ inside the argument text from being read as a group
            // reference.
            matcher.appendReplacement(message, Matcher.quoteReplacement(text));
        }
        return matcher.appendTail(message).toString();
    }
}
