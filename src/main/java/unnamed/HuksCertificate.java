/*
 * Sets up a hardware-backed RSA signing key in a vendor keystore. It uses that key to sign strings
 * and to export the key's certificate chain as PEM. A shared instance is built lazily. Its
 * constructor loads and installs a provider class reflectively, then either finds an existing key
 * under a fixed alias or generates one, and records success in the available flag. signData and
 * getCertificateChainPem return null while that flag is false, and both reopen the keystore on
 * every call instead of caching the key.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.calrorix.sdk.util.MagicRomUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

public final class HuksCertificate {
    /**
     * Upper-case digits indexed by a nibble value from 0 to 15, so signatures come out as
     * upper-case hex.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Created by getInstance on first use and reused afterwards.
     */
    public static HuksCertificate instance;
    /**
     * Null when the reflective load fails, which makes the provider-specific getInstance calls
     * below throw; their catch blocks only log it.
     */
    public final Provider provider;
    /**
     * True only once a key under the alias was found or generated; it gates both public
     * operations.
     */
    public boolean available;

    public HuksCertificate() {
        Provider p = null;
        Class<?> cls = null;
        this.available = false;
        // Load the universal keystore provider reflectively and register it
        try {
            // The ROM check picks one of two class names; either class must expose a static
            // install method and a no-argument constructor.
            if (MagicRomUtil.isMagic6HighRom()) {
                cls = Class.forName("com.hihonor.android.security.keystore.HwUniversalKeyStoreProvider");
            } else {
                cls = Class.forName(HonorUtil.formatPackageName("com.hu%si.security.keystore.HwUniversalKeyStoreProvider"));
            }
            Method method = cls.getMethod("install");
            method.setAccessible(true);
            // install is called as a static method (null receiver) before a separate instance is
            // created for use with the JCA calls.
            method.invoke(null);
            p = (Provider) cls.newInstance();
        } catch (ClassNotFoundException e) {
            Logger2.forTag("HUKSCertificate").warn("HwUniversalKeyStoreProvider not found");
        } catch (NoSuchMethodException e) {
            Logger2.forTag("HUKSCertificate").warn("install method not found");
        } catch (IllegalAccessException e) {
            Logger2.forTag("HUKSCertificate").warn("cannot access");
        } catch (InvocationTargetException e) {
            Logger2.forTag("HUKSCertificate").warn("InvocationTargetException");
        } catch (InstantiationException e) {
            Logger2.forTag("HUKSCertificate").warn("InstantiationException");
        }
        // Each reflective failure is only logged, so construction continues with a null provider.
        this.provider = p;

        PrivateKey privateKey = null;
        try {
            KeyStore instance = KeyStore.getInstance("HwKeystore");
            instance.load(null);
            // Looks for a key created earlier, since the keystore keeps it under this alias across
            // launches.
            privateKey = (PrivateKey) instance.getKey("RSA_sign_verify_alias", null);
            if (privateKey != null) {
                Logger2.forTag("HUKSCertificate").info("keyPair is generated: RSA_sign_verify_alias");
                this.available = true;
                // Returning early skips generation, so an existing key and its certificate are
                // kept.
                return;
            }
        } catch (Exception e) {
            // Lookup errors fall through to key generation.
            ServiceRespMapper.logError("Failed to get privateKey: ", e, Logger2.forTag("HUKSCertificate"));
        }

        Calendar startDate = new GregorianCalendar();
        Calendar endDate = new GregorianCalendar();
        // Validity runs from now until ten years later and is used for both key use and the
        // certificate dates.
        endDate.add(Calendar.YEAR, 10);

        byte[] challenge = new byte[16];
        try {
            SecureRandom.getInstanceStrong().nextBytes(challenge);
        } catch (Exception e) {
            Logger2.forTag("HUKSCertificate").warn("Failed to get challenge: " + e);
            // Without a strong RNG, the challenge becomes the decimal text of the current millis
            // (for example 13 ASCII bytes) instead of 16 random bytes.
            challenge = String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8);
        }

        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, this.provider);
            // The key is 2048-bit RSA limited to PSS padding and SHA-256, matching the
            // SHA256withRSA/PSS signature used in signData. The attestation challenge asks the
            // keystore to attest the key in its certificate chain.
            generator.initialize(new KeyGenParameterSpec.Builder("RSA_sign_verify_alias", 12).setCertificateSubject(new X500Principal("CN=RSA_sign_verify_alias")).setKeySize(2048).setSignaturePaddings("PSS").setCertificateSerialNumber(BigInteger.valueOf(1337L)).setDigests("SHA-256").setKeyValidityStart(startDate.getTime()).setKeyValidityForConsumptionEnd(endDate.getTime()).setCertificateNotBefore(startDate.getTime()).setCertificateNotAfter(endDate.getTime()).setAttestationChallenge(challenge).setUserAuthenticationRequired(false).build());
            generator.generateKeyPair();
            Logger2.forTag("HUKSCertificate").info("generate key pair succeed: RSA_sign_verify_alias");
            // If generation fails, available stays false and later calls return null.
            this.available = true;
        } catch (Exception e) {
            ServiceRespMapper.logError("Failed to generate key pair: ", e, Logger2.forTag("HUKSCertificate"));
        }
    }

    /**
     * The stored instance is kept even when setup failed, so a failed setup is not retried.
     */
    public static HuksCertificate getInstance() {
        if (instance == null) {
            instance = new HuksCertificate();
        }
        return instance;
    }

    public final String signData(String data) {
        if (!this.available) {
            Logger2.forTag("HUKSCertificate").error("HUKS service is not enabled");
            return null;
        }

        byte[] signature = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("HwKeystore");
            // load(null) must run before the keystore can be read.
            keyStore.load(null);
            // If no key exists, the following lines throw, and the catch turns that into a null
            // result.
            PrivateKey key = (PrivateKey) keyStore.getKey("RSA_sign_verify_alias", null);
            key.getEncoded();
            Signature signatureInstance = Signature.getInstance("SHA256withRSA/PSS", this.provider);
            signatureInstance.initSign(key);
            // The input is signed as its UTF-8 bytes.
            signatureInstance.update(data.getBytes(StandardCharsets.UTF_8));
            signature = signatureInstance.sign();
        } catch (Exception e) {
            ServiceRespMapper.logError("signData error: ", e, Logger2.forTag("HUKSCertificate"));
        }

        if (signature != null) {
            // Each byte becomes two hex characters, high nibble first.
            char[] hexChars = new char[signature.length * 2];
            for (int i = 0; i < signature.length; i++) {
                int b = signature[i];
                // Masking with 0xFF removes sign extension. For byte 0xAB, which is -85 as an int,
                // (b & 0xFF) >>> 4 is 10, giving 'A', and b & 0xF is 11, giving 'B'.
                hexChars[i * 2] = HEX_DIGITS[(b & 0xFF) >>> 4];
                hexChars[(i * 2) + 1] = HEX_DIGITS[b & 0xF];
            }
            return new String(hexChars);
        }

        return null;
    }

    public final String getCertificateChainPem() {
        if (!this.available) {
            Logger2.forTag("HUKSCertificate").error("HUKS service is not enabled");
            return null;
        }

        String content = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("HwKeyStore");
            keyStore.load(null, null);
            // No chain for the alias gives null here, so the loop throws and the method returns
            // null. Otherwise certificates are written in keystore order, with the key's own
            // certificate first.
            Certificate[] chain = keyStore.getCertificateChain("RSA_sign_verify_alias");
            StringBuilder sb = new StringBuilder();
            for (Certificate cert : chain) {
                sb.append("-----BEGIN CERTIFICATE-----\n");
                // Each certificate's DER bytes are written as one unwrapped Base64 line between
                // the PEM markers.
                sb.append(Base64.getEncoder().encodeToString(cert.getEncoded()));
                sb.append("\n-----END CERTIFICATE-----\n");
            }
            content = sb.toString();
        } catch (Exception e) {
            ServiceRespMapper.logError("get device certification error: ", e, Logger2.forTag("HUKSCertificate"));
        }

        return content;
    }
}
