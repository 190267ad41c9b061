package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Exposure of an AIM template's media to its advertiser: each exposure url is requested once,
 * in the background, with the tracking type ct as the "ct" query parameter when there is one.
 * Failures are only logged.
 */
public final class AimTrigger {

    public static void triggerExposeRubbish(Context context, String ct, List<String> urls) {
        if (urls == null || urls.isEmpty() || !DeviceSetup.isReady(context)) {
            return;
        }
        List<String> targets = new ArrayList<>(urls);
        Completable.fromAction(() -> {
            OkHttpClient client = HttpClientFactory.buildClient();
            for (String url : targets) {
                if (StringUtils2.isEmpty(url)) {
                    continue;
                }
                try {
                    okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
                    if (parsed == null) {
                        Logger2.of("AimTrigger").warn("bad expose url");
                        continue;
                    }
                    if (!StringUtils2.isEmpty(ct)) {
                        parsed = parsed.newBuilder().addQueryParameter("ct", ct).build();
                    }
                    Request request = new Request.Builder().url(parsed).get().build();
                    try (Response response = client.newCall(request).execute()) {
                        Logger2.of("AimTrigger").debug("expose code:" + response.code());
                    }
                } catch (Throwable t) {
                    Logger2.of("AimTrigger").warn("expose error:" + t);
                }
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe(() -> { },
                error -> Logger2.of("AimTrigger").warn("expose error:" + error));
    }
}
