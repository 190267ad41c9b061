package unnamed;

import com.calrorix.sms.model.TedChannel;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Runs on a channel fetched from the IP message service: a service the server reports as blocked
 * for this device is put into the number cache at once, so the block shows before the next lookup.
 * With skipRemoteFetch only the log line is written.
 */
public final class BlockFilter implements Consumer<TedChannel> {
    public final boolean skipRemoteFetch;

    public BlockFilter(boolean skipRemoteFetch) {
        this.skipRemoteFetch = skipRemoteFetch;
    }

    @Override
    public void accept(TedChannel channel) {
        if (channel == null || channel.isEmpty()) {
            Logger2.forTag("IpMessageSdk").info("fetchChannel, channel is empty");
            return;
        }
        Logger2.forTag("IpMessageSdk").info("fetchChannel, block:" + channel.isBlock());
        if (!skipRemoteFetch && channel.isBlock()) {
            NumberCache.put(channel);
        }
    }
}
