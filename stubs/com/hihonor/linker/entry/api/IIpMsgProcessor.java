// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api;

import android.os.Bundle;

import com.hihonor.linker.entry.model.IpMsgData;

/**
 * IP (push) messages: the host's push channel hands each push to parseIpMsg, and the plug-in
 * stores the message and raises its notification through the host's IParseCallback.
 */
public interface IIpMsgProcessor {
    void sendIpMsg(String orderId, String phoneNum, String content, IpMsgSendCallback callback);

    void parseIpMsg(String pushMsgId, String pushMsgContent, IParseCallback callback);

    void newIpMsg(String pushTitle, String pushContent, String pushMsgId);

    boolean isDuplicatedSms(int simId, String number, String body);

    void onToken(String pushToken, Bundle extras);

    /**
     * The host's side of a parsed push: it stores the message in its own database and shows the
     * notification for it.
     */
    interface IParseCallback {
        /**
         * Writes the message into the host's message store and returns the id it got there.
         */
        String storeIpMsg(IpMsgData ipMsgData);

        void showNotification(String msgId, IpMsgData ipMsgData);
    }

    /**
     * Told how a sendIpMsg request ended; nothing in the plug-in calls it yet.
     */
    interface IpMsgSendCallback {
    }
}
