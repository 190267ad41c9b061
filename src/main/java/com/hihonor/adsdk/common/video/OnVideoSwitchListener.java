/*
 * Contract with three callbacks: finish, disConnect and connect.
 */
package com.hihonor.adsdk.common.video;

import unnamed.ApiMarker;

@ApiMarker
public interface OnVideoSwitchListener {
    void finish();

    void disConnect();

    void connect();
}
