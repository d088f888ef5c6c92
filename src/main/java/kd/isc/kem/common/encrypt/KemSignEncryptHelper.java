/*
 * Holds the process-wide encryptor cache and the key, IV and signature utilities used by
 * KemEncryptType and KemSignType. Its static block registers the BouncyCastle provider first and
 * then builds one encryptor per supported KemEncryptType, so the "BC" lookups in those encryptors
 * and in key generation succeed. Signing concatenates key, timestamp, nonce and body and hashes
 * that string with Guava, giving lowercase hex. Key and IV generators draw from one shared
 * SecureRandom and return Base64 text; the password encode and decode methods forward to
 * Encrypters.
 */
package kd.isc.kem.common.encrypt;

import com.google.common.collect.Maps;
import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import kd.bos.encrypt.EncryptException;
import kd.bos.encrypt.Encrypters;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.StringUtils;
import kd.sdk.annotation.SdkInternal;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

@SdkInternal
public class KemSignEncryptHelper {

    private static final Log LOG = LogFactory.getLog(KemSignEncryptHelper.class);


    /**
     * One generator is shared by key and IV creation; both of those users synchronize on the
     * class.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();
    /**
     * Filled only in the static block and only read afterwards; the custom map below is read and
     * written only inside the synchronized getEncryptor.
     */
    private static final Map<KemEncryptType, KemEncryptor> ENCRYPTOR_MAP = Maps.newHashMap();
    private static final Map<String, KemEncryptor> CUSTOM_ENCRYPTOR_MAP = Maps.newHashMap();

    static {
        LOG.info("--------begin init kem encryptor--------");
        // Must come before the loop, because each KemEncryptor builds its cipher in its
        // constructor with provider "BC".
        Security.addProvider(new BouncyCastleProvider());
        try {
            for (KemEncryptType type : KemEncryptType.values()) {
                if (KemEncryptType.UNSUPPORTED != type) {
                    ENCRYPTOR_MAP.put(type, type.getEncryptor());
                }
            }
        } catch (Exception e) {
            // A failure here aborts initialization of this class, so every later use of the helper
            // fails as well.
            throw new EncryptException(e);
        }
        LOG.info("========kem encryptor all loaded=========:" + ENCRYPTOR_MAP.keySet());


    }


    public static synchronized BaseKemEncryptor getEncryptor(KemEncryptType encryptType, String transformation, int ivLength) {
        // Supported types resolve to the prebuilt encryptor, whose IV setting comes from ivLen(),
        // so transformation and ivLength are ignored for them.
        KemEncryptor encryptor = ENCRYPTOR_MAP.get(encryptType);
        if (encryptor == null) {
            // Other types get one encryptor per transformation, created on first use; later calls
            // with the same transformation reuse it even when ivLength differs.
            encryptor = CUSTOM_ENCRYPTOR_MAP.computeIfAbsent(transformation, it -> {
                // The algorithm is the text before the first '/', e.g. "AES/CBC/PKCS5Padding"
                // gives "AES"; a transformation without '/' makes indexOf return -1 and substring
                // throw.
                String algorithm = transformation.substring(0, transformation.indexOf('/'));
                return new KemEncryptor(algorithm, transformation, ivLength);
            });
        }
        return encryptor;

    }


    public static final String HmacSHA256 = "HmacSHA256";

    public static String getHmacSha256Sign(String key, String sysTime, String nonce, String bodyString) {
        // Example: key "k", sysTime "1", nonce "n" and body "{}" give the content "k1n{}", which
        // is then hashed; for HMAC the key is both part of the content and the MAC key.
        String content = getSignContent(key, sysTime, nonce, bodyString);
        return getHmacSha256Sign(key, content);
    }

    public static String getSha256Sign(String key, String sysTime, String nonce, String bodyString) {
        String content = getSignContent(key, sysTime, nonce, bodyString);
        return getSha256Sign(content);
    }

    /**
     * The UTF-8 bytes of the key string serve directly as the HMAC key, without Base64 decoding;
     * Guava's HashCode.toString renders the digest as lowercase hex.
     */
    public static String getHmacSha256Sign(String key, String content) {
        // hmacSha256
        return Hashing.hmacSha256(key.getBytes(StandardCharsets.UTF_8))
                .hashString(content, StandardCharsets.UTF_8).toString();
    }

    /**
     * Plain digest with no key input; the key affects the result only through getSignContent.
     */
    public static String getSha256Sign(String content) {
        // sha256
        return Hashing.sha256()
                .hashString(content, StandardCharsets.UTF_8).toString();
    }

    public static String getSignContent(String key, String sysTime, String nonce, String bodyString) {
        return key + sysTime + nonce + bodyString;
    }

    /**
     * @return Base64 编码的 HmacSHA256 密钥
     */
    public static String getBase64EncodeHmacSHA256Key() {
        byte[] hmacSHA256Key = getHmacSHA256Key();
        return Base64.encodeBase64String(hmacSHA256Key);
    }

    /**
     * @return
     * @see #getBase64EncodeHmacSHA256Key
     */
    public static String getBase64EncodeSHA256Key() {
        byte[] sha256Key = getSHA256Key();
        return Base64.encodeBase64String(sha256Key);
    }

    /**
     * @return
     * @see #getBase64EncodeHmacSHA256Key
     */
    public static String getBase64EncodeSM4Key128() {
        byte[] sm4Key128 = getSM4Key128();
        return Base64.encodeBase64String(sm4Key128);
    }

    /**
     * Base64 encoded string
     *
     * @return
     */
    public static String getBase64EncodeAESKey256() {
        byte[] aesKey256 = getAESKey256();
        return Base64.encodeBase64String(aesKey256);
    }

    /**
     * Base64 encoded string
     *
     * @return
     */
    public static String getBase64EncodeAESKey128() {
        byte[] aesKey128 = getAESKey128();
        return Base64.encodeBase64String(aesKey128);
    }

    /**
     * Base64 解码，空字符串返回 null
     *
     * @param base64EncodeKey
     */
    public static byte[] getBase64DecodeKey(String base64EncodeKey) {
        if (StringUtils.isNotEmpty(base64EncodeKey)) {
            return Base64.decodeBase64(base64EncodeKey);
        }
        return null;
    }

    /*
     * private
     */

    private static byte[] getHmacSHA256Key() {
        return getKey(HmacSHA256, 256);
    }

    private static byte[] getSHA256Key() {
        // Draws from the same HmacSHA256 key generator as getHmacSHA256Key, giving 256 random
        // bits.
        return getKey(HmacSHA256, 256);
    }

    private static byte[] getSM4Key128() {
        return getSM4Key(128);
    }

    private static byte[] getSM4Key(int keySize) {
        return getKey("SM4", keySize);
    }

    private static byte[] getAESKey256() {
        return getAESKey(256);
    }

    private static byte[] getAESKey128() {
        return getAESKey(128);
    }

    private static byte[] getAESKey(int keySize) {
        return getKey("AES", keySize);
    }

    /**
     * Base64 encoded string
     * Base64 encode
     *
     * @param algorithm
     * @param keySize
     * @return
     */
    public static String getBase64EncodeKey(String algorithm, int keySize) {
        // Example: ("AES", 128) produces 16 random bytes, which encode to a 24-character Base64
        // string.
        byte[] key = getKey(algorithm, keySize);
        return Base64.encodeBase64String(key);
    }


    private static byte[] getKey(String algorithm, int keySize) {
        return initKey(algorithm, keySize);
    }

    private static synchronized byte[] initKey(String algorithm, int keySize) {
        try {
            // Security.addProvider leaves the list unchanged and returns -1 when BouncyCastle is
            // already installed, so repeated calls do not stack providers.
            Security.addProvider(new BouncyCastleProvider());
            KeyGenerator kg = KeyGenerator.getInstance(algorithm, "BC");
            // The size must be one the algorithm's generator accepts, e.g. 128, 192 or 256 for
            // AES; anything else fails and is rethrown as EncryptException naming the algorithm
            // and size.
            kg.init(keySize, SECURE_RANDOM);
            //product key
            SecretKey secretKey = kg.generateKey();
            return secretKey.getEncoded();
        } catch (Exception e) {
            throw new EncryptException("create " + algorithm + "（" + keySize + "） key error: " + e.getMessage(), e);
        }
    }


    public static String getBase64EncodeRandomIv(int ivLength) {
        byte[] randomIv = getRandomIv(ivLength);
        return Base64.encodeBase64String(randomIv);
    }

    private static synchronized byte[] getRandomIv(int ivLength) throws EncryptException {
        try {
            // A zero length gives an empty IV; a negative one throws NegativeArraySizeException,
            // which is reported as EncryptException.
            byte[] bytesIV = new byte[ivLength];
            SECURE_RANDOM.nextBytes(bytesIV);
            return bytesIV;
        } catch (Exception e) {
            throw new EncryptException("An error has occurred when getting random IvKey", e);
        }
    }


    /**
     * 以字符串自身为密钥的 HmacMD5
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        // A null input throws NullPointerException from getBytes; the output is the lowercase hex
        // of a 16-byte HMAC-MD5, so it has 32 characters.
        return Hashing.hmacMd5(str.getBytes(StandardCharsets.UTF_8)).hashString(str, StandardCharsets.UTF_8).toString();
    }


    /**
     * 密码加密明文存取
     *
     * @param originalStr
     * @return 密文
     */
    public static String encode(String originalStr) {
        return Encrypters.encode(originalStr);

    }


    /**
     * 密码加密明文存取
     *
     * @param encodeStr
     * @return 解密的明文
     */
    public static String decode(String encodeStr) {
        return Encrypters.decode(encodeStr);
    }

    /**
     * 是否已加密
     *
     * @param str    被判定的字符串
     * @return 是否加密
     */
    public static boolean isEncrypted(String str) {
        return Encrypters.isEncrypted(str);
    }

}
