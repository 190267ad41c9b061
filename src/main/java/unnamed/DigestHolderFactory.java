/*
 * Supplies pool instances of SafeKeyGenerator.DigestHolder, each wrapping its own SHA-256
 * MessageDigest, and turns a missing algorithm into an unchecked exception.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestHolderFactory implements ObjectPools.Factory {
    @Override
    public final Object create() {
        try {
            return new SafeKeyGenerator.DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
