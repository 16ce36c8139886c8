/*
 * Recovers an AES key by RSA-decrypting a Base64 blob with the private key stored in the Android
 * keystore under "HCKosice Authority". It then uses that key to decrypt Base64 strings.
 * decryptSecretKey must succeed before decryptStringWithSecretKey, because the key is kept only in
 * the static secretKey field that the second method reads. Failures in either method are logged or
 * printed, not thrown.
 */
package eu.galrilia.hckosice.security;

import android.util.Base64;
import android.util.Log;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Decrypter implements Constants {

    private static final String TAG = "[Decrypter]";

    /**
     * Static, so a key recovered through one instance is used by every instance; a failed
     * decryptSecretKey call leaves the previous value in place.
     */
    public static SecretKey secretKey;
    private KeyStore keyStore;

    public void decryptSecretKey(String data) {

        try {

            getReferenceToKeystore();
            // RSAGenerator.createNewKeys generates the pair under this alias; if the keystore
            // failed to load, keyStore is still null and the resulting exception is logged below.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("HCKosice Authority",null);

            Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)), output);
            // The decrypted RSA plaintext is read byte by byte, then copied into an array whose
            // length equals the plaintext length and used as the raw AES key.
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte)nextByte);
            }

            byte[] myKey = new byte[values.size()];
            for(int i = 0; i < myKey.length; i++) {
                myKey[i] = values.get(i).byteValue();
            }

            secretKey = new SecretKeySpec(myKey, "AES");

        } catch (Exception e) {
            Logger.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Loads a fresh AndroidKeyStore handle on every call; on a listed exception the trace is
     * printed and keyStore keeps its earlier value.
     */
    private void getReferenceToKeystore() {

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

        } catch (KeyStoreException e) {
            e.printStackTrace();

        } catch (CertificateException e) {
            e.printStackTrace();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when one of the caught exceptions is thrown, for example when the padding check
     * fails.
     */
    public String decryptStringWithSecretKey(String data) {

        String toReturn = null;

        try {

            // Only the algorithm is named, so the mode and padding are the provider's defaults.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] values = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));

            toReturn = new String(values);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        } catch (NoSuchPaddingException e) {
            e.printStackTrace();

        } catch (BadPaddingException e) {
            e.printStackTrace();

        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();

        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        return toReturn;
    }
}
