// Stand-in for the host messaging app's conversation list item (the plug-in reads it by reflection inside the host).
package com.android.mms.ui;

public class MessageListItem {
    /** Whether the list is flinging; the stand-in host list shows one item at a time and never flings. */
    private boolean isScrollFing() {
        return false;
    }
}
