/*
 * Binds a company name and logo for keys recognised as IP message hosts, reporting each outcome
 * through IBindComInfoEvent. Logo binding first checks qs.c and qs.e synchronously; on a miss it
 * runs queryLocalHost in an async chain, hands the pair to onLocalHostResult, and if still
 * incomplete falls back to asyncQueryIpHost, which also serves name binding. Each remote query
 * gets a HostQueryObserver that adds its handle to the shared compositeDisposable on subscribe and
 * removes it on success or error, and asyncQueryIpHost caps new queries against that field. Many
 * of the other interface methods return 0 or null or do nothing.
 */
package com.calrorix.sms.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.hihonor.linker.entry.api.IBindComInfoEvent;
import com.hihonor.linker.entry.api.IComInfoProcessor;
import com.hihonor.linker.entry.model.ComInfoData;
import com.calrorix.sms.model.IpHostEntity;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

import unnamed.bh;
import unnamed.ff0;
import unnamed.fh0;
import unnamed.io;
import unnamed.kb;
import unnamed.l2;
import unnamed.qh0;
import unnamed.qs;
import unnamed.sf0;
import unnamed.sh0;
import unnamed.vc;
import unnamed.xs;
import unnamed.xw;

public class IpComInfoProcessor implements IComInfoProcessor {
    private static final String TAG = "IpComInfoProcessor";

    /**
     * Cap checked in asyncQueryIpHost: once the value from compositeDisposable.f() reaches it, new
     * requests fail at once with code -3 instead of querying.
     */
    private static final int MAX_EVENT_BIND_SIZE = 20;

    private final kb compositeDisposable = new kb();

    @SuppressLint("CheckResult")
    @Override
    public void bindComInfoLogo(String key, View view, boolean needFuzzy, IBindComInfoEvent event) {
        ((xw.a) xw.e(TAG)).e("bindComInfoLogo " + key);
        // A synchronous hit needs both the qs.c entity and the qs.e drawable; an entity found
        // without a drawable still takes the async path.
        IpHostEntity ipHostEntity = qs.c(key);
        if (ipHostEntity != null) {
            Drawable drawable = qs.e(key);
            if (drawable != null) {
                bindSuccess(key, ipHostEntity.getName(), drawable, ipHostEntity.isVip(), 1, event);
                return;
            }
        }
        // Look up the host off the main thread, then bind or fall back to a remote query
        new qh0<>(fh0.l(key), IpComInfoProcessor::queryLocalHost)
            .s(sf0.c_3)
            .n(l2.a())
            .b(new vc<>(pair -> onLocalHostResult(key, event, pair), io.e));
        bindFailed(1, key, getErrorCode(1), event);
    }

    @Override
    public int clearComInfoCache() {
        return 0;
    }

    @Override
    public Drawable getLogoByNumberFromCache(String number) {
        ((xw.a) xw.e(TAG)).e("getLogoByNumberFromCache " + number);
        // An empty or null number returns null without consulting qs.e.
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        return qs.e(number);
    }

    @Override
    public Drawable getVipLogo(String key) {
        return null;
    }

    @Override
    public void bindListItemData(String key, String text) {

    }

    @Override
    public void bindNameAndPurpose(String key, TextView nameView, TextView purposeView, boolean fuzzyLogo, IBindComInfoEvent event) {
        ((xw.a) xw.e(TAG)).e("bindNameAndPurpose " + key);
        // Name binding uses type 2, which skips the local lookup and goes straight to the remote
        // query; the text views are not touched here.
        asyncQueryIpHost(key, 2, event);
    }

    @Override
    public void queryComInfoNow(Context context, String key) {

    }

    @Override
    public int loadComInfoToCache(String key) {
        return 0;
    }

    private void bindFailed(int type, String key, int code, IBindComInfoEvent event) {
        if (event != null) {
            ((xw.a) xw.e(TAG)).k("bindFailed number = " + key + ", code = " + code);
            event.onBindFail(type, key, code);
        }
    }

    private void bindSuccess(String key, String comName, Drawable logo, boolean isVip, int type, IBindComInfoEvent event) {
        if (event != null) {
            ComInfoData comInfoData = new ComInfoData(key);
            comInfoData.createKey();
            comInfoData.setComName(comName);
            comInfoData.setVip(isVip);
            comInfoData.setLogo(logo);
            comInfoData.setSubTitle("");
            comInfoData.setA2P(true);
            ((xw.a) xw.e(TAG)).e("bindSuccess number = " + key);
            // Passed as the last argument to onBindSuccess: 1 when running on the main looper's
            // thread, 0 otherwise.
            int isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread() ? 1 : 0;
            event.onBindSuccess(type, key, comInfoData, isMainThread);
        } else {
            ((xw.a) xw.e(TAG)).k("bindSuccess number=" + key + " name=" + comName + " logo=" + logo + " callback is null.");
        }
    }

    private int getErrorCode(int type) {
        // Logo binds (type 1) fail with 4001 and every other type with 999; the over-cap case in
        // asyncQueryIpHost uses -3 instead.
        return type == 1 ? 4001 : 999;
    }

    private void asyncQueryIpHost(String key, int type, IBindComInfoEvent event) {
        int observerSize = compositeDisposable.f();
        if (observerSize < MAX_EVENT_BIND_SIZE) {
            ff0.b(xs.e(key, false, false)).b(new HostQueryObserver(key, type, event));
        } else {
            if (event != null) {
                ((xw.a) xw.e(TAG)).k("bindFailed number = " + key + ", code = -3");
                event.onBindFail(type, key, -3);
            }
        }
    }

    /**
     * Returns (null, null) unless both the entity and its drawable are present, so
     * onLocalHostResult needs only null checks.
     */
    private static Pair<IpHostEntity, Drawable> queryLocalHost(String host) throws Throwable {
        IpHostEntity ipHostEntity = qs.c(host);
        if (ipHostEntity != null) {
            Drawable drawable = qs.e(host);
            if (drawable != null) {
                return new Pair<>(ipHostEntity, drawable);
            }
        }
        return new Pair<>(null, null);
    }

    private void onLocalHostResult(String host, IBindComInfoEvent event, Pair<IpHostEntity, Drawable> pair) throws Throwable {
        IpHostEntity ipHostEntity = pair.first;
        Drawable drawable = pair.second;
        if (ipHostEntity != null && drawable != null) {
            bindSuccess(host, ipHostEntity.getName(), drawable, ipHostEntity.isVip(), 1, event);
            return;
        }

        // A partial local hit counts as a miss and is retried remotely as a logo bind (type 1).
        asyncQueryIpHost(host, 1, event);
    }

    @Override
    public int loadComInfoToCache(List<String> messageDetailIdList) {
        return 0;
    }

    @Override
    public Drawable getNotificationVipLogo(String number) {
        return null;
    }

    @Override
    public Object callChannelAction(Context context, String pkg, JSONObject action) {
        return null;
    }

    /**
     * Holds the event weakly, so a listener collected before the query ends gets no callback:
     * bindSuccess and bindFailed both skip a null event.
     */
    public final class HostQueryObserver implements sh0<IpHostEntity> {
        public final String number;
        public final int bindType;
        public final WeakReference<IBindComInfoEvent> eventRef;

        public bh disposable;

        public HostQueryObserver(String number, int bindType, IBindComInfoEvent event) {
            this.number = number;
            this.bindType = bindType;
            this.eventRef = new WeakReference<>(event);
        }

        @Override
        public final void onSubscribe(bh d) {
            // The stored handle lets onSuccess and onError remove this same entry from
            // compositeDisposable, so the query no longer counts against the cap.
            disposable = d;
            compositeDisposable.a(d);
        }

        @Override
        public final void onSuccess(IpHostEntity entity) {
            compositeDisposable.c(disposable);
            IBindComInfoEvent event = eventRef.get();
            Drawable drawable = qs.e(number);
            // Logo binds fail when qs.e gives no drawable; name binds (type 2) succeed with the
            // entity's name even when the drawable is null.
            if (bindType == 1) {
                if (drawable == null) {
                    bindFailed(bindType, number, getErrorCode(bindType), event);
                } else {
                    bindSuccess(number, entity.getName(), drawable, entity.isVip(), bindType, event);
                }
            } else {
                bindSuccess(number, entity.getName(), drawable, entity.isVip(), bindType, event);
            }
        }

        @Override
        public final void onError(Throwable e) {
            ((xw.a) xw.e(TAG)).c("Query channel error:" + e);
            compositeDisposable.c(disposable);
            IBindComInfoEvent event = eventRef.get();
            bindFailed(bindType, number, getErrorCode(bindType), event);
        }
    }

}
