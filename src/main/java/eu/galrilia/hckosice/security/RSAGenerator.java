/*
 * Ensures an RSA key pair exists in the Android keystore under the alias "HCKosice Authority",
 * which is the alias Decrypter reads its private key from. A single lazily created instance holds
 * one keystore handle that is loaded on first use and reused after that. createNewKeys must run
 * before deleteKey, because only createNewKeys loads the keystore.
 */
package eu.galrilia.hckosice.security;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Log;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.utils.Logger;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

public class RSAGenerator implements Constants {

    private static final String TAG = "[RSAGenerator]";

    private static RSAGenerator instance = null;
    private KeyStore keyStore;

    private RSAGenerator() {}

    /**
     * Double-checked creation: the lock is taken only while instance is null, and the inner check
     * stops two racing threads from each building one.
     */
    public static RSAGenerator getInstance() {
        if (instance == null) {
            synchronized (RSAGenerator.class) {
                if (instance == null) {
                    instance = new RSAGenerator();
                }
            }
        }

        return instance;
    }

    private void getReferenceToKeystore() {

        try {
            // Loaded only while the field is null; on failure the trace is printed.
            if (keyStore == null) {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
            }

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

    public void createNewKeys(Context context) {

        try {
            // Below API level 18 nothing is generated and the keystore is not loaded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                getReferenceToKeystore();

                // Generation happens only when the alias is missing, so repeated calls keep the
                // existing pair.
                if (!keyStore.containsAlias("HCKosice Authority")) {
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();

                    // The certificate is valid from now until one year later.
                    end.add(Calendar.YEAR, 1);

                    Logger.e(TAG, "I am here");

                    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                            .setAlias("HCKosice Authority")
                            .setSubject(new X500Principal("CN=SampleClub, O=SampleClub Authority"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    generator.initialize(spec);

                    // The returned pair is not kept; the AndroidKeyStore provider stores it under
                    // the alias.
                    generator.generateKeyPair();
                }
            }

        } catch (Exception e) {
            Logger.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Relies on keyStore having already been loaded by createNewKeys.
     */
    public void deleteKey() {

        try {
            keyStore.deleteEntry("HCKosice Authority");

        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }
}
