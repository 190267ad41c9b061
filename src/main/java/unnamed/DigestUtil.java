/*
 * Hashes a byte array with the MessageDigest algorithm named by the caller; if that algorithm is
 * unavailable, it logs the error and returns the input array itself.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {
    public static byte[] digest(String algorithm, byte[] data) {
        byte[] result = data;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            return md.digest(result);
        } catch (NoSuchAlgorithmException e) {
            Logger2.get("SHAUtil").error("Message digest error:" + e);
            return result;
        }
    }
}
