package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Sender numbers: the normalized form the caches and servers key on (formatting and the +86/0086
 * country prefix dropped), masking for logs, and the number kinds the plug-in tells apart
 * (ordinary personal numbers, RCS chatbot SIP aliases, addresses it ignores).
 */
public final class LogSanitizer {
    /** A mobile number or a landline with area code, as a user may type it for a complaint. */
    public static final Pattern phonePattern = Pattern.compile("^(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})$");
    private static final Pattern ORDINARY = Pattern.compile("^(1[3-9]\\d{9}|0[1-9]\\d{8,10})$");

    private LogSanitizer() {
    }

    /** Drops spaces, dashes and brackets and the Chinese country prefix: "+86 138-0013-8000" gives "13800138000". */
    public static String normalizeNumber(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c != ' ' && c != '-' && c != '(' && c != ')' && c != '\u00a0') {
                sb.append(c);
            }
        }
        String n = sb.toString();
        if (n.startsWith("+86")) {
            n = n.substring(3);
        } else if (n.startsWith("0086")) {
            n = n.substring(4);
        } else if (n.startsWith("86") && n.length() == 13) {
            n = n.substring(2);
        }
        return n;
    }

    public static String normalize(String number) {
        return normalizeNumber(number);
    }

    public static String sanitize(String number) {
        return normalizeNumber(number);
    }

    public static String toId(String number) {
        return normalizeNumber(number);
    }

    /** For logs: the first three and last four characters, the rest starred. */
    public static String mask(String number) {
        if (number == null) {
            return "null";
        }
        int len = number.length();
        if (len <= 7) {
            return number.length() <= 3 ? number : number.substring(0, 3) + "****";
        }
        StringBuilder sb = new StringBuilder(number.substring(0, 3));
        for (int i = 3; i < len - 4; i++) {
            sb.append('*');
        }
        return sb.append(number.substring(len - 4)).toString();
    }

    public static String formatForLog(String number) {
        return mask(number);
    }

    /** No usable sender: empty, or without a single digit. */
    public static boolean isInvalid(String number) {
        if (TextUtils.isEmpty(number)) {
            return true;
        }
        for (int i = 0; i < number.length(); i++) {
            if (Character.isDigit(number.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isInvalidNumber(String number) {
        return isInvalid(number);
    }

    /** Senders the interception leaves alone: none, or an e-mail gateway address. */
    public static boolean isIgnoredAddress(String sender) {
        return TextUtils.isEmpty(sender) || sender.indexOf('@') >= 0 && !sender.startsWith("sip:");
    }

    /** A personal mobile or landline number, as opposed to a service or short code. */
    public static boolean isOrdinaryNumber(String number) {
        return ORDINARY.matcher(normalizeNumber(number)).matches();
    }

    /** An RCS chatbot sender, given as a SIP URI. */
    public static boolean isAliasNumber(String key) {
        return key != null && key.startsWith("sip:");
    }

    public static String resolveAlias(String key) {
        return normalizeNumber(parseSipUri(key));
    }

    /** The user part of a SIP URI: "sip:+8610086@ims.example;user=phone" gives "+8610086". */
    public static String parseSipUri(String uri) {
        if (uri == null) {
            return "";
        }
        String s = uri.trim();
        int colon = s.indexOf(':');
        if (colon >= 0) {
            s = s.substring(colon + 1);
        }
        int end = s.length();
        int at = s.indexOf('@');
        if (at >= 0) {
            end = at;
        }
        int semi = s.indexOf(';');
        if (semi >= 0 && semi < end) {
            end = semi;
        }
        return s.substring(0, end);
    }
}
