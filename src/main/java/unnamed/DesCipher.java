package unnamed;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher {
    public static volatile String key;
    /** Set at AIM init from AppUtils2.keyWords; no reader in this SDK. */
    public static volatile String signKey;

    /**
     * 获取DES算法实例
     *
     * @param opmode 加密或解密
     * @return 实例
     */
    public static Cipher buildCipher(int opmode) {
        try {
            final SecureRandom SrcRandom = new SecureRandom();
            final DESKeySpec spec = new DESKeySpec(Hex.decodeHex(key.toCharArray()));
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            final SecretKey secretKey = keyFactory.generateSecret(spec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(opmode, secretKey, SrcRandom);
            return cipher;
        } catch (Exception e) {
            ServiceRespMapper.logError("buildCipher error:", e, Logger2.forTag("TedDes"));
        }
        return null;
    }

    /**
     * 解密
     *
     * @param src 待解密字符串
     */
    public static String decrypt(String src) {
        if (src == null) return "";
        try {
            Cipher cipher = buildCipher(Cipher.DECRYPT_MODE);
            if (cipher != null) {
                byte[] buff = cipher.doFinal(Hex.decodeHex(src.toCharArray()));
                return new String(buff);
            }
        } catch (Exception e) {
            ServiceRespMapper.logError("Decrypt error:", e, Logger2.forTag("TedDes"));
        }
        return "";
    }

}
