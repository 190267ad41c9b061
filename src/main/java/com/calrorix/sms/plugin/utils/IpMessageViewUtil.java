/*
 * Adjusts a message item's views to match opacity mode. It hides or shows a message-type label
 * found under the item's grandparent and sets the hint color of the activity's text editor. Views
 * are found by resource name, resolved to ids in the context's package and cached in a static map.
 * Calls return at once when the linker version is 802300 or higher. Each view that cannot be found
 * is reported to TimeCostReporter with the time spent looking for it.
 */
package com.calrorix.sms.plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.linker.entry.api.IBindMsgItemViewEvent;

import java.util.HashMap;
import java.util.Map;

import unnamed.LinkerInfo;
import unnamed.Logger2;
import unnamed.SmsUtils;
import unnamed.TimeCostReporter;

/**
 * 修改IP文本消息项界面工具类
 */
public class IpMessageViewUtil {
    private static final String TAG = "IpMessageViewUtil";
    private static final String ID_MSG_TYPE = "msg_type";
    private static final String ID_EMBEDDED_TEXT_EDITOR = "embedded_text_editor";
    private static final String TYPE_ID = "id";
    /**
     * Maps a view name to its resolved id; only positive ids are cached, so a name that fails to
     * resolve is looked up again on every call.
     */
    private static final Map<String, Integer> sIdMap = new HashMap<>();

    /**
     * 绑定IP文本消息项界面view
     *
     * @param viewGroup   消息项布局container
     * @param linkerEvent linker框架回调
     */
    public static void bindIpMsgView(ViewGroup viewGroup, IBindMsgItemViewEvent linkerEvent) {
        int linkerVersion = LinkerInfo.version;
        // The version check comes first, so no view lookup or timing happens on these linker
        // versions.
        if (linkerVersion >= 802300) {
            return;
        }
        if (viewGroup == null || viewGroup.getContext() == null || linkerEvent == null) {
            return;
        }

        long start = System.currentTimeMillis();
        Context context = viewGroup.getContext();
        boolean isOpacityModeON = isOpacityMode();
        int textColorSecondary = ResUtils.getSystemAttrColor(context, android.R.attr.textColorSecondary);
        // Equivalent to returning when opacity mode is on and the secondary color is 0, which
        // getSystemAttrColor also returns on failure; with opacity mode off the color is not
        // needed, because the hint becomes transparent.
        if (!(!isOpacityModeON || textColorSecondary != 0)) {
            Logger2.withTag(TAG).debug("bindIpMsgView textColorSecondary error");
            return;
        }
        TextView msgTypeTv = findViewById(viewGroup, TextView.class, ID_MSG_TYPE);
        if (msgTypeTv != null) { //通过viewGroup的祖父布局查找id为msg_type的子view
            // INVISIBLE keeps the label's layout space; a label that is GONE is left untouched by
            // both branches, as is a label already in the wanted state.
            if (!isOpacityModeON && msgTypeTv.getVisibility() == View.VISIBLE) {
                msgTypeTv.setVisibility(View.INVISIBLE);
                Logger2.logWithValue("bindIpMsgView msgTypeTv setVisibility：INVISIBLE linker:",
                        linkerVersion, Logger2.withTag(TAG));
            } else if (isOpacityModeON && msgTypeTv.getVisibility() == View.INVISIBLE) {
                msgTypeTv.setVisibility(View.VISIBLE);
                Logger2.logWithValue("bindIpMsgView msgTypeTv setVisibility：VISIBLE linker:",
                        linkerVersion, Logger2.withTag(TAG));
            }
        } else {
            // Reports the time spent failing to find the label, tagged "0"; a missing editor below
            // is tagged "1".
            TimeCostReporter.report(System.currentTimeMillis() - start, "0");
        }
        long msgTypeTime = System.currentTimeMillis() - start;
        Logger2.withTag(TAG).debug("bindIpMsgView msgTypeTv time:" + msgTypeTime);

        long inputEditStart = System.currentTimeMillis();
        EditText inputEdit = findViewById(context, EditText.class, ID_EMBEDDED_TEXT_EDITOR);
        if (inputEdit != null) {
            // With opacity on, the hint uses the theme's secondary text color; with it off, the
            // hint is made transparent.
            inputEdit.setHintTextColor(isOpacityModeON ? textColorSecondary : context.getColor(android.R.color.transparent));
            Logger2.withTag(TAG).info("bindIpMsgView inputEdit setHintTextColor linker:" + linkerVersion +
                    " isOpacityMode:" + isOpacityModeON +
                    " textColorSecondary:" + textColorSecondary);
        } else {
            long l = (System.currentTimeMillis() - inputEditStart);
            TimeCostReporter.report(l, "1");
        }
        long inputEditTime = System.currentTimeMillis() - inputEditStart;
        long end = System.currentTimeMillis() - start;
        Logger2.withTag(TAG).debug("bindIpMsgView msgTypeTv:" + (msgTypeTv != null)
                + " inputEditView:" + (inputEdit != null)
                + " msgTypeTime:" + msgTypeTime
                + " inputEditTime:" + inputEditTime
                + " endTime:" + end
                + " linker:" + linkerVersion);

    }

    /**
     * Resolves the name to an id and searches from the grandparent of parentView, not from
     * parentView itself. A missing parent throws NullPointerException and a view of the wrong type
     * throws ClassCastException; both are caught and give null, as does a missing grandparent.
     */
    private static <T> T findViewById(ViewGroup parentView, Class<T> cls, String viewId) {
        if (parentView == null) {
            Logger2.withTag(TAG).info("findViewById viewGroup is null");
            return null;
        }
        if (cls == null) {
            Logger2.withTag(TAG).info("findViewById cls is null");
            return null;
        }
        if (TextUtils.isEmpty(viewId)) {
            Logger2.withTag(TAG).info("findViewById id is empty");
            return null;
        }

        int id = getResId(parentView.getContext(), viewId, TYPE_ID);
        // 0 from getIdentifier means the name was not found, and -1 means a null context or an
        // empty name.
        if (id <= 0) {
            return null;
        }
        try {
            ViewParent parent = parentView.getParent().getParent();
            View viewByIdName = parent instanceof ViewGroup ? ((ViewGroup) parent).findViewById(id) : null;
            return cls.cast(viewByIdName);
        } catch (Exception e) {
            Logger2.logException("findViewById error:", e, Logger2.withTag(TAG));
            return null;
        }
    }

    /**
     * Returns a cached id at once, without logging; otherwise it asks Resources.getIdentifier in
     * the context's own package and caches only a positive result.
     */
    private static int getResId(Context context, String id, String type) {
        if (context == null) {
            return -1;
        }
        if (TextUtils.isEmpty(id)) {
            return -1;
        }

        int resultId;
        if (sIdMap.get(id) != null) {
            return sIdMap.get(id);
        } else {
            String packageName = context.getPackageName();
            resultId = context.getResources().getIdentifier(id, type, packageName);
            if (resultId > 0) {
                sIdMap.put(id, resultId);
            }
        }

        Logger2.withTag(TAG).info("getResId id:" + id + " resultId:" + resultId);

        return resultId;
    }

    private static boolean isOpacityMode() {
        // Opacity mode is on only when the shared flag equals exactly 1.
        return SmsUtils.opacityMode == 1;
    }

    /**
     * Overload for a Context: the context must be an Activity, and the id is searched across the
     * whole activity view tree rather than within one item.
     */
    private static <T> T findViewById(Context activity, Class<T> cls, String viewId) {

        if (!(activity instanceof Activity)) {
            Logger2.withTag(TAG).info("findViewById context is not Activity");
            return null;
        }

        if (cls == null) {
            Logger2.withTag(TAG).info("findViewById cls is null");
            return null;
        }
        if (TextUtils.isEmpty(viewId)) {
            Logger2.withTag(TAG).info("findViewById id is empty");
            return null;
        }
        int id = getResId(activity, viewId, TYPE_ID);
        if (id <= 0) {
            return null;
        }
        try {
            View viewByIdName = ((Activity) activity).findViewById(id);
            return cls.cast(viewByIdName);
        } catch (Exception e) {
            Logger2.logException("findViewById error:", e, Logger2.withTag(TAG));
            return null;
        }
    }
}
