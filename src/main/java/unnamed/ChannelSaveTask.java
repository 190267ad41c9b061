package unnamed;

import com.calrorix.sms.model.TedChannel;

/**
 * Runs after the number service answered for a sender (ChannelFetchCallback): lets the number
 * archive learn from the answer (SmsNumberArchive.shouldArchive). When the learned prefixes
 * changed they are saved, and the host, if it asked for archive rules, is told that new rules
 * are there (event 100, the same as on a rule version rise), so it calls queryNewNumRules again.
 */
public final class ChannelSaveTask implements Runnable {
    public final TedChannel channel;
    public final int kind;

    public ChannelSaveTask(TedChannel channel, int kind) {
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (channel == null || StringUtils2.isEmpty(channel.getNumber())) {
            return;
        }
        ExpiringLock lock = SmsNumberArchive.archiveLock;
        if (!lock.acquireWithTimeout(AppUtils2.getDelayMillis())) {
            return;
        }
        try {
            boolean changed;
            synchronized (SmsNumberArchive.class) {
                changed = SmsNumberArchive.shouldArchive(channel);
            }
            if (changed) {
                SmsNumberArchive.saveArchive();
                if (SmsNumberArchive.archiveListener != null) {
                    SdkActionUtil.reportEvent(100);
                }
            }
        } catch (Throwable e) {
            Logger2.logError("archive channel error:", e, Logger2.forTag("TedNumArchive"));
        } finally {
            lock.release();
        }
    }
}
