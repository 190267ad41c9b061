package unnamed;

import com.calrorix.sms.model.TedChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stored channels of the host's conversation list into the number cache, so the names
 * can be bound from the cache at once (IComInfoProcessor.loadComInfoToCache). The numbers are
 * read from the database batchSize at a time; nothing is asked of the server. Runs under
 * NumberRepository.numLogger.
 */
public final class HostNumLoadBatchTask implements Runnable {
    public final int batchSize;
    public final List<String> numbers;

    public HostNumLoadBatchTask(int batchSize, List<String> numbers) {
        this.batchSize = Math.max(1, batchSize);
        this.numbers = numbers;
    }

    @Override
    public void run() {
        if (numbers == null || numbers.isEmpty() || NumberRepository.channelDao == null) {
            return;
        }
        int loaded = 0;
        List<String> batch = new ArrayList<>(batchSize);
        for (int i = 0; i < numbers.size(); i++) {
            String number = numbers.get(i);
            // Already cached numbers need no database read.
            if (!StringUtils2.isEmpty(number) && NumberCache.getChannelFromCache(number) == null) {
                batch.add(number);
            }
            if (batch.size() >= batchSize || (i == numbers.size() - 1 && !batch.isEmpty())) {
                List<TedChannel> channels = NumberRepository.channelDao.queryList(new ArrayList<>(batch));
                if (channels != null) {
                    for (TedChannel channel : channels) {
                        NumberCache.put(channel);
                        loaded++;
                    }
                }
                batch.clear();
            }
        }
        Logger2.tag("TedNumSdk").info("load channels to cache:" + loaded + "/" + numbers.size());
    }
}
