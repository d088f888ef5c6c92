// Stand-in for the host platform's password store encryption: AES-GCM under a key made once per
// process (no key ships), the result marked with a prefix.
package kd.bos.encrypt;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class Encrypters {

    private static final String PREFIX = "{enc}";
    private static final int IV_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final SecretKey KEY = newKey();

    private Encrypters() {
    }

    public static String encode(String originalStr) {
        if (originalStr == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(originalStr.getBytes(StandardCharsets.UTF_8));
            byte[] all = ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
            return PREFIX + Base64.getEncoder().encodeToString(all);
        } catch (Exception e) {
            throw new EncryptException("encode error", e);
        }
    }

    /**
     * Text that encode did not mark is returned as it is.
     */
    public static String decode(String encodeStr) {
        if (!isEncrypted(encodeStr)) {
            return encodeStr;
        }
        try {
            byte[] all = Base64.getDecoder().decode(encodeStr.substring(PREFIX.length()));
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(all, IV_LENGTH));
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new EncryptException("decode error", e);
        }
    }

    public static boolean isEncrypted(String str) {
        return str != null && str.startsWith(PREFIX);
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, KEY, new GCMParameterSpec(128, iv));
        return cipher;
    }

    private static SecretKey newKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128, RANDOM);
            return generator.generateKey();
        } catch (Exception e) {
            throw new EncryptException("key error", e);
        }
    }
}
