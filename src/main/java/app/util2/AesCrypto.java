/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. Each method builds the
 * key and IV from strings held in the method, as UTF-8 bytes. encrypt returns the ciphertext as
 * Base64 text, and decrypt expects exactly that form, so the two round-trip only when they share
 * the same key and IV. Both report every failure by returning null instead of throwing.
 */
package app.util2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import rfid.reader.log.Logger;

public class AesCrypto {

    /**
     * A null value throws at getBytes, and the outer catch logs that error before returning null.
     */
    public static String encrypt(String value) {
        try {
            String initVector = "YOUR_16_BYTE_IV_";
            String key = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";
            byte[] iv = initVector.getBytes(StandardCharsets.UTF_8);
            byte[] secretKey = key.getBytes(StandardCharsets.UTF_8);
            byte[] data = value.getBytes(StandardCharsets.UTF_8);
            byte[] encrypted = null;
            try {
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                SecretKeySpec skeySpec = new SecretKeySpec(secretKey, "AES");

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);

                // Any cipher failure is swallowed here and leaves encrypted null, so null comes
                // back without a log entry. Such failures include an IV that is not 16 bytes or a
                // key length that AES rejects.
                encrypted = cipher.doFinal(data);
            } catch (Exception ignored) {}

            if (encrypted != null) {
                // Base64.DEFAULT wraps long output with line breaks and ends the text with a
                // newline.
                return Base64.encodeToString(encrypted, Base64.DEFAULT);
            }

            return null;
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return null;
        }
    }

    public static String decrypt(String encrypted) {
        try {
            String initVector = "YOUR_16_BYTE_IV_";
            String key = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";
            byte[] iv = initVector.getBytes(StandardCharsets.UTF_8);
            byte[] secretKey = key.getBytes(StandardCharsets.UTF_8);
            byte[] data = encrypted.getBytes(StandardCharsets.UTF_8);

            byte[] original = null;

            // Malformed Base64 throws outside the inner try, so the outer catch logs it and null
            // is returned.
            data = Base64.decode(data, Base64.DEFAULT);
            try {
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                SecretKeySpec skeySpec = new SecretKeySpec(secretKey, "AES");

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);

                // A wrong key, a wrong IV or corrupted data normally fails here with a padding
                // error, which is swallowed and yields null.
                original = cipher.doFinal(data);
            } catch (Exception ignored) {}

            if (original != null) {
                return new String(original, StandardCharsets.UTF_8);
            }
            return null;
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return null;
        }
    }
}
