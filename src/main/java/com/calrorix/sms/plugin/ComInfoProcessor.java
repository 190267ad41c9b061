/*
 * Routes each IComInfoProcessor call to one of two delegates: keys that
 * MsgUtils.thisIsIpMessageByHost accepts go to IpComInfoProcessor, all others to
 * TedComInfoProcessor. Both delegates are created once per instance and keep their own state, so a
 * key reaches the same delegate as long as that check answers the same way. Calls that take no
 * single routable key are handled differently: cache clearing reaches both delegates, while batch
 * loading, the deprecated single-key load and channel actions reach only the second one.
 */
package com.calrorix.sms.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.hihonor.linker.entry.api.IBindComInfoEvent;
import com.hihonor.linker.entry.api.IComInfoProcessor;
import com.calrorix.sms.plugin.utils.MsgUtils;

import java.util.List;

import org.json.JSONObject;

public class ComInfoProcessor implements IComInfoProcessor {

    private final IpComInfoProcessor ipDelegate = new IpComInfoProcessor();
    private final TedComInfoProcessor tedDelegate = new TedComInfoProcessor();

    @Override
    public void bindComInfoLogo(String key, View view, boolean needFuzzy, IBindComInfoEvent event) {
        if (MsgUtils.thisIsIpMessageByHost(key)) {
            ipDelegate.bindComInfoLogo(key, view, needFuzzy, event);
            return;
        }
        tedDelegate.bindComInfoLogo(key, view, needFuzzy, event);
    }

    @Override
    public void bindListItemData(String key, String text) {
        if (MsgUtils.thisIsIpMessageByHost(key)) {
            ipDelegate.bindListItemData(key, text);
            return;
        }
        tedDelegate.bindListItemData(key, text);
    }

    @Override
    public void bindNameAndPurpose(String key, TextView nameView, TextView purposeView, boolean needFuzzy, IBindComInfoEvent event) {
        if (MsgUtils.thisIsIpMessageByHost(key)) {
            ipDelegate.bindNameAndPurpose(key, nameView, purposeView, needFuzzy, event);
            return;
        }
        tedDelegate.bindNameAndPurpose(key, nameView, purposeView, needFuzzy, event);
    }

    @Override
    public int clearComInfoCache() {
        ipDelegate.clearComInfoCache();
        return tedDelegate.clearComInfoCache();
    }

    @Override
    public Drawable getLogoByNumberFromCache(String number) {
        // The phone number goes through the same host check as the keys, so a number that passes
        // it is looked up only in the IP delegate's cache.
        if (MsgUtils.thisIsIpMessageByHost(number)) {
            return ipDelegate.getLogoByNumberFromCache(number);
        }
        return tedDelegate.getLogoByNumberFromCache(number);
    }

    @Override
    public Drawable getNotificationVipLogo(String key) {
        if (MsgUtils.thisIsIpMessageByHost(key)) {
            return ipDelegate.getNotificationVipLogo(key);
        }
        return tedDelegate.getNotificationVipLogo(key);
    }

    @Override
    public Drawable getVipLogo(String key) {
        if (MsgUtils.thisIsIpMessageByHost(key)) {
            return ipDelegate.getVipLogo(key);
        }
        return tedDelegate.getVipLogo(key);
    }

    @Deprecated
    @Override
    public int loadComInfoToCache(String key) {
        // Even an IP host key goes to the second delegate here, since the IP delegate's version
        // only returns 0.
        return tedDelegate.loadComInfoToCache(key);
    }

    @Override
    public void queryComInfoNow(Context context, String key) {
        if (MsgUtils.thisIsIpMessageByHost(key)) {
            ipDelegate.queryComInfoNow(context, key);
            return;
        }
        tedDelegate.queryComInfoNow(context, key);
    }

    @Override
    public int loadComInfoToCache(List<String> keys) {
        return tedDelegate.loadComInfoToCache(keys);
    }

    @Override
    public Object callChannelAction(Context context, String pkg, JSONObject action) {
        // The IP delegate returns null for channel actions, so only the second delegate handles
        // them.
        return tedDelegate.callChannelAction(context, pkg, action);
    }
}
