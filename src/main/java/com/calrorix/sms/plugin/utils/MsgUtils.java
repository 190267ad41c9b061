/*
 * Decides whether a message is an IP message, either from its pushed fields or from the recipient
 * number.
 */
package com.calrorix.sms.plugin.utils;

import android.text.TextUtils;

import com.hihonor.linker.entry.model.PushMsgData;

import java.util.Map;

import unnamed.IntentHelper;
import unnamed.JsonUtils;
import unnamed.Logger2;

/**
 * 消息工具类
 */
public class MsgUtils {
    private static final String TAG = "MsgUtils";

    /**
     * ip文本消息标识
     */
    private static final String IP_MSG_TAG = "000001";

    /**
     * ip验证码消息类型
     */
    private static final String IP_VERIFY_CODE_MSG_TAG = "msgBody";

    /**
     * 判断是否Ip纯文本消息
     *
     * @param fields 内容
     * @return 是否Ip纯文本消息判断结果
     */
    public static boolean isIpPlainTextMessage(Map<String, String> fields) {
        // A null or empty map is never treated as an IP plain text message.
        if (null == fields || fields.isEmpty()) {
            return false;
        }

        // Only the JSON under the "msgBody" key is used; it must parse into PushMsgData with
        // message type 1.
        String msgBody = fields.get(IP_VERIFY_CODE_MSG_TAG);
        if (TextUtils.isEmpty(msgBody)) {
            return false;
        }

        PushMsgData pushMsgData = parse(msgBody);
        return pushMsgData != null && pushMsgData.getMsgType() == 1;
    }

    private static PushMsgData parse(String msgBody) {
        PushMsgData result = null;
        if (TextUtils.isEmpty(msgBody)) {
            Logger2.withTag(TAG).error("parse msgBody is empty.");
            return null;
        }
        // Only UnsupportedOperationException is caught here, so any other exception from JsonUtils
        // reaches the caller.
        try {
            result = JsonUtils.fromJson(msgBody, PushMsgData.class);
        } catch (UnsupportedOperationException e) {
            Logger2.withTag(TAG).error("parse msgBody exception " + e.getMessage());
        }

        return result;
    }


    /**
     * 通过号码检查是否Ip消息
     *
     * @param recipient 号码
     * @return true 是Ip消息，false不是Ip消息
     */
    public static boolean thisIsIpMessageByHost(String recipient) {
        // True only when IntentHelper classifies the number as type 4.
        return IntentHelper.getNumberType(recipient) == 4;
    }
}
