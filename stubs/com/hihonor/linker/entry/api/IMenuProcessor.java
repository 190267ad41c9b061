// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Map;

import org.json.JSONObject;

/**
 * The service-number bottom menu of the host's compose screen. init runs off the main thread and
 * answers 0 when a menu will show, a negative code otherwise.
 */
public interface IMenuProcessor {
    int init(Context context, String key, String iccId, View editToMenu, ViewGroup editLayout, ViewGroup menuLayout,
            Map<String, String> params);

    Object callChannelAction(Context context, String action, JSONObject params);

    void setMenuEventListener(IMenuEvent listener);

    void showMenu();

    void hideMenu();

    void showMenuWithAnim();

    void hideMenuWithAnim();

    void reShowMenu();

    void initMenuAnimation(Animation showAnim, Animation fadeAnim);

    boolean isPopMenuShow();

    /**
     * The compose screen, told what the menu did: 200 shown, 201 hidden, 202 an item ran.
     */
    interface IMenuEvent {
        void onMenuEvent(int event, Bundle data);
    }
}
