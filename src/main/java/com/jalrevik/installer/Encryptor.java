/*
 * Declares two string conversions, as implemented by Base64Encryptor.
 */
package com.jalrevik.installer;

public interface Encryptor {
    public String encrypt(String decryptedText);
    public String decrypt(String encryptedText);
}
