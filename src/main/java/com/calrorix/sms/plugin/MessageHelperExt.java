package com.calrorix.sms.plugin;

import com.calrorix.sms.model.TedMessage;

/**
 * Reads the thread cache of MessageHelper for a list item. A cached message counts only when it
 * was parsed from the same sender and text, since a key can come back for another message.
 */
public final class MessageHelperExt {

    public static TedMessage getMessage(String number, String key, String body) {
        TedMessage message = MessageHelper.messageCache.getMessage(key);
        if (message == null) {
            return null;
        }
        String cachedNumber = message.getNumber();
        String cachedBody = message.getBody();
        if ((cachedNumber != null && number != null && !cachedNumber.equals(number))
                || (cachedBody != null && body != null && !cachedBody.equals(body))) {
            return null;
        }
        return message;
    }
}
