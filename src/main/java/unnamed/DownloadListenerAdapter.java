package unnamed;

import com.hihonor.dlinstall.DownloadInstallV4Listener;

/**
 * 提供Honor SDK下载安装监听器的事件适配器。实现了由Honor SDK提供的{@link DownloadInstallV4Listener}。
 */
public abstract class DownloadListenerAdapter implements DownloadInstallV4Listener {

    /**
     * Every callback here is final and empty, so these download and install events are dropped and
     * subclasses cannot override them to react.
     */
    @Override
    public final void onDownloadWaiting(int channel, String pkgName) {}

    @Override
    public final void onDownloadSuccess(int channel, String pkgName) {}

    @Override
    public final void onDownloadStart(int channel, String pkgName) {}

    @Override
    public final void onDownloadProgress(int channel, String pkgName, long currentSize, long totalSize, float speed) {}

    @Override
    public final void onDownloadPause(int channel, String pkgName) {}

    @Override
    public final void onDownloadFail(int channel, String pkgName, int errorCode, String errorMessage) {}

    @Override
    public final void onInstallFail(int channel, String pkgName, int errorCode, String errorMessage) {}

    @Override
    public final void onFailResult(int channel, String pkgName, int errorCode, String errorMessage) {}

    /**
     * Overloads with extra arguments are swallowed like the shorter forms, so neither variant
     * reaches a subclass whichever one the SDK calls.
     */
    @Override
    public final void onDownloadWaiting(int channel, String pkgName, long currentSize, long totalSize, int waitingState, int taskType) {}

    @Override
    public final void onDownloadSuccess(int channel, String pkgName, int taskType) {}

    @Override
    public final void onDownloadStart(int channel, String pkgName, long currentSize, long totalSize, int taskType) {}

    @Override
    public final void onDownloadProgress(int channel, String pkgName, long currentSize, long totalSize, float speed, int taskType) {}

    @Override
    public final void onDownloadPause(int channel, String pkgName, long currentSize, long totalSize, int taskType) {}

    @Override
    public final void onDownloadFail(int channel, String pkgName, int errorCode, String errorMessage, int taskType) {}

    @Override
    public final void onInstallSuccess(int channel, String pkgName) {}

    @Override
    public final void onInstallStart(int channel, String pkgName) {}

    @Override
    public final void onTrafficDownload(int channel, String pkgName) {}
}
