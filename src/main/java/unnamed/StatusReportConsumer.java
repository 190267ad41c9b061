/*
 * Handles an RxJava emission in one of two ways, chosen by which constructor built the object. One
 * way forwards a channel query result to the plugin callback. The other logs whether an emitted
 * code matches the expected one, then sends an analytics event based on the stored status text.
 */
package unnamed;

import android.text.TextUtils;

import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.plugin.factory.IpMsgBasePro;

import java.util.HashMap;
import io.reactivex.rxjava3.functions.Consumer;

public final class StatusReportConsumer implements Consumer {
    /**
     * 0 from the (String, long) constructor and 1 from the (long, String) one; only accept reads
     * it.
     */
    public final int type;
    public final long code;
    public final String status;

    public StatusReportConsumer(long callback, String callbackUrl) {
        this.type = 1;
        this.code = callback;
        this.status = callbackUrl;
    }

    public StatusReportConsumer(String callbackUrl, long callback) {
        this.type = 0;
        this.status = callbackUrl;
        this.code = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                long l = this.code;
                TedChannel state = (TedChannel) obj;
                // The stored status and code are passed on unchanged together with the emitted
                // TedChannel.
                IpMsgBasePro.onQueryChannelSuccess(this.status, l, state);
                return;
            default: {
                String status;
                // In this branch the emission must be a Long, or the cast throws.
                Long s = (Long) obj;
                // A match or mismatch only changes the log line; the event below is sent in both
                // cases.
                if (s.longValue() == this.code) {
                    Logger2.forTag("SimCardUtil").debug("onNumberStatusChanged report success");
                } else {
                    Logger2.forTag("SimCardUtil").debug("onNumberStatusChanged report canceled, code:" + s);
                }
                status = this.status;
                // A null or empty status sends no event.
                if (TextUtils.isEmpty(status)) {
                    return;
                }
                boolean loaded = TextUtils.equals(status, "LOADED");
                // Exactly "LOADED" selects the first event id, and any other non-empty status
                // selects the second; the parameter map is always empty.
                Analytics.reportEvent(loaded ? "884901010023" : "884901010022", new HashMap());
                return;
            }
        }
    }
}
