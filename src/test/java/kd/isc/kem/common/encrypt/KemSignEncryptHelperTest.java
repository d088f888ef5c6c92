/*
 * Checks KemSignEncryptHelper's encoding of stored passwords, its md5 helper, and its making and
 * decoding of base64 keys. Results are compared with JDK Mac output and with decoded byte lengths.
 */
package kd.isc.kem.common.encrypt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class KemSignEncryptHelperTest {

    @Test
    void encodesAndDecodesStoredPasswords() {
        String encoded = KemSignEncryptHelper.encode("secret");
        assertNotEquals("secret", encoded);
        // Encoded text is recognised by isEncrypted, and plain text is not.
        assertTrue(KemSignEncryptHelper.isEncrypted(encoded));
        assertFalse(KemSignEncryptHelper.isEncrypted("secret"));
        assertEquals("secret", KemSignEncryptHelper.decode(encoded));
    }

    @Test
    void md5IsHmacMd5KeyedByTheText() throws Exception {
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec("abc".getBytes(StandardCharsets.UTF_8), "HmacMD5"));
        // Despite the method's name, the expected value is HMAC-MD5 with the text as both key and
        // message, written as lowercase hex.
        assertEquals(HexFormat.of().formatHex(mac.doFinal("abc".getBytes(StandardCharsets.UTF_8))), KemSignEncryptHelper.md5("abc"));
    }

    @Test
    void makesAndDecodesBase64Keys() {
        // Decoded lengths: an SM4 128-bit key gives 16 bytes, and both the AES 256-bit key and the
        // SHA-256 key give 32 bytes.
        assertEquals(16, KemSignEncryptHelper.getBase64DecodeKey(KemSignEncryptHelper.getBase64EncodeSM4Key128()).length);
        assertEquals(32, KemSignEncryptHelper.getBase64DecodeKey(KemSignEncryptHelper.getBase64EncodeAESKey256()).length);
        assertEquals(32, KemSignEncryptHelper.getBase64DecodeKey(KemSignEncryptHelper.getBase64EncodeSHA256Key()).length);
        assertArrayEquals(new byte[]{0, 1, 2}, KemSignEncryptHelper.getBase64DecodeKey("AAEC"));
        // An empty string gives null, not an empty array.
        assertNull(KemSignEncryptHelper.getBase64DecodeKey(""));
    }
}
