/*
 * Lists the supported symmetric ciphers by code and transformation, and gives each one key
 * generation checked against its allowed lengths, a random IV and key validation. It also offers
 * encrypt and decrypt in raw or Base64 form. Every encrypt and decrypt call fetches a shared
 * encryptor from KemSignEncryptHelper and forwards to it, and encryption returns the IV alongside
 * the ciphertext in an EncryptModel. UNSUPPORTED is the fallback for unknown lookups and throws
 * UnsupportedOperationException from every operation it overrides.
 */
package kd.isc.kem.common.encrypt;

import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import kd.sdk.annotation.SdkInternal;

/**
 * 加密类型
 */
@SdkInternal
public enum KemEncryptType {

    /**
     * AES CBC/PKCS5Padding
     */
    AES_CBC_PKCS5Padding("1", "AES", "AES/CBC/PKCS5Padding") {
        @Override
        public int[] lens() {
            // aes可以有128 192 256位的加密方式
            return new int[]{128, 192, 256};
        }
    },
    SM4_CBC_PKCS5Padding("2", "SM4", "SM4/CBC/PKCS5Padding") {
        @Override
        public int[] lens() {
            // 国密算法sm4只有128位的加密方式
            return new int[]{128};
        }
    },
    /**
     * Its null algorithm and transformation make it the value getEncryptType returns for unknown
     * input, so callers test for this constant rather than for null.
     */
    UNSUPPORTED("-1", null, null) {
        @Override
        public String getKey(int length) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getRandomIv() {
            throw new UnsupportedOperationException();
        }

        @Override
        public EncryptModel<byte[], byte[]> encrypt(byte[] originalData, byte[] keyBytes, byte[] ivBytes) {
            throw new UnsupportedOperationException();
        }

        @Override
        public EncryptModel<String, String> encryptBase64(String originalStr, String key) {
            throw new UnsupportedOperationException();
        }

        @Override
        public EncryptModel<String, String> encryptBase64(String originalStr, String key, String ivBase64) {
            throw new UnsupportedOperationException();
        }

        @Override
        public byte[] decrypt(byte[] encrypt, byte[] key, byte[] iv) {
            throw new UnsupportedOperationException();
        }

        @Override
        public byte[] decryptBase64(String encryptBase64, String key, String ivBase64) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int[] lens() {
            throw new UnsupportedOperationException();
        }

        @Override
        public KemEncryptor getEncryptor() {
            throw new UnsupportedOperationException();
        }
    };

    private final String code;
    /**
     * AES
     */
    private final String algorithm;
    /**
     * AES/CBC/PKCS5Padding
     */
    private final String transformation;


    /**
     * Example: AES with 192 is found in lens() and yields a fresh 24-byte key as Base64; SM4 with
     * 256 is not listed and raises IllegalArgumentException before any key is made.
     */
    public String getKey(int keyLength) {
        boolean isSupport = false;
        for (int len : lens()) {
            if (len == keyLength) {
                isSupport = true;
                break;
            }
        }
        if (!isSupport) {
            throw new IllegalArgumentException(this.name() + "： not support the key length " + keyLength);
        }
        return KemSignEncryptHelper.getBase64EncodeKey(this.algorithm(), keyLength);
    }

    public String getRandomIv() {
        return KemSignEncryptHelper.getBase64EncodeRandomIv(this.ivLen());
    }

    /**
     * Uses the strict JDK decoder, so a null or malformed string becomes IllegalArgumentException;
     * the decoded size must equal keyLength / 8 bytes, e.g. 256 bits requires exactly 32 bytes.
     */
    public void validBase64Key(String base64Key, int keyLength) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64Key);
        } catch (Exception e) {
            throw new IllegalArgumentException(this.name() + "： the key must be Base64 encoded", e);
        }
        if (bytes.length != keyLength / 8) {
            throw new IllegalArgumentException(this.name() + "： the key length must be " + keyLength + " bits");
        }
    }

    public EncryptModel<byte[], byte[]> encrypt(byte[] originalData, byte[] key, byte[] iv) {
        // The IV length passed on matters only when the helper has no shared encryptor for this
        // type; a null iv is passed as length -1. The model carries back the same iv array the
        // caller gave.
        byte[] encrypt = KemSignEncryptHelper.getEncryptor(this, transformation, getIvLength(iv)).encrypt(originalData, key, iv);
        return EncryptModel.of(iv, encrypt);
    }

    public EncryptModel<String, String> encryptBase64(String originalStr, String key) {
        // A fresh 16-byte IV is generated per call and returned in the model, so the caller must
        // store it next to the ciphertext for decryptBase64.
        String ivBase64 = getRandomIv();
        return encryptBase64(originalStr, key, ivBase64);
    }

    public EncryptModel<String, String> encryptBase64(String originalStr, String key, String ivBase64) {
        // key and ivBase64 are both Base64 text, and the returned ciphertext is Base64 as well.
        String encryptBase64 = KemSignEncryptHelper.getEncryptor(this, this.transformation, getIvLengthBase64(ivBase64))
                .encryptBase64(originalStr, key, ivBase64);
        return EncryptModel.of(ivBase64, encryptBase64);
    }

    public byte[] decrypt(byte[] bytes, byte[] key, byte[] ivBytes) {
        return KemSignEncryptHelper.getEncryptor(this, transformation, getIvLength(ivBytes)).decrypt(bytes, key, ivBytes);
    }

    public byte[] decryptBase64(String encryptBase64, String key, String ivBase64) {
        return KemSignEncryptHelper.getEncryptor(this, this.transformation, getIvLengthBase64(ivBase64))
                .deCrpBase64(encryptBase64, key, ivBase64);
    }


    public abstract int[] lens();

    public int ivLen() {
        // AES and SM4 both use a 16-byte block, so CBC needs a 16-byte IV; this value also becomes
        // the encryptor's ivLength, which turns IV use on.
        return 16;
    }

    public KemEncryptor getEncryptor() {
        return new KemEncryptor(this);
    }

    KemEncryptType(String code, String algorithm, String transformation) {
        this.code = code;
        this.algorithm = algorithm;
        this.transformation = transformation;
    }


    public String getCode() {
        return code;
    }

    public String transformation() {
        return transformation;
    }

    public String algorithm() {
        return algorithm;
    }


    /**
     * 获取加密类型
     *
     * @param codeOrTransformation 编码或加密算法
     * @return 加密类型
     */
    public static KemEncryptType getEncryptType(String codeOrTransformation) {
        // Matches either the code or the full transformation, e.g. "2" and "SM4/CBC/PKCS5Padding"
        // both give SM4_CBC_PKCS5Padding; anything else, null included, gives UNSUPPORTED rather
        // than an exception.
        return Arrays.stream(KemEncryptType.values())
                .filter(it -> it.getCode().equals(codeOrTransformation) || Objects.equals(it.transformation, codeOrTransformation)).findFirst().orElse(UNSUPPORTED);
    }

    private static int getIvLengthBase64(String ivBase64) {
        // Uses the commons-codec decoder, the same one the encryptor applies to the IV, unlike the
        // strict JDK decoder in validBase64Key.
        byte[] iv = org.apache.commons.codec.binary.Base64.decodeBase64(ivBase64);
        return getIvLength(iv);
    }

    private static int getIvLength(byte[] iv) {
        return iv == null ? -1 : iv.length;
    }

}
