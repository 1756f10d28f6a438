/*
 * Turns plain bytes into encrypted bytes; an implementation may throw any exception.
 */
package com.raltalin.todoorganizer.license;

/**
 * Encrypts data.
 */
public interface Encryptor {

  byte[] encrypt(byte[] data) throws Exception;
}
