// Stands in for the project's servers on this machine (helpers of LocalServer: signatures,
// multipart bodies, drawn pictures); it is not the real service.
package localserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Wire {
    private Wire() {
    }

    /**
     * The plug-in's request sign: Base64(SHA-256("k1=v1k2=v2..." in key order, null values left
     * out, + secret)), as its SignatureUtil makes it.
     */
    static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null) {
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        sb.append(secret);
        return Base64.getEncoder().encodeToString(digest("SHA-256", sb.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** The remote-config signature: Base64(HMAC-SHA256(Base64-decoded secret, content)). */
    static String hmac(String secretBase64, String content) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(Base64.getMimeDecoder().decode(secretBase64), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Checks a device signature: hex RSA-PSS (SHA-256, MGF1 SHA-256, 32-byte salt) over text, by
     * the key of the first certificate of a PEM chain.
     */
    static boolean verifyDevice(String text, String hexSignature, String pemChain) {
        try {
            Matcher m = Pattern.compile("-----BEGIN CERTIFICATE-----\\s*([A-Za-z0-9+/=\\s]+?)-----END CERTIFICATE-----").matcher(pemChain);
            if (!m.find() || hexSignature == null || hexSignature.length() % 2 != 0) {
                return false;
            }
            byte[] der = Base64.getMimeDecoder().decode(m.group(1));
            PublicKey key = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new java.io.ByteArrayInputStream(der)).getPublicKey();
            Signature verifier = Signature.getInstance("RSASSA-PSS");
            verifier.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
            verifier.initVerify(key);
            verifier.update(text.getBytes(StandardCharsets.UTF_8));
            byte[] sig = new byte[hexSignature.length() / 2];
            for (int i = 0; i < sig.length; i++) {
                sig[i] = (byte) Integer.parseInt(hexSignature.substring(i * 2, i * 2 + 2), 16);
            }
            return verifier.verify(sig);
        } catch (Exception e) {
            return false;
        }
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** A sender number as the services key it: digits only, without the +86 / 0086 country code. */
    static String normalizeNumber(String number) {
        String s = number == null ? "" : number.trim();
        s = s.startsWith("+86") ? s.substring(3) : s.startsWith("0086") ? s.substring(4) : s;
        String digits = s.replaceAll("[^0-9]", "");
        return digits.startsWith("86") && digits.length() == 13 ? digits.substring(2) : digits;
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            parts.add(new Part(find(headers, "\\bname=\"([^\"]*)\""), find(headers, "\\bfilename=\"([^\"]*)\""), content));
            pos = next;
        }
        return parts;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** True for the start of a PNG, JPEG, GIF, WebP or BMP picture. */
    static boolean isPicture(byte[] head, int length) {
        if (length < 4) {
            return false;
        }
        int b0 = head[0] & 0xff, b1 = head[1] & 0xff, b2 = head[2] & 0xff, b3 = head[3] & 0xff;
        return (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G') || (b0 == 0xff && b1 == 0xd8)
                || (b0 == 'G' && b1 == 'I' && b2 == 'F') || (b0 == 'R' && b1 == 'I' && b2 == 'F' && b3 == 'F')
                || (b0 == 'B' && b1 == 'M');
    }

    /** A size x size PNG: the colour "#rrggbb" with a lighter disc in the middle. */
    static byte[] png(String colour, int size) {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        double r = size / 3.0;
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                double dx = x - size / 2.0, dy = y - size / 2.0;
                boolean disc = dx * dx + dy * dy < r * r;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int c = (rgb >> shift) & 0xff;
                    raw.write(disc ? c + (255 - c) / 2 : c);
                }
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
