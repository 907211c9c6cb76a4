/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using a built-in key.
 * Encrypt prepends a fresh random IV to the ciphertext, and Decrypt splits that layout apart
 * again. Both return an empty array on any failure instead of throwing. An empty result therefore
 * usually means failure, although decrypting the encryption of empty input is also empty.
 */
package com.drametix.api.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    private static final String TAG = Encryption.class.getSimpleName();

    private static final String KEY = "REPLACE_WITH_KEY";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5PADDING";
    public static final String CHARSET = "UTF-8";

    // The input starts with the IV (key-length bytes), followed by the cipher text.
    public static byte[] Decrypt(byte[] encrypted) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(KEY.getBytes(CHARSET), "AES");
            // The IV length is the key's UTF-8 byte length; CBC init fails, giving an empty
            // result, unless that is the 16-byte AES block size.
            IvParameterSpec iv = new IvParameterSpec(encrypted, 0, KEY.getBytes(CHARSET).length);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // Input shorter than the IV, or ciphertext with bad padding, throws and yields an
            // empty array.
            return cipher.doFinal(encrypted, KEY.getBytes(CHARSET).length, encrypted.length - KEY.getBytes(CHARSET).length);
        } catch (Exception ex) {
            Log.i(TAG, "Exception: " + ex.toString());
            return new byte[0];
        }
    }

    public static byte[] Encrypt(byte[] plain) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(KEY.getBytes(CHARSET), "AES");
            // A fresh random IV per call means identical plaintexts encrypt to different outputs.
            SecureRandom random = new SecureRandom();
            byte[] iv = new byte[KEY.getBytes(CHARSET).length];
            random.nextBytes(iv);
            IvParameterSpec initVec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, initVec);
            byte[] encrypted = cipher.doFinal(plain);

            // Output layout is IV followed by ciphertext, which is exactly what Decrypt expects.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(iv);
            outputStream.write(encrypted);
            return outputStream.toByteArray();
        } catch (Exception ex) {
            Log.i(TAG, "Exception: " + ex.toString());
            return new byte[0];
        }
    }

}
