// Stand-in for the host platform's encryptor base class; the host is not served by any registry.
package kd.bos.crypto.impl;

import java.util.List;

import kd.bos.encrypt.EncryptException;

public abstract class AbstractEncryptor {

    public abstract String encrypt(String originalStr, String keyStr, int keySize) throws EncryptException;

    public abstract byte[] encrypt(byte[] originalData, byte[] key, byte[] iv) throws EncryptException;

    public abstract String encryptBase64(String originalStr, String key, String iv) throws EncryptException;

    public abstract String decrypt(String encryptStr, String keyStr, int keySize) throws EncryptException;

    public abstract byte[] decrypt(byte[] encryptData, byte[] key, byte[] iv) throws EncryptException;

    public abstract byte[] deCrpBase64(String encryptBase64, String keyBase64, String ivBase64) throws EncryptException;

    public abstract List<Integer> supportLength();
}
