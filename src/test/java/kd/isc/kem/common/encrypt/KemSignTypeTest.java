/*
 * Recomputes each KemSignType signature with the JDK and compares the two. The signed text is the
 * key, timestamp, nonce and body joined with no separators, and the digest is written as lowercase
 * hex.
 */
package kd.isc.kem.common.encrypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

import kd.isc.kem.common.exception.KemException;

class KemSignTypeTest {

    private static final String BODY = "{\"id\":1}";

    @Test
    void hmacSha256SignsKeyTimestampNonceAndBody() throws Exception {
        String key = KemSignType.HMAC_SHA_256.getKey();
        // The HMAC key is 32 bytes, encoded as base64.
        assertEquals(32, Base64.getDecoder().decode(key).length);
        Mac mac = Mac.getInstance("HmacSHA256");
        // The HMAC secret is the UTF-8 text of the base64 key, not its decoded bytes.
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The key is also the first part of the signed message.
        String expected = HexFormat.of().formatHex(mac.doFinal((key + "1700" + "n1" + BODY).getBytes(StandardCharsets.UTF_8)));
        assertEquals(expected, KemSignType.HMAC_SHA_256.sign(key, "1700", "n1", BODY));
    }

    @Test
    void sha256AndUnsign() throws Exception {
        String key = KemSignType.SHA_256.getKey();
        // SHA_256 is a plain digest; the key enters only as part of the message.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((key + "1700" + "n1" + BODY).getBytes(StandardCharsets.UTF_8));
        assertEquals(HexFormat.of().formatHex(digest), KemSignType.SHA_256.sign(key, "1700", "n1", BODY));
        assertNull(KemSignType.UNSIGN.getKey());
        // UNSIGN has no key, and it returns the body unchanged even when the key is null.
        assertEquals(BODY, KemSignType.UNSIGN.sign(null, "1700", "n1", BODY));
    }

    @Test
    void looksUpByCode() {
        assertEquals(KemSignType.SHA_256, KemSignType.getSignType("2"));
        KemException e = assertThrows(KemException.class, () -> KemSignType.getSignType("3"));
        // Code 3 is unknown, so the lookup throws with a message that quotes the code.
        assertTrue(e.getMessage().contains("“3”"));
    }
}
