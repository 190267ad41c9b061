/*
 * Acts as both ends of an Rx chain that fetches channel data. apply turns a JSON response into a
 * TedChannel, saves and caches it, and may start a logo sync. accept reports a failed request with
 * its HTTP code and the elapsed time. Both paths measure duration from createdAt, which is set at
 * construction. The two constructors feed different casts: apply expects payload as a TedChannel
 * or null and request as a FetchRequest, while accept casts both to String.
 */
package unnamed;

import android.os.Bundle;

import com.calrorix.sms.model.EntitiesKt;
import com.calrorix.sms.model.TedChannel;

import retrofit2.HttpException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.google.gson.JsonElement;

public final class ChannelFetchCallback implements Consumer, Function {
    public final Object payload;

    public final Object request;

    public final long createdAt;

    public ChannelFetchCallback(long createdAt, TedChannel payload, FetchRequest request) {
        this.createdAt = createdAt;
        this.payload = payload;
        this.request = request;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        String msg = throwable.getMessage();
        // Fallback code reported when the failure is not an HttpException.
        int code = -10000;
        // Error code 21 also raises an app-store fetch error event, built from the String payload
        // and request; the request report below still runs afterwards.
        if (throwable instanceof ErrorCodeException && ((ErrorCodeException) throwable).code == 21) {
            Logger2.tag("IpAimSdk").error("ipmsgCallback aimtpl app store fetch error");
            Bundle params = IpMessageHelper.buildBundle((String) this.payload, null, null, (String) request);
            EventReporter.getInstance().report(StateEvent.STATE_APP_STORE_FETCH_ERROR, params);
        }

        if (throwable instanceof HttpException) {
            code = ((HttpException) throwable).code();
            msg = ((HttpException) throwable).message();
        }
        // Elapsed milliseconds since construction: created at 1000 and failing at 1350 reports
        // "350".
        var duration = System.currentTimeMillis() - createdAt;
        StringUtils2.reportRequest("aim/get_tpl", "1", String.valueOf(code), msg,
                String.valueOf(duration));
    }

    @Override
    public Object apply(Object o) {
        var response = (JsonElement) o;

        StringUtils2.reportRequest("/v5/phone", "0", String.valueOf(0), "success",
                String.valueOf(System.currentTimeMillis() - createdAt));
        Logger2.tag("TedNumSdk").info("ted channel info json : " + response);
        // The save task is queued with the parsed object before the fields below are reset.
        TedChannel current = EntitiesKt.getGson().fromJson(response, TedChannel.class);
        String[] numbers = SmsNumberArchive.serviceNumbers;
        TedSdkLauncher.submitTask(new ChannelSaveTask(current, 0));

        // These fields are blanked and then refilled from the previously known channel, so a fresh
        // fetch keeps the cached bitmap and logo path.
        current.setLogoPath("");
        current.setServiceDesc("");
        current.setTelecomNum("");
        var mode = ((FetchRequest) request).type;
        current.setTimestamp(System.currentTimeMillis());
        TedChannel channel = (TedChannel) this.payload;

        if (channel != null) {
            current.setBitmap(channel.getBitmap());
            current.setLogoPath(channel.getLogoPath());
            // A name that differs from the stored one is only logged, with the number passed
            // through LogSanitizer; the new name still wins.
            if (!channel.isEmpty()) {
                String oldName = channel.getName();
                if (oldName != null) {
                    if (!oldName.equals(current.getName())) {
                        Logger2.tag("TedNumSdk").error("id:" + LogSanitizer.sanitize(current.getNumber()) + " name from:" + oldName + " changed to:" + current.getName());
                    }

                }
            }
        }

        if (current.isEmpty()) {
            Logger2.tag("TedNumSdk").error("query id:" + LogSanitizer.sanitize(current.getNumber()) + " is empty");
        }

        // The channel is stored and cached before any logo download, so readers see the new data
        // even if no sync runs.
        NumberRepository.channelDao.insert(current);
        NumberCache.put(current);
        boolean syncLogo = false;
        // Logo sync is skipped for request type 1. If the stored path is "a.png" and the new URL
        // is "b.png", a sync is forced; an empty or equal path syncs only when NumberCache has no
        // logo for the number.
        if (mode != 1 && !StringUtils2.isEmpty(current.getLogo())) {
            if (current.hasLogo()) {
                var logoUrl = current.getLogo();
                if (!StringUtils2.isEmpty(logoUrl)) {

                    boolean hasLogo = NumberCache.hasLogo(current.getNumber());
                    var oldLogo = current.getLogoPath();
                    if (oldLogo.isEmpty() || logoUrl.equals(oldLogo)) {
                        syncLogo = !hasLogo;
                    } else {
                        syncLogo = true;
                    }
                }
            }

            if (syncLogo) {
                NumberRepository.syncLogo(current);
            }
        }


        return current;
    }

    public ChannelFetchCallback(String payload, String request, long createdAt) {
        this.payload = payload;
        this.request = request;
        this.createdAt = createdAt;
    }
}
