package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.TreeMap;

public final class SignatureUtil {
  
  /**
   * Generates a SHA-256 signature based on sorted parameters and a secret.
   * 
   * @param secret the secret key appended to the string before hashing
   * @param params a map of parameters to include in the signature
   * @return Base64 encoded SHA-256 signature, or empty string on failure
   */
  public static String sign(final String secret, final HashMap<String, String> params) {
    try {
      // TreeMap orders keys by natural String order, so the signed string does not depend on
      // HashMap iteration order. A null key throws NullPointerException here.
      final TreeMap<String, String> sorted = new TreeMap<>(params);
      final var sb = new StringBuilder();
      for (final var entry : sorted.entrySet()) {
        // Entries with null values are left out entirely, key included.
        if (entry.getValue() != null) {
          // Pairs are joined with no separator: {a=1, b=2} gives "a=1b=2".
          sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
      }
      // The secret always comes last, after every pair.
      sb.append(secret);
      
      final var digest = MessageDigest.getInstance("SHA-256");
      final var hash = digest.digest(sb.toString().getBytes(StandardCharsets.UTF_8));
      return Base64.getEncoder().encodeToString(hash);
    } catch (final NoSuchAlgorithmException e) {
      Logger2.d("TAG").d("Failed to generate signature", e);
      return "";
    }
  }
}
