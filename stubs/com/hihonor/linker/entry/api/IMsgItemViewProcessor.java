// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import org.json.JSONObject;

/**
 * One message item of a conversation: the host calls init with the message, then the bind calls
 * for the card, the text actions and the link marks, and hears back through IBindMsgItemViewEvent.
 */
public interface IMsgItemViewProcessor {
    void init(Context context, String smsNumber, String msgId, String msgBody, long receivedTime, int subId,
            String msgSCA, Map<String, String> extendMap);

    void bindCard(ViewGroup cardViewGroup, boolean isChooseMode, boolean hasHeadOrTailBubble,
            IBindMsgItemViewEvent event);

    void bindTextAction(ViewGroup textBubbleGroup, boolean isChooseMode, boolean hasHeadOrTailBubble,
            IBindMsgItemViewEvent event);

    void bindUrlPreview(ViewGroup viewGroup, boolean isChooseMode, IBindMsgItemViewEvent event);

    void bindCardWithFromName(TextView textView, TextView unDeleteNumberTv);

    void updateRecogniseValue(String s, String s1, String s2, long l, JSONObject jsonObject);

    void runCardAnim();

    void parseFeatureData(IBindMsgItemViewEvent event);

    int bindFeatureData(TextView dayTextView, CharSequence text, Map<String, String> extend);

    Object callChannelAction(Context context, String action, JSONObject jsObj);
}
