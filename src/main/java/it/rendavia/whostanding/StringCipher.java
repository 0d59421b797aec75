/*
 * Sets up password-based DES decryption keyed by a given string, and turns Base64 text back into
 * plain strings. The constructor derives a PBEWithMD5AndDES key from myString with a fixed salt
 * and 19 iterations, and initialises an encrypting and a decrypting Cipher with the same
 * parameters. estr then uses the decrypting one.
 */
package it.rendavia.whostanding;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class StringCipher {
    /**
     * Both ciphers are set only in the constructor; if a setup step throws, the ones not yet set
     * stay null.
     */
    Cipher encryptCipher, decryptCipher;
    public StringCipher(String myString) {

        // Salt (placeholder)
        byte[] salt = {
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
        };

        try {
            // A null myString throws NullPointerException here, which none of the catch clauses
            // below handle.
            PBEKeySpec myKeySpec = new PBEKeySpec(myString.toCharArray(), salt, 19);
            SecretKey myKeyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(myKeySpec);
            encryptCipher = Cipher.getInstance(myKeyFactory.getAlgorithm());
            decryptCipher = Cipher.getInstance(myKeyFactory.getAlgorithm());
            PBEParameterSpec myParameterSpec = new PBEParameterSpec(salt, 19);
            encryptCipher.init(Cipher.ENCRYPT_MODE, myKeyFactory, myParameterSpec);
            decryptCipher.init(Cipher.DECRYPT_MODE, myKeyFactory, myParameterSpec);
        } catch (InvalidAlgorithmParameterException e) {
            // Each setup failure only prints its exception name, and the object is still
            // constructed.
            System.out.println("EXCEPTION: InvalidAlgorithmParameterException");
        } catch (InvalidKeySpecException e) {
            System.out.println("EXCEPTION: InvalidKeySpecException");
        } catch (NoSuchPaddingException e) {
            System.out.println("EXCEPTION: NoSuchPaddingException");
        } catch (NoSuchAlgorithmException e) {
            System.out.println("EXCEPTION: NoSuchAlgorithmException");
        } catch (InvalidKeyException e) {
            System.out.println("EXCEPTION: InvalidKeyException");
        }
    }
    /**
     * Decodes str with Base64Decoder, decrypts it and reads the bytes as UTF-8. It returns null on
     * bad padding, a wrong block size or a missing charset.
     */
    public String estr(String str) {
        String result = null;
        try {
            byte[] dec = Base64Decoder.decode(str);
            // doFinal decrypts the whole input and resets the cipher, so the same decryptCipher
            // can serve later calls. Exceptions not listed below, such as one from a null cipher,
            // reach the caller.
            byte[] utf8 = decryptCipher.doFinal(dec);
            result = new String(utf8, "UTF8");
        } catch (BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException ignored) {}

        return result;
    }
}
