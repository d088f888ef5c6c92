/*
 * Wraps one JCA cipher from the provider registered as "BC" per instance and exposes byte and
 * Base64 encrypt/decrypt over it. The public methods check for null input, decode Base64
 * arguments, then delegate to encrypt0 or decrypt0. Those reinitialize the shared cipher with the
 * given key and, when an IV length was configured, the given IV, all under one lock. Any failure
 * in the byte-level paths is logged and rethrown as EncryptException. The key-string, random-IV
 * and keySize-based overloads throw UnsupportedOperationException.
 */
package kd.isc.kem.common.encrypt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Collections;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kd.bos.crypto.impl.AbstractEncryptor;
import kd.bos.encrypt.EncryptException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.sdk.annotation.SdkInternal;

import org.apache.commons.codec.binary.Base64;

/**
 *  加解密算法实现父类
 */
@SdkInternal
public abstract class BaseKemEncryptor extends AbstractEncryptor {
    private static final Log LOG = LogFactory.getLog(BaseKemEncryptor.class);

    /**
     * Guards the single cipher below: init followed by doFinal must run as one unit, otherwise a
     * concurrent call could replace the key or mode between the two steps.
     */
    private final Object LOCKER = new Object();


    private final String algorithm;
    private final String transformation;
    private final int ivLength;
    /**
     * Built once in the constructor and reused by every call; it keeps state between init and
     * doFinal, which is why it is only used under LOCKER.
     */
    private final Cipher cipher;
    /**
     * True when ivLength is positive; it decides whether init receives an IvParameterSpec built
     * from the caller's IV or only the key.
     */
    private final boolean isNeedIv;


    public BaseKemEncryptor(String algorithm, String transformation, int ivLength) {
        this.algorithm = algorithm;
        this.transformation = transformation;
        this.ivLength = ivLength;
        this.isNeedIv = ivLength > 0;
        // Creating the cipher here makes a missing "BC" provider or an unknown transformation fail
        // at construction with EncryptException, not on the first encrypt.
        this.cipher = createCipher();
    }

    /**
     * a new cipher
     *
     * @return
     */
    private Cipher createCipher() {
        try {
            // Requires the provider named "BC" to be registered already; KemSignEncryptHelper's
            // static block registers BouncyCastle before building its encryptors.
            return Cipher.getInstance(transformation, "BC");
        } catch (Exception e) {
            throw new EncryptException("create cipher error: " + e.getMessage(), e);
        }
    }

    /**
     * get cipher
     *
     * @return a new cipher
     */
    public synchronized Cipher getCipher() {
        // Each call returns a fresh Cipher unrelated to the shared one, so a caller can use it
        // without LOCKER.
        return createCipher();
    }

    /**
     * return Base64 encode 返回字符串用Base64，兼容http传输
     *
     * @param iv
     * @param encryptBytes
     * @return
     */
    protected String result(byte[] iv, byte[] encryptBytes) {
        // Returns only the Base64 of the ciphertext; the iv argument is not part of the output, so
        // callers must keep the IV separately to decrypt.
        return Base64.encodeBase64String(encryptBytes);
    }

    /**
     * 不支持，始终抛出 UnsupportedOperationException
     */
    @Deprecated
    @Override
    public String encrypt(String originalStr, String keyStr, int keySize) throws EncryptException {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] encrypt(byte[] originalData, byte[] key, byte[] iv) throws EncryptException {
        // Null plaintext gives null without touching the cipher; key and iv get no such check.
        if (originalData == null) {
            return null;
        }
        try {
            return encrypt0(originalData, key, iv);
        } catch (Throwable t) {
            // log for debug
            LOG.error("encrypt error", t);
            // Catching Throwable means errors such as a null IV (rejected by IvParameterSpec) or a
            // wrong key size also arrive as EncryptException, with the cause kept.
            throw new EncryptException("encrypt error " + t.getMessage(), t);
        }
    }

    @Override
    public String encryptBase64(String originalStr, String key, String iv) throws EncryptException {
        if (originalStr == null) {
            return null;
        }

        // Key and IV arrive Base64 encoded and go through the commons-codec decoder; the plaintext
        // is taken as UTF-8, so deCrpBase64 hands back UTF-8 bytes the caller must turn into a
        // String.
        byte[] keyBytes = Base64.decodeBase64(key);
        byte[] ivBytes = Base64.decodeBase64(iv);

        byte[] encryptBytes = encrypt(originalStr.getBytes(StandardCharsets.UTF_8), keyBytes, ivBytes);

        // encode base64 result
        return Base64.encodeBase64String(encryptBytes);
    }

    /**
     * 使用共享的 cipher 加密，需要 IV 时使用传入的 iv
     *
     * @param originalData
     * @param unDecodeKey
     * @param iv
     * @return
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws InvalidAlgorithmParameterException
     * @throws IOException
     */
    protected byte[] encrypt0(byte[] originalData, byte[] unDecodeKey, byte[] iv)
	    throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
	    InvalidAlgorithmParameterException, IOException {
	// Example: an AES encryptor built with ivLength 16 takes the first branch, so a 16-byte key
	// and 16-byte IV give AES-128-CBC, while a 32-byte key gives AES-256 under the same cipher.
	synchronized (LOCKER) {
	    if (this.isNeedIv) {
		this.cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(unDecodeKey, algorithm), getIvSpec(iv));
	    } else {
		this.cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(unDecodeKey, algorithm));
	    }
	    // doFinal completes the operation and leaves the cipher ready for the next init by another
	    // caller.
	    return this.cipher.doFinal(originalData);
	}
    }

    /**
     * 不支持，始终抛出 UnsupportedOperationException
     */
    protected byte[] encrypt0(Cipher cipher, String originalStr, byte[] unDecodeKey, byte[] iv)
	    throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
	    InvalidAlgorithmParameterException, IOException {
	throw new UnsupportedOperationException();
    }

    /**
     * 不支持，始终抛出 UnsupportedOperationException
     */
    @Deprecated
    @Override
    public String decrypt(String encryptStr, String keyStr, int keySize) throws EncryptException {
	throw new UnsupportedOperationException();
    }

    @Override
    public byte[] decrypt(byte[] encryptData, byte[] key, byte[] iv) throws EncryptException {
	// Unlike encrypt, there is no null check here: null ciphertext reaches doFinal, which rejects
	// it, and the error comes back as EncryptException.
	try {
	    return decrypt0(encryptData, key, iv);
	} catch (Throwable t) {
	    LOG.error("decrypt error", t);
	    throw new EncryptException("decrypt error: " + t.getMessage(), t);
	}
    }

    @Override
    public byte[] deCrpBase64(String encryptBase64, String keyBase64, String ivBase64) throws EncryptException {
	// Only a null ciphertext string short-circuits; key and IV are decoded as given.
	if (encryptBase64 == null) {
	    return null;
	}

	byte[] keyBytes = Base64.decodeBase64(keyBase64);
	byte[] iv = Base64.decodeBase64(ivBase64);
	byte[] encryptData = Base64.decodeBase64(encryptBase64);

	return decrypt(encryptData, keyBytes, iv);
    }

    /**
     * 使用共享的 cipher 解密，需要 IV 时使用传入的 iv
     *
     * @param encryptData
     * @param unDecodeKey
     * @param iv
     * @return
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws InvalidAlgorithmParameterException
     * @throws IOException
     */
    protected byte[] decrypt0(byte[] encryptData, byte[] unDecodeKey, byte[] iv)
	    throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
	    InvalidAlgorithmParameterException, IOException {
	synchronized (LOCKER) {
	    // The IV must be the one used to encrypt, since CBC decryption of the first block depends
	    // on it; a wrong key or IV usually shows up as a padding error from doFinal.
	    if (isNeedIv) {
		this.cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(unDecodeKey, algorithm), getIvSpec(iv));
	    } else {
		this.cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(unDecodeKey, algorithm));
	    }

	    return this.cipher.doFinal(encryptData);
	}
    }

    protected String decrypt0(Cipher cipher, byte[] encryptData, byte[] unDecodeKey, byte[] iv)
	    throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
	    InvalidAlgorithmParameterException, IOException {
	throw new UnsupportedOperationException();
    }

    protected byte[] getKeyFromString(String encoded, int keySize) throws EncryptException {
	throw new UnsupportedOperationException();
    }

    protected byte[] getIvFromString(String encoded, int keySize) throws EncryptException {
	throw new UnsupportedOperationException();
    }


    /**
     * 不支持，始终抛出 UnsupportedOperationException
     *
     * @return
     * @throws EncryptException
     */
    protected byte[] getRandomIv() throws EncryptException {
	throw new UnsupportedOperationException();
    }

    private IvParameterSpec getIvSpec(byte[] bytesIV) {
	// IvParameterSpec rejects a null array, so a missing IV fails here whenever ivLength is
	// positive.
	return new IvParameterSpec(bytesIV);
    }

    public String transformation() {
	return transformation;
    }

    @Override
    public List<Integer> supportLength() {
	return Collections.singletonList(128);
    }
}
