package unnamed;

import com.calrorix.sms.model.TedChannel;

import io.reactivex.rxjava3.functions.Function;

/**
 * Looks up the channel of one sender (NumberRepository.queryChannelByNumber): the cached or
 * stored channel while it is fresh, else the number service's answer (ChannelLoader). Runs on
 * the caller's thread and blocks for the server; never gives null.
 */
public final class NumberQueryFunction implements Function<String, TedChannel> {
    public final String number;
    public final int type;

    public NumberQueryFunction(String number, int type) {
        this.number = number;
        this.type = type;
    }

    @Override
    public TedChannel apply(String id) {
        FetchRequest.Builder builder = new FetchRequest.Builder();
        builder.number = number;
        builder.channelType = type;
        TedChannel channel = (TedChannel) NumberRepository.fetchChannelRemote(new FetchRequest(builder)).blockingGet();
        if (channel == null) {
            Logger2.tag("TedNumSdk").info("no channel for id:" + LogSanitizer.mask(id));
            return TedChannel.emptyChannel();
        }
        return channel;
    }
}
