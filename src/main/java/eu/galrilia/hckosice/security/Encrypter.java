package eu.galrilia.hckosice.security;

import android.util.Base64;
import android.util.Log;

import java.security.KeyStore;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import eu.galrilia.hckosice.utils.Logger;

/**
 * The counterpart of Decrypter: the app's data is encrypted with one AES key, and that key is
 * stored encrypted with the public half of the "HCKosice Authority" RSA key in AndroidKeyStore.
 */
public class Encrypter {

    private static final String TAG = "[Encrypter]";

    public static SecretKey secretKey;

    public static void generateSecretKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            secretKey = generator.generateKey();
        } catch (Exception e) {
            Logger.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * The AES key encrypted with the RSA key, as Base64; null when the key store fails.
     */
    public String encryptSecretKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            PublicKey publicKey = keyStore.getCertificate("HCKosice Authority").getPublicKey();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(secretKey.getEncoded()), Base64.DEFAULT);
        } catch (Exception e) {
            Logger.e(TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * The text encrypted with the AES key, as Base64; null when it fails.
     */
    public String encryptUsingAes(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.DEFAULT);
        } catch (Exception e) {
            Logger.e(TAG, Log.getStackTraceString(e));
            return null;
        }
    }
}
