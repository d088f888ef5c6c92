package kd.isc.kem.common.exception;

/**
 * KEM 通用错误码
 */
public enum KemCommonError {

    /**
     * 通用错误
     */
    CommonError
}
