// Stand-in for the phone ROM's universal keystore provider (part of the phone's system; reached by reflection).
package com.hihonor.android.security.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

/**
 * The device keystore as a JCA provider. install() registers it; it then offers the KeyStore
 * "HwKeystore" (device-held keys, looked up by alias), the KeyPairGenerator "RSA" (takes a
 * KeyGenParameterSpec, makes the key pair in the keystore under the spec's alias with a self-signed
 * certificate) and the Signature "SHA256withRSA/PSS".
 *
 * The real store keeps keys in secure hardware across boots; this one keeps them in memory for the
 * life of the process. The arithmetic is done by the JDK's own RSA providers.
 */
public class HwUniversalKeyStoreProvider extends Provider {
    private static final String TAG = "HwUniversalKeyStore";
    public static final String PROVIDER_NAME = "HwUniversalKeyStore";
    public static final String KEYSTORE_TYPE = "HwKeystore";

    /**
     * Alias to entry; shared by every KeyStore instance of this type, like the device store.
     */
    private static final Map<String, StoreEntry> STORE = Collections.synchronizedMap(new LinkedHashMap<>());

    public HwUniversalKeyStoreProvider() {
        super(PROVIDER_NAME, "1.0", "Device keystore (stand-in)");
        putService(new Service(this, "KeyStore", KEYSTORE_TYPE, KeyStoreImpl.class.getName(), null, null));
        putService(new Service(this, "KeyPairGenerator", "RSA", RsaKeyPairGenerator.class.getName(), null, null));
        putService(new Service(this, "Signature", "SHA256withRSA/PSS", RsaPssSignature.class.getName(), null, null));
    }

    /**
     * Registers the provider once per process.
     */
    public static synchronized void install() {
        if (Security.getProvider(PROVIDER_NAME) == null) {
            Security.addProvider(new HwUniversalKeyStoreProvider());
            Log.i(TAG, "installed");
        }
    }

    private static final class StoreEntry {
        final Key key;
        final Certificate[] chain;
        final Date created = new Date();

        StoreEntry(Key key, Certificate[] chain) {
            this.key = key;
            this.chain = chain;
        }
    }

    /**
     * The keystore view of STORE. load and store take no stream: the keys stay on the device.
     */
    public static final class KeyStoreImpl extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            StoreEntry entry = STORE.get(alias);
            return entry == null ? null : entry.key;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            StoreEntry entry = STORE.get(alias);
            return entry == null || entry.chain == null ? null : entry.chain.clone();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            StoreEntry entry = STORE.get(alias);
            return entry == null || entry.chain == null || entry.chain.length == 0 ? null : entry.chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            StoreEntry entry = STORE.get(alias);
            return entry == null ? null : new Date(entry.created.getTime());
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            STORE.put(alias, new StoreEntry(key, chain == null ? null : chain.clone()));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys cannot be imported into the device keystore");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            STORE.put(alias, new StoreEntry(null, new Certificate[] {cert}));
        }

        @Override
        public void engineDeleteEntry(String alias) {
            STORE.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (STORE) {
                return Collections.enumeration(new java.util.ArrayList<>(STORE.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return STORE.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return STORE.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            StoreEntry entry = STORE.get(alias);
            return entry != null && entry.key != null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            StoreEntry entry = STORE.get(alias);
            return entry != null && entry.key == null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            synchronized (STORE) {
                for (Map.Entry<String, StoreEntry> e : STORE.entrySet()) {
                    Certificate[] chain = e.getValue().chain;
                    if (chain != null && chain.length > 0 && chain[0].equals(cert)) {
                        return e.getKey();
                    }
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the device keystore cannot be written to a stream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("the device keystore loads from no stream");
            }
        }
    }

    /**
     * Makes an RSA key pair inside the keystore. The spec's alias names the entry; its certificate
     * subject, serial number and validity go into the self-signed certificate of the entry.
     */
    public static final class RsaKeyPairGenerator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        public void initialize(int keySize, SecureRandom random) {
            throw new InvalidParameterException("a KeyGenParameterSpec with the key alias is required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
            }
            this.spec = (KeyGenParameterSpec) params;
            this.random = random;
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("not initialized");
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", jdkProvider("KeyPairGenerator.RSA"));
                int keySize = spec.getKeySize() > 0 ? spec.getKeySize() : 2048;
                if (random != null) {
                    generator.initialize(keySize, random);
                } else {
                    generator.initialize(keySize);
                }
                KeyPair pair = generator.generateKeyPair();
                String alias = spec.getKeystoreAlias();
                X500Principal subject = spec.getCertificateSubject() != null
                        ? spec.getCertificateSubject() : new X500Principal("CN=" + alias);
                BigInteger serial = spec.getCertificateSerialNumber() != null
                        ? spec.getCertificateSerialNumber() : BigInteger.ONE;
                Date notBefore = spec.getCertificateNotBefore() != null ? spec.getCertificateNotBefore() : new Date();
                Date notAfter = spec.getCertificateNotAfter();
                if (notAfter == null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(notBefore);
                    calendar.add(Calendar.YEAR, 10);
                    notAfter = calendar.getTime();
                }
                Certificate certificate = selfSigned(pair, subject, serial, notBefore, notAfter);
                STORE.put(alias, new StoreEntry(pair.getPrivate(), new Certificate[] {certificate}));
                Log.i(TAG, "generated RSA-" + keySize + " key pair: " + alias);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException("key pair generation failed", e);
            }
        }
    }

    /**
     * RSA-PSS with SHA-256, MGF1(SHA-256) and a 32-byte salt.
     */
    public static final class RsaPssSignature extends SignatureSpi {
        private Signature delegate;

        private Signature newDelegate() throws InvalidKeyException {
            try {
                Signature signature = Signature.getInstance("RSASSA-PSS", jdkProvider("Signature.RSASSA-PSS"));
                signature.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
                return signature;
            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                throw new InvalidKeyException("RSASSA-PSS unavailable", e);
            }
        }

        @Override
        protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
            delegate = newDelegate();
            delegate.initVerify(publicKey);
        }

        @Override
        protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
            delegate = newDelegate();
            delegate.initSign(privateKey);
        }

        @Override
        protected void engineUpdate(byte b) throws SignatureException {
            checkInit().update(b);
        }

        @Override
        protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
            checkInit().update(b, off, len);
        }

        @Override
        protected byte[] engineSign() throws SignatureException {
            return checkInit().sign();
        }

        @Override
        protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
            return checkInit().verify(sigBytes);
        }

        @Override
        @Deprecated
        protected void engineSetParameter(String param, Object value) {
            throw new InvalidParameterException("no settable parameters");
        }

        @Override
        @Deprecated
        protected Object engineGetParameter(String param) {
            throw new InvalidParameterException("no parameters");
        }

        private Signature checkInit() throws SignatureException {
            if (delegate == null) {
                throw new SignatureException("not initialized");
            }
            return delegate;
        }
    }

    /**
     * A provider of the service other than this one, so the work goes to the JDK.
     */
    private static Provider jdkProvider(String serviceFilter) throws NoSuchAlgorithmException {
        Provider[] providers = Security.getProviders(serviceFilter);
        if (providers != null) {
            for (Provider provider : providers) {
                if (!(provider instanceof HwUniversalKeyStoreProvider)) {
                    return provider;
                }
            }
        }
        throw new NoSuchAlgorithmException(serviceFilter);
    }

    // ---- a minimal DER writer for one self-signed X.509 v3 certificate (sha256WithRSAEncryption) ----

    private static final byte[] SHA256_WITH_RSA_ALGORITHM = {
        0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x0b, 0x05, 0x00
    };

    private static Certificate selfSigned(KeyPair pair, X500Principal subject, BigInteger serial, Date notBefore,
            Date notAfter) throws Exception {
        byte[] name = subject.getEncoded();
        byte[] tbs = der(0x30,
                der(0xa0, der(0x02, new byte[] {2})),
                der(0x02, serial.toByteArray()),
                SHA256_WITH_RSA_ALGORITHM,
                name,
                der(0x30, time(notBefore), time(notAfter)),
                name,
                pair.getPublic().getEncoded());
        Signature signer = Signature.getInstance("SHA256withRSA", jdkProvider("Signature.SHA256withRSA"));
        signer.initSign(pair.getPrivate());
        signer.update(tbs);
        byte[] signature = signer.sign();
        byte[] bits = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bits, 1, signature.length);
        byte[] encoded = der(0x30, tbs, SHA256_WITH_RSA_ALGORITHM, der(0x03, bits));
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    }

    /**
     * UTCTime up to 2049, GeneralizedTime from 2050 on, as X.509 asks.
     */
    private static byte[] time(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        boolean utc = calendar.get(Calendar.YEAR) < 2050;
        SimpleDateFormat format = new SimpleDateFormat(utc ? "yyMMddHHmmss'Z'" : "yyyyMMddHHmmss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(utc ? 0x17 : 0x18, format.format(date).getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part, 0, part.length);
        }
        int length = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 0x80) {
            out.write(length);
        } else if (length < 0x100) {
            out.write(0x81);
            out.write(length);
        } else if (length < 0x10000) {
            out.write(0x82);
            out.write(length >> 8);
            out.write(length);
        } else {
            out.write(0x83);
            out.write(length >> 16);
            out.write(length >> 8);
            out.write(length);
        }
        byte[] bytes = content.toByteArray();
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }
}
