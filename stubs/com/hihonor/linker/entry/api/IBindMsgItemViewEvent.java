// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api;

/**
 * The host's message item, told how a bind ended. bindType: 1 card, 2 text action, 4 feature data.
 */
public interface IBindMsgItemViewEvent {
    void onBindSuccess(int bindType, String msgId, int result);

    void onBindFail(int bindType, String msgId, int errorCode);

    /**
     * Shows or hides (View.VISIBLE / View.GONE) the host's own views that the card replaces.
     */
    void setChangeViewVisibility(int visibility, String msgId);
}
