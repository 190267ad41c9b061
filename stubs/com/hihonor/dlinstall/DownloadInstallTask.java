// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall;

import android.content.Context;
import android.util.Log;

import com.hihonor.dlinstall.ability.syncapp.AdAppReport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A request to the market to download and install one app. start hands it to the market, which is
 * not on this device, so the task fails at once (see DownloadInstallClient); pause finds nothing
 * running.
 */
public final class DownloadInstallTask {
    private static final String TAG = "DownloadInstallTask";

    private final String pkgName;
    private final int channel;
    private final boolean wifiRequired;
    private final boolean useDialogTip;
    private final AdAppReport adAppReport;
    private final Map<String, String> extCallbackParams;
    private final String callerApkVer;

    private DownloadInstallTask(Builder builder) {
        this.pkgName = builder.pkgName;
        this.channel = builder.channel;
        this.wifiRequired = builder.wifiRequired;
        this.useDialogTip = builder.useDialogTip;
        this.adAppReport = builder.adAppReport;
        this.extCallbackParams = builder.extCallbackParams;
        this.callerApkVer = builder.callerApkVer;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * 0 download and install.
     */
    public int getTaskType() {
        return 0;
    }

    String getExtCallbackParamsJson() {
        return extCallbackParams == null ? null : new JSONObject(extCallbackParams).toString();
    }

    public boolean start() {
        Log.i(TAG, "start " + pkgName + " channel=" + channel + " wifiRequired=" + wifiRequired + " dialogTip="
                + useDialogTip + " callerApkVer=" + callerApkVer + " report=" + adAppReport);
        DownloadInstallClient.notifyMarketMissing(this);
        return false;
    }

    public boolean pause() {
        Log.i(TAG, "pause " + pkgName + ": no running task");
        return false;
    }

    public static final class Builder {
        private final String pkgName;
        private int channel;
        private boolean wifiRequired;
        private boolean useDialogTip;
        private AdAppReport adAppReport;
        private Map<String, String> extCallbackParams;
        private String callerApkVer;

        Builder(Context context, String pkgName) {
            this.pkgName = pkgName;
        }

        public Builder setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder setWifiRequired(boolean wifiRequired) {
            this.wifiRequired = wifiRequired;
            return this;
        }

        public Builder setUseDialogTip(boolean useDialogTip) {
            this.useDialogTip = useDialogTip;
            return this;
        }

        public Builder setAdAppReport(AdAppReport adAppReport) {
            this.adAppReport = adAppReport;
            return this;
        }

        public Builder setExtCallbackParams(Map<String, String> params) {
            this.extCallbackParams = params == null ? null : new HashMap<>(params);
            return this;
        }

        public Builder setCallerApkVer(String callerApkVer) {
            this.callerApkVer = callerApkVer;
            return this;
        }

        public DownloadInstallTask build() {
            return new DownloadInstallTask(this);
        }
    }
}
