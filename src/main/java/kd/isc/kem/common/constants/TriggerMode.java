/*
 * How a subscription's delivery is triggered, stored as an int code: REGULAR is 1 and CRON is 2.
 * getTriggerMode maps a code back to its constant and throws KemException with CommonError for any
 * other code, such as 0.
 */
package kd.isc.kem.common.constants;

import java.util.Arrays;

import kd.isc.kem.common.exception.KemCommonError;
import kd.isc.kem.common.exception.KemException;

public enum TriggerMode {

    /**
     * 常规
     */
    REGULAR(1),

    /**
     * CRON 表达式方式投放
     */
    CRON(2);

    private final int code;

    TriggerMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public static TriggerMode getTriggerMode(int code) {
        return Arrays.stream(TriggerMode.values())
                .filter(it -> it.getCode() == code)
                .findFirst()
                .orElseThrow(() -> new KemException(KemCommonError.CommonError, "TriggerMode code “" + code + "” is not supported"));
    }
}
