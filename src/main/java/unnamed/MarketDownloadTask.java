package unnamed;

import java.util.List;

/**
 * Runs one of two static calls on downloader with the same item list. Mode 0 calls c, and any
 * other mode calls e.
 */
public final class MarketDownloadTask implements Runnable {
    public final int mode;
    public final List items;
    public final com.hihonor.adsdk.base.download.marketdownload.b downloader;

    public MarketDownloadTask(com.hihonor.adsdk.base.download.marketdownload.b bVar, List list, int i) {
        mode = i;
        downloader = bVar;
        items = list;
    }

    @Override 
    public final void run() {
        switch (mode) {
            case 0:
                com.hihonor.adsdk.base.download.marketdownload.b.c(downloader, items);
                return;
            default:
                com.hihonor.adsdk.base.download.marketdownload.b.e(downloader, items);
                return;
        }
    }
}
