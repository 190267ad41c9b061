/*
 * Handles a fetched list of remote ConfigItem entries: saves each usable key/value pair into
 * SmartSmsPrefs, then reloads the opacity mode and message detail texts. It always returns null.
 * Per-item and refresh failures are logged and swallowed, and the fetch timestamp is written
 * whenever the list is non-null.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.hm.remoteconfig.entity.ConfigItem;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RemoteConfigSaver implements Function1<Object, Object> {
    public final RemoteConfigProcessor processor;

    public RemoteConfigSaver(RemoteConfigProcessor remoteConfigProcessor) {
        this.processor = remoteConfigProcessor;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // Dereferences the processor, so a null processor throws here, outside the try block.
        this.processor.getClass();
        if (list != null) {
            try {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ConfigItem configItem = (ConfigItem) it.next();
                    if (configItem != null) {
                        String key = configItem.getKey();
                        String value = configItem.getValue();
                        // Both key and value must be non-empty, so an item with an empty value is
                        // skipped rather than clearing a stored one.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            SmartSmsPrefs.putValue(value, key);
                            Logger2.withTag("RemoteConfigProcessor").info("itemKey = " + key + "  itemValue = " + value);
                        }
                    }
                }
                // The refreshes run once, after every item has been saved, so they read the
                // updated preferences.
                SmsUtils.loadOpacityMode(false);
                AppUtils.INSTANCE.refreshMsgDetailTexts(false);
            } catch (Throwable e) {
                Logger2.LogBuilder logger = Logger2.withTag("RemoteConfigProcessor");
                Logger2.logFailure(e, new StringBuilder("saveRemoteConfigValue error "), logger);
            }
            // This sits outside the try, so the fetch time is recorded even after a failure, but
            // never for a null list.
            SmartSmsPrefs.putValue(System.currentTimeMillis(), "pref_key_remote_config_fetch_time");
        }
        return null;
    }
}
