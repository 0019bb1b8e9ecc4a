/*
 * Turns text into Base64 and back using commons-codec. encrypt encodes the text's platform-default
 * bytes. decrypt decodes the Base64 input and reads the resulting bytes as UTF-8. Both print the
 * stack trace and return null when UTF-8 is unsupported.
 */
package com.jalrevik.installer;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class Base64Encryptor implements Encryptor {
    /**
     * One shared codec instance serves every Base64Encryptor.
     */
    static Base64 base64 = new Base64();

    public String decrypt(String encryptedText) {
        try {
            byte[] textBytes = encryptedText.getBytes();
            byte[] decodedBytes = base64.decode(textBytes);
            return new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String encrypt(String decryptedText) {
        try {
            byte[] plainBytes = decryptedText.getBytes();
            byte[] encodedBytes = base64.encode(plainBytes);
            return new String(encodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
