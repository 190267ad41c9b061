/*
 * Provides request-signing helpers: a 32-character random nonce, a random UUID id, and an
 * HMAC-SHA256 signature encoded as Base64. buildSignature joins POST, uri, nonce, body, appId and
 * timestamp with & and passes the result to hmacSha256Base64, keyed by a Base64-encoded secret.
 * Any failure there becomes an empty signature.
 */
package com.hihonor.hm.remoteconfigcore.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SignatureUtils {

    private static final String TAG = "RemoteConfigManager";

    /**
     * Generate a random sequence of character.
     */
    public static String generateNonce() {
        // SecureRandom picks each of 32 characters from 36 lowercase letters and digits, about 165
        // bits of randomness.
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
        }
        return sb.toString();
    }

    /**
     * A new random id of this app install (aaid), for a caller that has none stored.
     */
    public static String getAaid() {
        return UUID.randomUUID().toString();
    }

    public static String buildSignature(String requestUri, String nonce,
                                        String requestBody, String appId,
                                        String signatureSecret,
                                        String headerTimeStamp) {
        // The field order and the & separators are part of the signed text. For example, uri /cfg,
        // nonce n, body {}, appId a and timestamp 1 give POST&/cfg&n&{}&a&1, and any reordering
        // changes the signature.
        String signatureContent = "POST&"
                + requestUri + "&"
                + nonce + "&"
                + requestBody + "&"
                + appId + "&"
                + headerTimeStamp;
        String hexHmacSha256 = "";
        try {
            hexHmacSha256 = hmacSha256Base64(signatureContent, signatureSecret);
        } catch (Exception ex) {
            // The error is logged and the empty string set above is returned, so callers get ""
            // instead of an exception.
            Log.e(TAG, "SecretKeyUtil: " + ex);
        }
        return hexHmacSha256;
    }

    public static String hmacSha256Base64(String signContent, String signSecret)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac sha256Hmac = Mac.getInstance("HmacSHA256");
        // The secret is Base64 text and its decoded bytes form the key. Invalid Base64 makes
        // decode throw IllegalArgumentException, which buildSignature also catches.
        byte[] bytes = android.util.Base64.decode(signSecret, android.util.Base64.DEFAULT);
        SecretKey secretKey = new SecretKeySpec(bytes, "HmacSHA256");
        sha256Hmac.init(secretKey);

        byte[] bytesSign = sha256Hmac.doFinal(
                signContent.getBytes(StandardCharsets.UTF_8));

        // NO_WRAP keeps the 44-character Base64 form of the 32-byte MAC on one line with no
        // trailing newline.
        return android.util.Base64.encodeToString(bytesSign, Base64.NO_WRAP);
    }

}
