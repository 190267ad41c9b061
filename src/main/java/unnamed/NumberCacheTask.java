package unnamed;

import com.calrorix.sms.model.TedChannel;

import java.util.List;

/**
 * Started once the number cache is open (plug-in INIT): fills the memory cache with the stored
 * channels in table order, up to the cache's size, so the first screens find their senders
 * without a database read on the main thread.
 */
public final class NumberCacheTask implements Runnable {
    /** How many channels are read per page, and how many the memory cache is meant to hold. */
    private static final int PAGE = 200;
    private static final int LIMIT = 1000;
    public final int kind;

    public NumberCacheTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (NumberCache.channelDao == null) {
            return;
        }
        int offset = 0;
        try {
            while (offset < LIMIT) {
                List<TedChannel> page = NumberCache.channelDao.queryLimitList(offset, PAGE);
                if (page == null || page.isEmpty()) {
                    break;
                }
                for (TedChannel channel : page) {
                    NumberCache.put(channel);
                }
                offset += page.size();
            }
            Logger2.tag("TedNumCache").info("preload channels:" + offset + " task:" + kind);
        } catch (Throwable e) {
            Logger2.logError("preload channels error:", e, Logger2.tag("TedNumCache"));
        }
    }
}
