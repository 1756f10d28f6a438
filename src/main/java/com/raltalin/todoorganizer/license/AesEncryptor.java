/*
 * Encrypts bytes with AES under the key given at construction; each call builds and initializes a
 * new Cipher, so calls share no cipher state.
 */
package com.raltalin.todoorganizer.license;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * AES encryption with a secret key.
 */
public class AesEncryptor implements Encryptor {

  private final SecretKey key;

  public AesEncryptor(final SecretKey key) {
    this.key = key;
  }

  public byte[] encrypt(final byte[] data) throws Exception {
    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.ENCRYPT_MODE, key);
    return cipher.doFinal(data);
  }
}
