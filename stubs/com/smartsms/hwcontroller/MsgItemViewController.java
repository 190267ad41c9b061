// Stand-in for the host messaging app's conversation item controller: it receives the plug-in's bind events.
package com.smartsms.hwcontroller;

import com.android.mms.ui.MessageListItem;
import com.hihonor.linker.entry.api.IBindMsgItemViewEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps each bind result the plug-in reports for the item, in order. */
public class MsgItemViewController implements IBindMsgItemViewEvent {
    private final MessageListItem mSmartSmsListItemHolder = new MessageListItem();
    private final Integer mCurrentMode = 0;
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void onBindSuccess(int bindType, String msgId, int result) {
        events.add("success type=" + bindType + " msg=" + msgId + " result=" + result);
    }

    @Override
    public void onBindFail(int bindType, String msgId, int errorCode) {
        events.add("fail type=" + bindType + " msg=" + msgId + " error=" + errorCode);
    }

    @Override
    public void setChangeViewVisibility(int visibility, String msgId) {
        events.add("visibility " + visibility + " msg=" + msgId);
    }
}
