package unnamed;

import android.content.Context;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AIM dotting: positional dot records (see CpdReport/AimAppEvent.toDotBuilder) are stored in
 * teddot.db and sent to the Ted report channel (appId), realtime items at once and the rest in
 * batches at most every reportInterval. Sent keys are deleted from the database.
 */
public final class DottingManager {
    public static final String realtimeType = "ted_dot_realtime";
    public static final String batchType = "ted_dot_batch";
    /** Smallest gap between two batch reports. */
    public static final long reportInterval = TimeUnit.HOURS.toMillis(1);
    /** Reporting switch, follows DeviceSetup.isReady (set at load and by Analytics.setEnabled). */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
    public static volatile String appId;
    public static volatile String channelId;
    public static volatile long lastReportTime;
    /** Merged menu colours of the colour map, kept for the Ted channel. */
    public static volatile String colorValue;

    /** The single dotting worker: storing, reading and sending dots run here in order. */
    public static final class Pool {
        public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "TedDotting");
            thread.setDaemon(true);
            return thread;
        });

        private Pool() {
        }
    }

    private DottingManager() {
    }

    /** A fixed-width field of a dot record: cut to width, or padded with spaces on the right. */
    public static String pad(int width, String value) {
        String text = value == null ? "" : value;
        if (text.length() >= width) {
            return text.substring(0, width);
        }
        StringBuilder sb = new StringBuilder(width).append(text);
        while (sb.length() < width) {
            sb.append(' ');
        }
        return sb.toString();
    }

    public static String formatField(int width, Object value) {
        return pad(width, value == null ? null : String.valueOf(value));
    }

    public static String field(int width, Object value) {
        return formatField(width, value);
    }

    private static String encode(Object record) {
        if (record instanceof DbRecord) {
            DbRecord dbRecord = (DbRecord) record;
            StringBuilder sb = new StringBuilder(String.valueOf(dbRecord.name));
            for (Object o : dbRecord.items) {
                DbRecord.Item item = (DbRecord.Item) o;
                sb.append(',').append(item.key).append(':').append(item.count);
            }
            return sb.toString();
        }
        return String.valueOf(record);
    }

    /**
     * Sends the records (key to record) as one event of the given type. Nothing is sent while
     * dotting is off or before analytics is set up; the records then stay in the database.
     */
    public static void report(Context context, String type, Map<?, ?> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        HiAnalyticsInstance hi = Analytics.instance;
        if (!enabled.get() || hi == null) {
            Logger2.of("TedDotting").info("dotting report skipped, enabled:" + enabled.get());
            return;
        }
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        synchronized (Analytics.extraParams) {
            data.putAll(Analytics.extraParams);
        }
        data.put("channelId", String.valueOf(channelId));
        data.put("count", String.valueOf(records.size()));
        List<String> keys = new ArrayList<>();
        int i = 0;
        for (Map.Entry<?, ?> entry : records.entrySet()) {
            keys.add(String.valueOf(entry.getKey()));
            data.put("dot" + i++, encode(entry.getValue()));
        }
        synchronized (Analytics.class) {
            String previous = hi.getAppId();
            if (appId != null) {
                hi.setAppid(appId);
            }
            try {
                if (realtimeType.equals(type)) {
                    hi.onStreamEvent(HiAnalyticsInstance.TYPE_OPERATION, type, data);
                } else {
                    hi.onEvent(HiAnalyticsInstance.TYPE_OPERATION, type, data);
                }
            } finally {
                hi.setAppid(previous);
            }
        }
        lastReportTime = System.currentTimeMillis();
        Logger2.of("TedDotting").info("dotting report " + type + " size:" + records.size());
        if (context != null) {
            DotDatabase.getInstance(context).deleteKeys(keys.toArray(new String[0]));
        }
    }
}
