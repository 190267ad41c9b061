/*
 * Handles the host's menu hook for a sender number. init prepares a host query for the number and
 * returns the fixed value -201. Every other menu method does nothing, and isPopMenuShow always
 * reports false, so this processor never shows or animates a menu itself.
 */
package com.calrorix.sms.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.hihonor.linker.entry.api.IMenuProcessor;

import java.util.Map;

import org.json.JSONObject;

import unnamed.EventDataBuilder;
import unnamed.LogFactory;
import unnamed.StringUtils;

/**
 * Process menu.
 */
public class IpMsgMenuProcessor implements IMenuProcessor {
    private static final String TAG = "IpMsgMenu";

    @Override
    public int init(Context context, String smsNumber, String sender, View anchorView, ViewGroup menuView, ViewGroup rootView, Map<String, String> params) {
        LogFactory.get(TAG).warn(StringUtils.concatMsg("MenuProcessor init phoneNum:", smsNumber));
        // The Single returned by queryHost is discarded and not subscribed here.
        EventDataBuilder.queryHost(smsNumber, false, true);
        // Returned for every input; the menu arguments are not used.
        return -201;
    }

    @Override
    public void setMenuEventListener(IMenuEvent iMenuEvent) {
        // no-op.
    }

    @Override
    public void hideMenu() {
        // no-op.
    }

    @Override
    public void hideMenuWithAnim() {
        // no-op.
    }

    @Override
    public void initMenuAnimation(Animation inAnimation, Animation outAnimation) {
        // no-op.
    }

    @Override
    public boolean isPopMenuShow() {
        // Always false, since showMenu and reShowMenu never display anything.
        return false;
    }

    @Override
    public void reShowMenu() {
        // no-op.
    }

    @Override
    public void showMenu() {
        // no-op.
    }

    @Override
    public void showMenuWithAnim() {
        // no-op.
    }

    @Override
    public Object callChannelAction(Context context, String method, JSONObject args) {
        // no-op.
        return null;
    }
}
