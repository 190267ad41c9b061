package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.web.jsbridge.JsBridgeWebView;
import com.hihonor.updater.installsdk.api.AppStatusInfo;
import com.hihonor.updater.installsdk.api.DIInfo;
import com.calrorix.sdk.ads.AimPreprocessorHelper;
import com.calrorix.sdk.sms.listener.UploadPhoneRepository;
import com.calrorix.sdk.upload.BlockMessage;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The action is chosen by kind; the three slots hold kind-specific arguments cast in run(), so a
 * wrongly typed slot fails with ClassCastException only when run. Any kind outside 0–8 runs the
 * last branch.
 */
public final class BackgroundTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public BackgroundTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 0: {
                // Kind 0: the fixed keys are put after copying, so they override same-named
                // entries in params. The timestamp uses the device's default zone.
                HashMap params = (HashMap) this.first;
                String id = (String) this.second;
                String eventName = (String) this.third;
                LinkedHashMap<String, String> map = Analytics.copyParams(params);
                String time = LocalDateTime.now().atZone(ZoneId.systemDefault()).format(Analytics.timeFormatter);
                map.put("id", id);
                map.put("p", "IntelligentMessage");
                map.put("s", "IntelligentMessage");
                map.put("t", time);
                Analytics.instance.onEvent(1, eventName, map);
                break;
            }
            case 1: {
                // Kind 1 pings every host in parallel, rewrites the caller's list in sorted result
                // order, then caches it under key. An empty list makes newFixedThreadPool throw
                // IllegalArgumentException.
                String key = (String) this.second;
                ArrayList hosts = (ArrayList) this.third;
                // One thread per entry; results are sorted before being stored
                ExecutorService service = Executors.newFixedThreadPool(hosts.size());
                try {
                    List futures = service.invokeAll(HostPinger.wrapHosts(hosts));
                    ArrayList results = new ArrayList<>();
                    for (Future future : (List<Future>) futures) {
                        results.add((HostPinger.PingResult) future.get());
                    }
                    Collections.sort(results);
                    // The list is cleared only after every result has arrived; if any task fails,
                    // it keeps its original order and nothing is cached.
                    hosts.clear();
                    for (HostPinger.PingResult result : (ArrayList<HostPinger.PingResult>) results) {
                        hosts.add(result.host);
                    }
                    HostCache.instance.put(key, hosts);
                } catch (ExecutionException e) {
                    e.getMessage();
                } catch (InterruptedException e) {
                    e.getMessage();
                } finally {
                    // Shutdown in finally, so the pool's threads end on every path.
                    service.shutdown();
                }
                break;
            }
            case 2:
                com.hihonor.adsdk.base.widget.web.jsbridge.JsBridgeWebView.c((JsBridgeWebView) first, (String) second, (Map) third);
                break;
            case 3:
                // Kind 3 binds the two strings to this device id and the serialized session; the
                // three-argument constructor builds this kind.
                UploadPhoneRepository.bindRelationship(TedSdkLauncher.SdkRuntime.appContext, SmartSmsPrefs.getPushToken(),
                        (String) second, (String) third, ((SessionInfo) first).toJson(), "1");
                break;
            case 4:
                reportBlockedMessages((Context) first, (Uri) second, (Bundle) third);
                break;
            case 5:
                com.hihonor.adsdk.base.e.a.d((com.hihonor.adsdk.base.e.a) first, (List) third, (String) second);
                break;
            case 6:
                BaseAd baseAd = (BaseAd) this.second;
                ImageView imageView = (ImageView) this.third;
                com.hihonor.adsdk.base.widget.web.a.j((Activity) this.first, baseAd, imageView);
                break;
            case 7:
                com.hihonor.adsdk.base.api.b.e((com.hihonor.adsdk.base.api.b) this.first, (String) this.second, (String) this.third);
                break;
            case 8:
                com.hihonor.adsdk.base.download.f.a((com.hihonor.adsdk.base.download.f) this.first, (String) this.second, (String) this.third);
                break;
            default:
                com.hihonor.adsdk.base.download.k.b((com.hihonor.adsdk.base.download.k) this.first, (DIInfo) this.third, (AppStatusInfo) this.second);
                break;
        }
    }

    /**
     * Uploads each blocked message with a non-empty body, then records the upload time. The time
     * is also recorded when nothing was found. Any exception is only logged, and the time is then
     * not recorded.
     */
    private static void reportBlockedMessages(Context context, Uri uri, Bundle bundle) {
        try {
            List<BlockMessage> messages = SmsInterceptor.queryBlockMessages(context, uri, bundle);
            String now = "last_upload_intercept_sms_time";
            if (messages.isEmpty()) {
                long now2 = System.currentTimeMillis();
                SmartSmsPrefs.putValue(now2, now);
                Logger2.of("SmsInterceptionReporter").warn(
                        "blockMessage list is empty");
            } else {
                AimPreprocessorHelper helper = new AimPreprocessorHelper(context);
                for (BlockMessage msg : messages) {
                    if (!TextUtils.isEmpty(msg.getBody())) {
                        SmsInterceptor.uploadBlockMessage(msg, helper);
                    }
                }
                now = "last_upload_intercept_sms_time";
                long now2 = System.currentTimeMillis();
                SmartSmsPrefs.putValue(now2, now);
            }
        } catch (Exception e) {
            Logger2.of("SmsInterceptionReporter").warn(
                    "report block message error " + e.getMessage());
        }
    }

    /**
     * Same slots as the main constructor with the list in third; the arguments come in a different
     * order, so second is the String.
     */
    public BackgroundTask(Object first, List third, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Builds a kind 3 task directly from its session and two strings.
     */
    public BackgroundTask(String second, String third, SessionInfo first) {
        this.kind = 3;
        this.second = second;
        this.third = third;
        this.first = first;
    }
}
