/*
 * Runs each public entry point once and prints the result: parameter type lookup and conversion,
 * formatting of a target parameter, signing, and an encrypt–decrypt round trip for two cipher
 * types. The loop needs the model that encryptBase64 returns, because decryptBase64 must get back
 * the same key and the IV that the model carries.
 */
import kd.isc.kem.common.constants.ParamType;
import kd.isc.kem.common.constants.TargetParamFormat;
import kd.isc.kem.common.encrypt.EncryptModel;
import kd.isc.kem.common.encrypt.KemEncryptType;
import kd.isc.kem.common.encrypt.KemSignType;

import java.nio.charset.StandardCharsets;

/**
 * Calls the library as a caller would and prints what it gives.
 */
public class Example {

    public static void main(String[] args) {
        ParamType type = ParamType.getParamType("int");
        System.out.println("type: " + type + " (" + type.getTypeName() + ")");
        // The text is JSON, so the quoted "42" is read as a JSON string and converted to the int
        // 42.
        System.out.println("validated: " + type.validator("age", "\"42\"", false));
        System.out.println("example: " + ParamType.DateTime.getJsonExample(true));

        // Code "2" marks a data reference, so the name becomes #{$data.name}.
        System.out.println("target: " + TargetParamFormat.format("name", "2"));

        String signKey = KemSignType.HMAC_SHA_256.getKey();
        // The signature is computed over the key, the timestamp, the nonce and the body, joined in
        // that order.
        System.out.println("sign: " + KemSignType.HMAC_SHA_256.sign(signKey, "1700000000000", "n1", "{\"a\":1}"));

        for (KemEncryptType encryptType : new KemEncryptType[]{KemEncryptType.AES_CBC_PKCS5Padding, KemEncryptType.SM4_CBC_PKCS5Padding}) {
            // 128 is the key size in bits, and the key comes back as base64.
            String key = encryptType.getKey(128);
            EncryptModel<String, String> model = encryptType.encryptBase64("hello kem", key);
            byte[] plain = encryptType.decryptBase64(model.getEncrypt(), key, model.getIv());
            System.out.println(encryptType + ": " + model.getEncrypt() + " -> " + new String(plain, StandardCharsets.UTF_8));
        }
    }
}
