// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

/**
 * Sender names, purposes and logos for the host's conversation list and conversation header.
 */
public interface IComInfoProcessor {
    Object callChannelAction(Context context, String hostNumber, JSONObject jsonData);

    int loadComInfoToCache(String hostNumber);

    int loadComInfoToCache(List<String> hostNumberList);

    int clearComInfoCache();

    void bindNameAndPurpose(String hostNum, TextView nameView, TextView purposeView, boolean topNum,
            IBindComInfoEvent event);

    void bindComInfoLogo(String hostNum, View view, boolean avatarFilter, IBindComInfoEvent event);

    void queryComInfoNow(Context context, String hostNum);

    void bindListItemData(String hostNumber, String hostName);

    Drawable getLogoByNumberFromCache(String hostNum);

    Drawable getVipLogo(String hostNum);

    Drawable getNotificationVipLogo(String hostNum);
}
