/*
 * Supplies the strings the DNS setup needs: getAppKey returns the configured DNS host or, when
 * none is set, a value rebuilt from two built-in byte arrays, and loadKeys reads a bundled asset
 * and returns its three comma-separated parts with built-in suffixes appended to the last two.
 * Every stored byte array and the asset content are turned back into text by XOR with the same key
 * character, so one helper serves all of them.
 */
package com.hihonor.adsdk.base.net.dns;

import android.content.res.Resources;
import android.text.TextUtils;

import com.hihonor.adsdk.base.init.InitConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class DevKeyLoader {

    private static final String ASSET_NAME = "honor_adsdk_devs.png";

    /**
     * XOR with the same key undoes itself, so this one key both encodes and decodes; for example
     * 0x41 ^ 0x48 = 0x09 and 0x09 ^ 0x48 = 0x41.
     */
    private static final char XOR_KEY = 'H';

    private static final byte[] encodedPrefix = {112, 121, 102, 127, 120, 102};
    private static final byte[] encodedSuffixA = {0, 0, 0, 0};
    private static final byte[] encodedSuffixB = {124, 102, 121, 127, 126};
    private static final byte[] encodedSuffixC = {0, 0, 0, 0, 0, 0, 0, 0};

    private DevKeyLoader() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getAppKey() {
        final String host = InitConfig.getDnsHost();

        if (!TextUtils.isEmpty(host)) {
            return host;
        }

        if (TextUtils.equals("env_prod", "env_prod")) {
            // Copies are decoded because xorInPlace writes into its argument; decoding the static
            // arrays directly would flip them on every call, so every second call would return the
            // encoded bytes.
            byte[] prefix = Arrays.copyOf(encodedPrefix, encodedPrefix.length);
            byte[] suffix = Arrays.copyOf(encodedSuffixB, encodedSuffixB.length);
            xorInPlace(prefix);
            xorInPlace(suffix);
            return new String(prefix, StandardCharsets.UTF_8) +
                    new String(suffix, StandardCharsets.UTF_8);
        } else {
            return host;
        }
    }

    /*
     * 资源文件内容解码后以","分隔为三段，第二、三段分别拼接本地的后缀
     */
    public static String[] loadKeys(Resources resources) throws Exception {
        byte[] sourceKeyData = readAssetBytes(resources);
        byte[] localCryptor = Arrays.copyOf(encodedSuffixA, encodedSuffixA.length);
        byte[] localChecker = Arrays.copyOf(encodedSuffixC, encodedSuffixC.length);

        xorInPlace(sourceKeyData);
        xorInPlace(localCryptor);
        xorInPlace(localChecker);

        // String.split drops trailing empty parts, so content such as "a,b," yields two parts and
        // is rejected, while "a,,c" passes with an empty middle part.
        final String[] sourceKeyStrings =
                new String(sourceKeyData, StandardCharsets.UTF_8).split(",");
        if (sourceKeyStrings.length != 3) {
            throw new IllegalArgumentException("sourceKeyData.length!=3");
        }

        final String[] result = new String[3];
        result[0] = sourceKeyStrings[0];
        // The result keeps positions: the first part unchanged, the second plus decoded suffixA,
        // the third plus decoded suffixC.
        result[1] = sourceKeyStrings[1] + new String(localCryptor, StandardCharsets.UTF_8);
        result[2] = sourceKeyStrings[2] + new String(localChecker, StandardCharsets.UTF_8);
        return result;
    }

    private static void xorInPlace(byte[] src) {
        if (null == src) {
            throw new NullPointerException("src == null");
        }

        for (int i = 0; i < src.length; i++) {
            src[i] = (byte) (src[i] ^ XOR_KEY);
        }
    }

    private static byte[] readAssetBytes(Resources resources) throws IOException {
        InputStream is = new BufferedInputStream(resources.getAssets().open(ASSET_NAME));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] tmp = new byte[1024];
        int len;
        while ((len = is.read(tmp)) != -1) {
            baos.write(tmp, 0, len);
        }
        return baos.toByteArray();
    }
}
