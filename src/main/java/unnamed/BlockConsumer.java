package unnamed;

import com.calrorix.network.ServiceResp;
import com.calrorix.sms.model.TedChannel;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes the answer of blockService: once the server has taken the new block state, the channel
 * carrying it is written to the channel table, so it outlives the memory cache.
 */
public final class BlockConsumer implements Consumer<Object> {
    public final String phone;
    public final boolean isBlocked;
    public final TedChannel channel;

    public BlockConsumer(String phone, boolean isBlocked, TedChannel channel) {
        this.phone = phone;
        this.isBlocked = isBlocked;
        this.channel = channel;
    }

    @Override
    public final void accept(Object o) {
        ServiceResp resp = (ServiceResp) o;
        if (resp == null || resp.getCode() != 0 || channel == null) {
            return;
        }
        Logger2.get("RequestUtils").info("blockService saved, isBlocked: " + isBlocked);
        if (NumberCache.channelDao != null) {
            NumberCache.insertChannel(channel, false);
        }
    }
}
