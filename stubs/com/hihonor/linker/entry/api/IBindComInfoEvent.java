// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api;

import com.hihonor.linker.entry.model.ComInfoData;

/**
 * The host's list item or header, told how a name or logo bind ended. bindType: 1 logo, 2 name.
 */
public interface IBindComInfoEvent {
    void onBindSuccess(int bindType, String number, ComInfoData data, boolean isMainThread);

    void onBindFail(int bindType, String number, int errorCode);
}
