/*
 * Concrete encryptor that takes algorithm, transformation and IV length from a KemEncryptType, or
 * directly through the protected constructor used for custom transformations; the string constants
 * repeat the enum's values.
 */
package kd.isc.kem.common.encrypt;

public class KemEncryptor extends BaseKemEncryptor {

    public static final String AES = "AES";

    public static final String SM4 = "SM4";

    public static final String AES_CBC_PKCS5Padding = "AES/CBC/PKCS5Padding";

    public static final String SM4_CBC_PKCS5Padding = "SM4/CBC/PKCS5Padding";

    /**
     * ivLen() is 16 for both AES and SM4, so encryptors built from these types expect an IV on
     * every call.
     */
    public KemEncryptor(KemEncryptType encryptType) {
        this(encryptType.algorithm(), encryptType.transformation(), encryptType.ivLen());
    }


    protected KemEncryptor(String algorithm, String transformation, int ivLength) {
        super(algorithm, transformation, ivLength);
    }
}
