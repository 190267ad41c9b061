package com.calrorix.sms.model;

/**
 * Two-way string transform; encrypt must be undone by decrypt, so stored values round-trip.
 */
public interface TedCipherHelper {
    /**
     * Query the clear text for the given cipher text.
     *
     * @param cipher the cipher text.
     * @return the clear text.
     */
    String decrypt(String cipher);

    /**
     * Encrypt the clear text to the cipher text. Should be the inverse process of
     * {@link #decrypt(String)}.
     *
     * @param content the clear text.
     * @return the cipher text.
     */
    String encrypt(String content);
}
