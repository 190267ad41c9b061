package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calrorix.sms.model.TedChannel;

/**
 * The service (enterprise) name known for a sender number, from the number cache and its
 * database; null when the number is unknown.
 */
public final class ServiceNameResolver {

    private ServiceNameResolver() {
    }

    public static String resolve(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return null;
        }
        TedChannel channel = NumberCache.getChannel(number);
        return channel == null ? null : channel.getName();
    }
}
