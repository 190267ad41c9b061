/*
 * Forwards every message-item view call to a delegate that init chooses per message, either an
 * IpMsgItemProcessor or a TedMsgItemProcessor. init must run before any other method, because
 * delegate is only assigned there and the forwarding methods do not check it for null.
 */
package com.calrorix.sms.plugin;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.linker.entry.api.IBindMsgItemViewEvent;
import com.hihonor.linker.entry.api.IMsgItemViewProcessor;
import com.calrorix.sms.plugin.utils.MsgUtils;

import java.util.Map;

import org.json.JSONObject;
import unnamed.Logger2;


public class MsgItemProcessor implements IMsgItemViewProcessor {
    private static final String TAG = "MsgItemProcessor";
    /**
     * Replaced by a new instance on every init call, so nothing from a previous message carries
     * over.
     */
    private IMsgItemViewProcessor delegate;
    @Override
    public void bindTextAction(ViewGroup cardContainer, boolean isOutgoingMessage, boolean incoming, IBindMsgItemViewEvent bindMsgItemViewEvent) {
        // Throws NullPointerException if init has not yet been called.
        delegate.bindTextAction(cardContainer, isOutgoingMessage, incoming, bindMsgItemViewEvent);
    }

    @Override
    public void bindCard(ViewGroup cardContainer, boolean isOutgoingMessage, boolean incoming, IBindMsgItemViewEvent bindMsgItemViewEvent) {
        delegate.bindCard(cardContainer, isOutgoingMessage, incoming, bindMsgItemViewEvent);
    }

    @Override
    public int bindFeatureData(TextView textView, CharSequence body, Map<String, String> extras) {
        return delegate.bindFeatureData(textView, body, extras);
    }

    @Override
    public void parseFeatureData(IBindMsgItemViewEvent bindMsgItemViewEvent) {
        delegate.parseFeatureData(bindMsgItemViewEvent);
    }

    @Override
    public void bindCardWithFromName(TextView cardView, TextView contactNameView) {
        delegate.bindCardWithFromName(cardView, contactNameView);
    }

    @Override
    public void updateRecogniseValue(String text, String emailBody, String url, long res, JSONObject urlDataJson) {
        delegate.updateRecogniseValue(text, emailBody, url, res, urlDataJson);
    }

    @Override
    public void bindUrlPreview(ViewGroup cardContainer, boolean incoming, IBindMsgItemViewEvent bindMsgItemViewEvent) {
        delegate.bindUrlPreview(cardContainer, incoming, bindMsgItemViewEvent);
    }

    @Override
    public Object callChannelAction(Context activity, String type, JSONObject dataJson) {
        return delegate.callChannelAction(activity, type, dataJson);
    }

    @Override
    public void init(Context activity, String address, String body, String subject, long date, int resId, String imgPath, Map<String, String> extras) {
        boolean isOutgoingMessage = MsgUtils.thisIsIpMessageByHost(address);
        boolean isSdkMsg = MsgUtils.isIpPlainTextMessage(extras);
        Logger2.getLogger(TAG).error("MsgItemProcessor init thisIsIpMessageByHost " + isOutgoingMessage);
        // The IP item view is used only when the host check passes and isIpPlainTextMessage is
        // false. For example, a host-matched message whose extras mark it as plain text still goes
        // to TedMsgItemProcessor, as does any message that fails the host check.
        if (isOutgoingMessage && !isSdkMsg) {
            delegate = new IpMsgItemProcessor();
        }else{
            delegate = new TedMsgItemProcessor();
        }
        // The new delegate receives all of init's arguments unchanged.
        delegate.init(activity, address, body, subject, date, resId, imgPath, extras);
    }

    @Override
    public void runCardAnim() {
        delegate.runCardAnim();
    }
}
