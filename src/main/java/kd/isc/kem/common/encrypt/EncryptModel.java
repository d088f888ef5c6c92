/*
 * Immutable pair of an IV and an encrypted result returned by KemEncryptType; it is generic so the
 * same holder carries raw bytes or Base64 strings.
 */
package kd.isc.kem.common.encrypt;

import java.io.Serializable;

import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class EncryptModel<ENCRYPT, IV> implements Serializable {


    private final IV iv;
    private final ENCRYPT encrypt;

    public static <ENCRYPT, IV> EncryptModel<ENCRYPT, IV> of(IV iv, ENCRYPT encrypt) {
        return new EncryptModel<>(iv, encrypt);
    }

    public EncryptModel(IV iv, ENCRYPT encrypt) {
        this.iv = iv;
        this.encrypt = encrypt;
    }

    public IV getIv() {
        return iv;
    }

    public ENCRYPT getEncrypt() {
        return encrypt;
    }


}
