// Stand-in for the phone maker's network framework common library (not published on any registry).
package com.hihonor.framework.common;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts what the platform's default trust manager trusts. The app may also bundle a BKS trust
 * store; where this platform reads BKS stores, a server chain its certificates accept is trusted
 * too. The stream is read and closed here.
 */
public class SecureX509TrustManager implements X509TrustManager {
    private static final String TAG = "SecureX509TrustManager";

    private final X509TrustManager platformTrust;
    private final X509TrustManager bundledTrust;

    public SecureX509TrustManager(InputStream trustStore, String password) throws IOException, NoSuchAlgorithmException {
        platformTrust = trustManagerFor(null);
        X509TrustManager bundled = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(trustStore, password == null ? new char[0] : password.toCharArray());
            bundled = trustManagerFor(keyStore);
        } catch (GeneralSecurityException e) {
            Log.i(TAG, "bundled trust store not read here, platform trust only: " + e.getClass().getSimpleName());
        } finally {
            IoUtils.closeSecure(trustStore);
        }
        bundledTrust = bundled;
    }

    private static X509TrustManager trustManagerFor(KeyStore keyStore) throws NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            factory.init(keyStore);
        } catch (GeneralSecurityException e) {
            throw new NoSuchAlgorithmException("trust manager init failed", e);
        }
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new NoSuchAlgorithmException("no X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrust.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            platformTrust.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            if (bundledTrust == null) {
                throw e;
            }
            bundledTrust.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        List<X509Certificate> issuers = new ArrayList<>(Arrays.asList(platformTrust.getAcceptedIssuers()));
        if (bundledTrust != null) {
            issuers.addAll(Arrays.asList(bundledTrust.getAcceptedIssuers()));
        }
        return issuers.toArray(new X509Certificate[0]);
    }
}
