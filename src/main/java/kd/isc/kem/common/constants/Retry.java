/*
 * Retry policy stored as an int code: RETRIES_3 is 1 and NO_RETRY is 3, and no constant uses 2.
 * getRetry looks up a code and throws KemException with CommonError for any other value, including
 * 2.
 */
package kd.isc.kem.common.constants;

import java.util.Arrays;

import kd.isc.kem.common.exception.KemCommonError;
import kd.isc.kem.common.exception.KemException;

/**
 * 重试
 */
public enum Retry {

    RETRIES_3(1),
    NO_RETRY(3);

    private final int code;

    Retry(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public static Retry getRetry(int code) {
        return Arrays.stream(Retry.values())
                .filter(it -> it.getCode() == code)
                .findFirst()
                .orElseThrow(() -> new KemException(KemCommonError.CommonError, "Retry code “" + code + "” is not supported"));
    }
}
