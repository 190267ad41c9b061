package unnamed;

import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sms.model.TedChannel;

import io.reactivex.rxjava3.functions.Function;

/**
 * Gives the channel of an IP service number (IpMessageHelper.queryIpServiceChain): the cached or
 * stored channel while it is fresh, else the IP message service's answer (fetchChannel), which
 * blocks the calling thread. A failed fetch falls back to the stale channel, or the empty one.
 * Without the full push message (isFull false) the latest one of the host is read for the telecom
 * number.
 */
public final class ServiceMapper implements Function<String, TedChannel> {
    public final boolean canFetchFromRemote;
    public final boolean isFull;
    public final PushMsgData lastMsgEntity;

    public ServiceMapper(boolean canFetchFromRemote, boolean isFull, PushMsgData lastMsgEntity) {
        this.canFetchFromRemote = canFetchFromRemote;
        this.isFull = isFull;
        this.lastMsgEntity = lastMsgEntity;
    }

    @Override
    public TedChannel apply(String serviceId) {
        TedChannel cached = NumberCache.getChannel(serviceId);
        if (cached != null && !cached.isEmpty() && !cached.isExpires()) {
            return cached;
        }
        PushMsgData entity = isFull || lastMsgEntity != null ? lastMsgEntity : IpMessageHelper.getLastMsgEntity(serviceId);
        TedChannel fetched = (TedChannel) IpMessageHelper.fetchChannel(serviceId, canFetchFromRemote, entity).blockingGet();
        if ((fetched == null || fetched.isEmpty()) && cached != null) {
            return cached;
        }
        return fetched == null ? TedChannel.emptyChannel() : fetched;
    }
}
