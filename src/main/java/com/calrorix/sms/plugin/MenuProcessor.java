/*
 * Routes menu calls to one of two menu processors, an IP-message one and a Ted one, based on the
 * address passed to init. Until init runs, curDelegate is null: each void call goes to both
 * delegates, and the two value-returning calls return fixed defaults. init chooses the delegate
 * with MsgUtils.thisIsIpMessageByHost and keeps it for all later calls until init runs again.
 */
package com.calrorix.sms.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.hihonor.linker.entry.api.IMenuProcessor;
import com.calrorix.sms.plugin.utils.MsgUtils;

import java.util.Map;

import org.json.JSONObject;
import unnamed.Logger2;


public class MenuProcessor implements IMenuProcessor {
    private static final String TAG = "MenuProcessor";
    /**
     * Both delegates are created once in the constructor and then reused; only curDelegate ever
     * changes.
     */
    private final IMenuProcessor ipMenuDelegate;
    private final IMenuProcessor tedMenuDelegate;
    /**
     * Null before the first init; after that, the delegate chosen by the most recent init.
     */
    private IMenuProcessor curDelegate;

    public MenuProcessor(){
        ipMenuDelegate = new IpMsgMenuProcessor();
        tedMenuDelegate = new TedMenuProcessor();
    }
    @Override
    public void hideMenu() {
        // Before init the target menu is not known, so both delegates are hidden; every other void
        // method below uses the same fan-out.
        if (curDelegate != null){
            curDelegate.hideMenu();
        }else{
            ipMenuDelegate.hideMenu();
            tedMenuDelegate.hideMenu();
        }
    }

    @Override
    public void hideMenuWithAnim() {
        if (curDelegate != null){
            curDelegate.hideMenuWithAnim();
        }else{
            ipMenuDelegate.hideMenuWithAnim();
            tedMenuDelegate.hideMenuWithAnim();
        }
    }

    @Override
    public void initMenuAnimation(Animation showMenuAnim, Animation hideMenuAnim) {
        if (curDelegate != null){
            curDelegate.initMenuAnimation(showMenuAnim, hideMenuAnim);
        }else{
            ipMenuDelegate.initMenuAnimation(showMenuAnim, hideMenuAnim);
            tedMenuDelegate.initMenuAnimation(showMenuAnim, hideMenuAnim);
        }
    }

    @Override
    public boolean isPopMenuShow() {
        if (curDelegate != null){
            return curDelegate.isPopMenuShow();
        }
        // With no delegate selected, no menu is reported as shown.
        return false;
    }

    @Override
    public void reShowMenu() {
        if (curDelegate != null){
            curDelegate.reShowMenu();
        }else{
            ipMenuDelegate.reShowMenu();
            tedMenuDelegate.reShowMenu();
        }
    }

    @Override
    public void setMenuEventListener(IMenuEvent menuEventListener) {
        if (curDelegate != null){
            curDelegate.setMenuEventListener(menuEventListener);
        }else{
            ipMenuDelegate.setMenuEventListener(menuEventListener);
            tedMenuDelegate.setMenuEventListener(menuEventListener);
        }
    }

    @Override
    public void showMenu() {
        if (curDelegate != null){
            curDelegate.showMenu();
        }else{
            ipMenuDelegate.showMenu();
            tedMenuDelegate.showMenu();
        }
    }

    @Override
    public void showMenuWithAnim() {
        if (curDelegate != null){
            curDelegate.showMenuWithAnim();
        }else{
            ipMenuDelegate.showMenuWithAnim();
            tedMenuDelegate.showMenuWithAnim();
        }
    }

    @Override
    public Object callChannelAction(Context activity, String type, JSONObject dataJson) {
        if (curDelegate != null){
            return curDelegate.callChannelAction(activity, type, dataJson);
        }
        // With no delegate selected, this returns a new empty Object rather than null.
        return new Object();
    }

    @Override
    public int init(Context context, String address, String body, View view, ViewGroup mGroup, ViewGroup childGroup, Map<String, String> extras) {
        Logger2.debug(TAG, "MenuProcessor init IsIpMessageByHost"+MsgUtils.thisIsIpMessageByHost(address));
        // The host check runs once for the log and again here; an address it accepts selects
        // ipMenuDelegate, and any other address selects tedMenuDelegate.
        if (MsgUtils.thisIsIpMessageByHost(address)) {
            curDelegate = ipMenuDelegate;
        }else{
            curDelegate = tedMenuDelegate;
        }
        // The chosen delegate's init result is returned unchanged.
        return curDelegate.init(context, address, body, view, mGroup, childGroup, extras);
    }
}
