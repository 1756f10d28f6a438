package com.raltalin.todoorganizer.license;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Provides the AES key, kept in a key file in the working directory.
 */
public final class KeyProvider {

  /** Filename of the key. */
  public static final String KEY_FILE = "aes.key";

  private KeyProvider() {
  }

  /**
   * Reads the key file; when there is none, generates a key once and writes it.
   * @return  SecretKey
   * @throws Exception when error.
   */
  public static SecretKey getKey() throws Exception {
    // A relative name, so the file is in the working directory; the test runs in a temporary
    // folder.
    File file = new File(KEY_FILE);
    if (file.exists()) {
      // The file's bytes are the raw key. Their length must suit AES, or encrypting fails later.
      return new SecretKeySpec(Files.readAllBytes(file.toPath()), "AES");
    }
    KeyGenerator generator = KeyGenerator.getInstance("AES");
    // 128 bits, so the key file holds 16 bytes.
    generator.init(128);
    SecretKey key = generator.generateKey();
    // Every later call reads this file and gets the same key.
    FileOutputStream out = new FileOutputStream(file);
    out.write(key.getEncoded());
    out.close();
    return key;
  }
}
