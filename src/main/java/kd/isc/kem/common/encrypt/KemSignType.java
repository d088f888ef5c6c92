/*
 * Names the supported request-signing modes by code. Each constant supplies a fresh Base64 key and
 * a sign method that delegates to KemSignEncryptHelper over timestamp, nonce and body. getSignType
 * maps a stored code back to its constant.
 */
package kd.isc.kem.common.encrypt;

import java.util.Arrays;

import kd.isc.kem.common.exception.KemCommonError;
import kd.isc.kem.common.exception.KemException;
import kd.sdk.annotation.SdkInternal;

/**
 * 签名类型
 */
@SdkInternal
public enum KemSignType {

    /**
     * 不加签
     */
    UNSIGN("0") {
        @Override
        public String getKey() {
            return null;
        }

        // UNSIGN ignores key, timestamp and nonce, and its result equals bodyString; its getKey
        // gives null.
        @Override
        public String sign(String signKey, String timestamp, String nonce, String bodyString) {
            // 不签名直接返回 bodyString
            return bodyString;
        }
    },
    /**
     * HmacSHA256 签名
     */
    HMAC_SHA_256("1") {
        @Override
        public String getKey() {
            return KemSignEncryptHelper.getBase64EncodeHmacSHA256Key();
        }

        @Override
        public String sign(String signKey, String timestamp, String nonce, String bodyString) {
            return KemSignEncryptHelper.getHmacSha256Sign(signKey, timestamp, nonce, bodyString);
        }
    },
    /**
     * SHA256 签名
     */
    SHA_256("2") {
        @Override
        public String getKey() {
            return KemSignEncryptHelper.getBase64EncodeSHA256Key();
        }

        @Override
        public String sign(String signKey, String timestamp, String nonce, String bodyString) {
            return KemSignEncryptHelper.getSha256Sign(signKey, timestamp, nonce, bodyString);
        }
    };


    private final String code;

    public abstract String getKey();

    public abstract String sign(String signKey, String timestamp, String nonce, String bodyString);


    KemSignType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Only an exact code match succeeds, e.g. "1" gives HMAC_SHA_256; a null or unknown code
     * raises KemException instead of a default, unlike KemEncryptType.getEncryptType.
     */
    public static KemSignType getSignType(String code) {
        return Arrays.stream(KemSignType.values())
                .filter(it -> it.getCode().equals(code))
                .findFirst()
                .orElseThrow(() -> new KemException(KemCommonError.CommonError, "SignType code “" + code + "” is not supported"));
    }
}
