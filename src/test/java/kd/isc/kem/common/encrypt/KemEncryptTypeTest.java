/*
 * Sends text and bytes through the two supported CBC cipher types and back. Also checks that a
 * wrong key fails, that bad keys and the unsupported type are refused, and that a type can be
 * found by code or by transformation. In the string API keys and IVs travel as base64; in the byte
 * API they travel as raw bytes. encrypt returns an EncryptModel that holds the ciphertext and the
 * IV that decrypt needs.
 */
package kd.isc.kem.common.encrypt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import kd.bos.encrypt.EncryptException;

class KemEncryptTypeTest {

    /**
     * Mixes Chinese, ASCII and JSON, so multi-byte UTF-8 is part of the round trip.
     */
    private static final String TEXT = "事件 payload {\"a\":1}";

    @ParameterizedTest
    @EnumSource(value = KemEncryptType.class, names = {"AES_CBC_PKCS5Padding", "SM4_CBC_PKCS5Padding"})
    void base64TextRoundTrips(KemEncryptType type) {
        String key = type.getKey(128);
        // A key made by getKey at the same size passes validation without throwing.
        type.validBase64Key(key, 128);
        EncryptModel<String, String> model = type.encryptBase64(TEXT, key);
        // The IV is 16 bytes, the block size of both AES and SM4.
        assertEquals(16, Base64.getDecoder().decode(model.getIv()).length);
        assertNotEquals(TEXT, model.getEncrypt());
        byte[] plain = type.decryptBase64(model.getEncrypt(), key, model.getIv());
        assertEquals(TEXT, new String(plain, StandardCharsets.UTF_8));
    }

    @ParameterizedTest
    @EnumSource(value = KemEncryptType.class, names = {"AES_CBC_PKCS5Padding", "SM4_CBC_PKCS5Padding"})
    void bytesRoundTripAndWrongKeyFails(KemEncryptType type) {
        byte[] key = Base64.getDecoder().decode(type.getKey(128));
        byte[] iv = Base64.getDecoder().decode(type.getRandomIv());
        EncryptModel<byte[], byte[]> model = type.encrypt(TEXT.getBytes(StandardCharsets.UTF_8), key, iv);
        // The IV is taken from the model, as returned by encrypt.
        assertArrayEquals(TEXT.getBytes(StandardCharsets.UTF_8), type.decrypt(model.getEncrypt(), key, model.getIv()));
        // binary data that is not valid UTF-8 must come back unchanged
        byte[] binary = {(byte) 0xFF, 0, (byte) 0xC3, (byte) 0x80, (byte) 0xFE};
        // The byte API never passes through text, so bytes that are invalid as UTF-8 come back
        // unchanged.
        assertArrayEquals(binary, type.decrypt(type.encrypt(binary, key, iv).getEncrypt(), key, iv));
        // fixed keys and iv, so that the wrong key's padding check fails every run
        byte[] fixedIv = new byte[16];
        byte[] encrypted = type.encrypt(TEXT.getBytes(StandardCharsets.UTF_8), filled(1), fixedIv).getEncrypt();
        assertThrows(EncryptException.class, () -> type.decrypt(encrypted, filled(2), fixedIv));
    }

    /**
     * Makes a 16-byte key with every byte set to value, so 1 and 2 give two different fixed
     * 128-bit keys.
     */
    private static byte[] filled(int value) {
        byte[] key = new byte[16];
        Arrays.fill(key, (byte) value);
        return key;
    }

    @Test
    void refusesBadKeysAndUnsupported() {
        KemEncryptType sm4 = KemEncryptType.SM4_CBC_PKCS5Padding;
        // SM4 refuses a 256-bit key size.
        assertThrows(IllegalArgumentException.class, () -> sm4.getKey(256));
        assertThrows(IllegalArgumentException.class, () -> sm4.validBase64Key("not base64!", 128));
        // A well-formed 256-bit AES key still fails SM4's 128-bit check, so the length is checked
        // and not only the base64 form.
        assertThrows(IllegalArgumentException.class, () -> sm4.validBase64Key(KemEncryptType.AES_CBC_PKCS5Padding.getKey(256), 128));
        assertThrows(UnsupportedOperationException.class, () -> KemEncryptType.UNSUPPORTED.getKey(128));
        // UNSUPPORTED throws on key creation and on encryption alike.
        assertThrows(UnsupportedOperationException.class, () -> KemEncryptType.UNSUPPORTED.encryptBase64(TEXT, "a2V5"));
    }

    @Test
    void findsTypeByCodeOrTransformation() {
        assertEquals(KemEncryptType.AES_CBC_PKCS5Padding, KemEncryptType.getEncryptType("1"));
        assertEquals(KemEncryptType.SM4_CBC_PKCS5Padding, KemEncryptType.getEncryptType("SM4/CBC/PKCS5Padding"));
        // An unknown transformation gives UNSUPPORTED instead of throwing, unlike
        // KemSignType.getSignType.
        assertEquals(KemEncryptType.UNSUPPORTED, KemEncryptType.getEncryptType("DES/CBC/PKCS5Padding"));
    }
}
