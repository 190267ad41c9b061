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
    public final void onDownloadWaiting(int i, String str) {}

    @Override
    public final void onDownloadSuccess(int i, String str) {}

    @Override
    public final void onDownloadStart(int i, String str) {}

    @Override
    public final void onDownloadProgress(int i, String str, long j, long j2, float f) {}

    @Override
    public final void onDownloadPause(int i, String str) {}

    @Override
    public final void onDownloadFail(int i, String str, int i2, String str2) {}

    @Override
    public final void onInstallFail(int i, String str, int i2, String str2) {}

    @Override
    public final void onFailResult(int i, String str, int i2, String str2) {}

    /**
     * Overloads with extra arguments are swallowed like the shorter forms, so neither variant
     * reaches a subclass whichever one the SDK calls.
     */
    @Override
    public final void onDownloadWaiting(int i, String str, long j, long j2, int i2, int i3) {}

    @Override
    public final void onDownloadSuccess(int i, String str, int i2) {}

    @Override
    public final void onDownloadStart(int i, String str, long j, long j2, int i2) {}

    @Override
    public final void onDownloadProgress(int i, String str, long j, long j2, float f, int i2) {}

    @Override
    public final void onDownloadPause(int i, String str, long j, long j2, int i2) {}

    @Override
    public final void onDownloadFail(int i, String str, int i2, String str2, int i3) {}

    @Override
    public final void onInstallSuccess(int i, String str) {}

    @Override
    public final void onInstallStart(int i, String str) {}

    @Override
    public final void onTrafficDownload(int i, String str) {}
}
