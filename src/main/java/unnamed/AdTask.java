/*
 * Stores the arguments of one of several deferred calls in generic fields, so that one Runnable
 * can carry any of them to an executor and make the call later. The type field picks the static
 * method that run() calls and sets how each field is cast back. The two specific constructors fix
 * type at 1 or 2, while the general constructor takes any type. There, 0 means binding through
 * UploadPhoneRepository, and any value other than 0, 1 or 2 goes to the default branch. Every
 * branch's casts depend on the fields holding objects of the matching types.
 */
package unnamed;

import android.content.Context;

import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.calrorix.sdk.sms.listener.UploadPhoneRepository;

import java.util.List;

/**
 * 广告任务
 *
 */
public final class AdTask implements Runnable {
    public final Object target;
    public final String trackId;
    public final String value;
    public final Object data;
    public final Object extra;
    public final int type;

    /**
     * The caller must match the objects to type. For 0, target must be a Context and extra a
     * String. For the default branch, extra must be a List. Otherwise run() throws
     * ClassCastException.
     */
    public AdTask(Object target, String trackId, String value, String data, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.trackId = trackId;
        this.value = value;
        this.data = data;
        this.extra = extra;
    }

    public AdTask(final com.hihonor.adsdk.base.api.b target, final String contentId, final String adsId,
                  final com.hihonor.adsdk.base.g.j.e.i1.a adEvent, final String from) {
        // Type 1 mapping, which run() reads back: contentId goes to trackId, adsId to value, from
        // to data, and adEvent to extra.
        type = 1;
        this.target = target;
        this.data = from;
        this.extra = adEvent;
        this.trackId = contentId;
        this.value = adsId;
    }

    public AdTask(final com.hihonor.adsdk.base.g.d thisArg, final AdTrack adTrack,
                  final String clickType, final String clickTime, final com.hihonor.adsdk.base.bean.c callback) {
        // Type 2 keeps adTrack in data and callback in extra, with the click type and click time
        // in trackId and value.
        type = 2;
        this.target = thisArg;
        this.data = adTrack;
        this.trackId = clickType;
        this.value = clickTime;
        this.extra = callback;
    }

    @Override
    public final void run() {
        switch(type) {
            case 1:
                final com.hihonor.adsdk.base.api.b thisArg = (com.hihonor.adsdk.base.api.b) this.target;
                final String contentId = this.trackId;
                final String adsId = this.value;
                final String from = (String) this.data;
                final com.hihonor.adsdk.base.g.j.e.i1.a adEvent = (com.hihonor.adsdk.base.g.j.e.i1.a) this.extra;
                com.hihonor.adsdk.base.api.b.b(thisArg, contentId, adsId, adEvent, from);
                break;
            case 2:
                com.hihonor.adsdk.base.g.d.a((com.hihonor.adsdk.base.g.d) this.target, (AdTrack) this.data, this.trackId, this.value, (com.hihonor.adsdk.base.bean.c) this.extra);
                break;
            case 0:
                UploadPhoneRepository.bindRelationship((Context) this.target, this.trackId, this.value, (String) this.data, (String) this.extra, UploadPhoneRepository.BIND);
                break;
            default:
                com.hihonor.adsdk.base.g.k.d.j0.a((com.hihonor.adsdk.base.g.k.d.j0) this.target, this.trackId, this.value, (String) this.data, (List) this.extra);
                break;
        }
    }
}
