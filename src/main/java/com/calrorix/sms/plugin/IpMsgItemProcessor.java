/*
 * Renders a message card into a host-supplied container for one message. init starts a background
 * lookup of the message entity by id, rebuilding it from the push body in ext if the lookup fails.
 * bindCard either uses an entity already stored in ipMsgEntity or subscribes to the init Single on
 * the main thread. Then bind2Parent parses the template JSON, builds the card with bindAimCard,
 * attaches it and reports success or failure. Events are reported at most once per context through
 * a static LRU pool. init must run before bindCard, because ipMsgEntitySingle is only assigned in
 * init.
 */
package com.calrorix.sms.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.linker.entry.api.IBindMsgItemViewEvent;
import com.hihonor.linker.entry.api.IMsgItemViewProcessor;
import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.IpHostEntity;
import com.calrorix.sms.model.IpMsgEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AimCardFactory;
import unnamed.AimCardView;
import unnamed.AndroidSchedulers;
import unnamed.AppHolder;
import unnamed.CachedSingle;
import unnamed.Consumers;
import unnamed.DeviceUtils;
import unnamed.Emitter;
import unnamed.ErrorHandlers;
import unnamed.EventDataBuilder;
import unnamed.EventReporter;
import unnamed.ExceptionUtils;
import unnamed.JsonUtil;
import unnamed.LogFactory;
import unnamed.MsgRepository;
import unnamed.Preconditions;
import unnamed.RenderEvent;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import unnamed.StringUtils;
import unnamed.TemplateRenderer;
import unnamed.ThreadPools;
import unnamed.TrackUtil;

public class IpMsgItemProcessor implements IMsgItemViewProcessor {
    private static final String TAG = "IpMsgItemProcessor";
    private static final String MSG_BODY = "msgBody";
    private ViewGroup cardViewGroup;
    private Context mContext;
    private String msgId;
    /**
     * Maps a context hash string to the event keys already reported for that context. The pool
     * holds only three contexts, so using a fourth evicts the least recently used one, and events
     * for that context can be reported again.
     */
    private static final LruCache<String, Map<String, String>> sHiCacheEventPool = new LruCache<>(3);
    private IpMsgEntity ipMsgEntity;
    /**
     * Parsed templates for this processor, keyed by entity msgId. Reusing the same AimTpl object
     * across binds avoids re-parsing the JSON and keeps the rendered flag that bindAimCard sets,
     * so the render pipeline runs once per cached template.
     */
    private final Map<String, AimTpl> mAimTemplateMap = new HashMap<>();
    /**
     * Assigned in init; bindCard subscribes to it only while no entity has been stored yet.
     */
    private Single<IpMsgEntity> ipMsgEntitySingle;

    @SuppressLint("CheckResult")
    @Override
    public void bindCard(ViewGroup cardViewGroup, boolean viewChange, boolean carouselCard, IBindMsgItemViewEvent iBindMsgItemViewEvent) {
        this.cardViewGroup = cardViewGroup;
        // ipMsgEntity is set either on the background thread by onInitEntity or by an earlier
        // bindCard callback, so later binds skip the asynchronous path.
        if (this.ipMsgEntity != null) {
            bind2Parent(this.ipMsgEntity, cardViewGroup, iBindMsgItemViewEvent);
        } else {
            // Results are moved to the main thread because bind2Parent removes and adds views.
            this.ipMsgEntitySingle.observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onBindCardEntity(cardViewGroup, iBindMsgItemViewEvent, data),
                    e -> onBindCardError(iBindMsgItemViewEvent, e));
        }
    }

    @Override
    public void init(Context context, String userId, String msgId, String title, long operateDate, int type, String strategyId, Map<String, String> ext) {
        LogFactory.get(TAG).info("IpMsgItemProcessor init");
        mContext = context;
        this.msgId = msgId;
        // Look up the stored entity; on failure rebuild it from the push message body.
        Single<IpMsgEntity> eventSingle = Single.create((Emitter<IpMsgEntity> emitter) -> onInitEntity(msgId, emitter))
            .onErrorReturn(throwable -> recoverEntityFromPush(ext, msgId, throwable))
            .subscribeOn(ThreadPools.BACKGROUND);

        // The empty subscription starts the lookup at init time. Errors here are only logged;
        // bindCard reports failures to the host through its own subscription.
        ipMsgEntitySingle = new CachedSingle<>(eventSingle);
        ipMsgEntitySingle.subscribe(data -> { },
            throwable -> LogFactory.get(TAG).debug(StringUtils.concatThrowable("init lookup failed ", throwable)));
    }

    private void onInitEntity(String msgId, Emitter<IpMsgEntity> emitter) throws Throwable {
        // Also stores the result in the field so a later bindCard can bind directly; this runs on
        // the background pool.
        IpMsgEntity msgEntity = ipMsgEntity = MsgRepository.INSTANCE.findById(msgId);
        emitter.onSuccess(msgEntity);
    }

    /**
     * Lets the repository combine the rebuilt entity with the push data; recoverEntityFromPush
     * uses it as the last step of its chain.
     */
    private static SingleSource buildEntitySingle(PushMsgData pushData, IpMsgEntity msgEntity) {
        return MsgRepository.INSTANCE.buildSingle(msgEntity, pushData);
    }

    private void onBindCardEntity(ViewGroup viewGroup, IBindMsgItemViewEvent viewEvent, IpMsgEntity data) throws Throwable {
        ipMsgEntity = data;
        bind2Parent(data, viewGroup, viewEvent);
    }

    /**
     * Covers both a failed lookup and a failed recovery: it logs, then hides the card and reports
     * through onNoFindIpMsgEntity.
     */
    private void onBindCardError(IBindMsgItemViewEvent iBindMsgItemViewEvent, Throwable throwable) throws Throwable {
        LogFactory.get(TAG).debug(ExceptionUtils.withMessage(throwable, StringUtils.builderOf("not find IpMsgEntity, ")));
        onNoFindIpMsgEntity(msgId, iBindMsgItemViewEvent);
    }

    @Override
    public void bindTextAction(ViewGroup message, boolean viewChange, boolean isLast, IBindMsgItemViewEvent iBindMsgItemViewEvent) {
        // no-op.
    }

    @Override
    public void bindCardWithFromName(TextView smsFrom, TextView viewById) {
        // no-op.
    }

    @Override
    public int bindFeatureData(TextView smsText, CharSequence from, Map<String, String> ext) {
        // Always returns 0 and leaves the text view untouched.
        return 0;
    }

    @Override
    public void bindUrlPreview(ViewGroup messageCardGroup, boolean isMultiSms, IBindMsgItemViewEvent interfaceApi) {
        // no-op.
    }

    @Override
    public void updateRecogniseValue(String key, String phoneNumber, String sender, long receiveTime, JSONObject content) {
        // no-op.
    }

    @Override
    public Object callChannelAction(Context context, String method, JSONObject args) {
        // no-op.
        return null;
    }

    @Override
    public void parseFeatureData(IBindMsgItemViewEvent iBindMsgItemViewEvent) {
        // no-op.
    }

    @Override
    public void runCardAnim() {
        // Only reapplies the container width and gravity; no animation is run.
        setCardViewGroupWidth();
    }

    private void bind2Parent(final IpMsgEntity ipMsgEntity, final ViewGroup viewGroup, final IBindMsgItemViewEvent iBindMsgItemViewEvent) {
        Context appContext = AppHolder.getApplication();

        // load template.
        AimTpl aimTemplate;
        // A cache hit skips parsing; only non-null templates are ever put into the map.
        if (mAimTemplateMap.containsKey(ipMsgEntity.msgId)) {
            aimTemplate = mAimTemplateMap.get(ipMsgEntity.msgId);
        } else {
            aimTemplate = JsonUtil.fromJson(ipMsgEntity.template, AimTpl.class);
            if (aimTemplate == null) {
                // Unparsable template JSON ends the bind silently: no host callback and no event
                // is reported.
                return;
            }
            mAimTemplateMap.put(ipMsgEntity.msgId, aimTemplate);
        }

        // bind to parent.
        View sonView = bindAimCard(appContext, aimTemplate, ipMsgEntity, iBindMsgItemViewEvent);
        if (sonView == null) {
            // By this point aimTemplate is non-null. Unsupported templates already got onBindFail
            // with 999 inside bindAimCard, so this only reports -1 when data or context is
            // missing, or when a supported card still produced no view.
            if (iBindMsgItemViewEvent != null && (aimTemplate == null || aimTemplate.getData() == null
                || appContext == null || AimCardFactory.isSupported(aimTemplate))) {
                iBindMsgItemViewEvent.onBindFail(1, ipMsgEntity.msgId, -1);
            }
            // Deduplication uses the msgId passed to init, not the entity's msgId.
            if (!isRepeatedCallback(viewGroup, msgId, "RENDER_MSG_FAILED")) {
                EventReporter.getInstance().report(RenderEvent.RENDER_MSG_FAILED, EventDataBuilder.build(
                    ipMsgEntity.msgId, aimTemplate == null ? "" : aimTemplate.getRule(),
                    aimTemplate == null ? "" : aimTemplate.getId(), ipMsgEntity.receiver));
                TrackUtil.trackRender(ipMsgEntity.getMsgId(), 4001,
                    aimTemplate == null ? "" : aimTemplate.getRule(), aimTemplate == null ? "" : aimTemplate.getId(), null);
            }
        } else {
            // Clearing first makes a rebind replace the previous card instead of stacking a second
            // one.
            viewGroup.removeAllViews();
            viewGroup.addView(sonView);
            if (!isRepeatedCallback(viewGroup, msgId, "RENDER_MSG_SUCCESS")) {
                EventReporter.getInstance().report(RenderEvent.RENDER_MSG_SUCCESS,
                    EventDataBuilder.build(aimTemplate.getMsgId(), aimTemplate.getRule(), aimTemplate.getId(), ipMsgEntity.receiver));
                TrackUtil.trackRender(ipMsgEntity.getMsgId(), 4000,
                    aimTemplate.getRule(), aimTemplate.getId(), null);
            }
            if (iBindMsgItemViewEvent != null) {
                iBindMsgItemViewEvent.onBindSuccess(1, ipMsgEntity.msgId, 1);
            }
            LogFactory.get(TAG).info("setCardViewGroupWidth");
            // Width is adjusted only after a card is attached; a failed bind leaves the container
            // as it was.
            setCardViewGroupWidth();
        }
    }

    private View bindAimCard(Context context, AimTpl aimTpl, IpMsgEntity msgEntity, IBindMsgItemViewEvent event) {
        // Missing inputs return null without any callback; bind2Parent then decides what to
        // report.
        if (aimTpl == null || aimTpl.getData() == null || context == null || msgEntity == null) {
            return null;
        }

        int type = aimTpl.getData().getType();
        if (!AimCardFactory.isSupported(aimTpl)) {
            if (event != null) {
                // 8 is View.GONE. Unsupported types report failure code 999 here, which is why
                // bind2Parent skips its own onBindFail for them.
                event.setChangeViewVisibility(8, msgEntity.getMsgId());
                event.onBindFail(1, msgEntity.getMsgId(), 999);
            }
            LogFactory.get(TAG).error(StringUtils.concatWithInt("Unsupported aim template type : ", type));
            return null;
        }

        AimCardView sonView = AimCardFactory.create(context, type);
        sonView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        if (context instanceof Activity) {
            sonView.setActivity((Activity) context);
        }
        sonView.setMsgId(msgEntity.getMsgId());
        // TextUtils.isEmpty treats null as empty, so a null host body is passed as "".
        sonView.bindBody(TextUtils.isEmpty(msgEntity.hostBody) ? "" : msgEntity.hostBody, aimTpl);
        sonView.setSmsNumber("");

        // The flag is set right after subscribing, whatever the render outcome. Because the
        // template object is cached, later binds of the same message skip this step.
        if (!aimTpl.getRendered()) {
            Single.just(aimTpl).flatMap(new TemplateRenderer(msgEntity.msgId, 2))
                .subscribe(Consumers.ON_SUCCESS, ErrorHandlers.ON_ERROR);
            aimTpl.setRendered(true);
        }

        if (event != null) {
            event.setChangeViewVisibility(8, msgEntity.getMsgId());
        }
        return sonView;
    }

    /**
     * Runs inside onErrorReturn on the background pool. blockingGet holds that thread until both
     * the host query and the template conversion finish. It returns null when the msgBody entry
     * does not parse into PushMsgData.
     */
    private static IpMsgEntity recoverEntityFromPush(Map<String, String> extData, String msgId, Throwable throwable) throws Throwable {
        LogFactory.get(TAG).debug(StringUtils.concatThrowable("findMsgEntity onErrorReturn ", throwable));
        PushMsgData pushMsgData = JsonUtil.fromJson(extData.get(MSG_BODY), PushMsgData.class);
        if (pushMsgData == null) {
            LogFactory.get(TAG).error("pushMsgData is null");
            return null;
        }
        Single<IpHostEntity> ipHostEntitySingle = EventDataBuilder.queryHost(pushMsgData.getFrom(), true, false);
        Single<AimTpl> aimTplSingle = EventDataBuilder.fromPushData(pushMsgData);
        // zip waits for both sources before building the entity; buildEntitySingle then finishes
        // it against the repository.
        return (IpMsgEntity) Single.zip(ipHostEntitySingle, aimTplSingle, (IpHostEntity ipHostEntity, AimTpl aimTpl) -> createEntityFromPush(msgId, pushMsgData, ipHostEntity, aimTpl))
            .flatMap(entity -> buildEntitySingle(pushMsgData, entity)).blockingGet();
    }

    private static IpMsgEntity createEntityFromPush(String msgId, PushMsgData pushData, IpHostEntity hostEntity, AimTpl aimTpl) throws Throwable {
        LogFactory.get(TAG).info("create ip msg entity");
        // Host data and template are stored as JSON strings, the same form bind2Parent and
        // bindAimCard later parse back.
        IpMsgEntity entity = IpMsgEntity.create(msgId, "", pushData);
        entity.hostBody = JsonUtil.toJson(hostEntity);
        entity.template = JsonUtil.toJson(aimTpl);
        return entity;
    }

    private void onNoFindIpMsgEntity(String msgId, IBindMsgItemViewEvent iBindMsgItemViewEvent) {
        if (iBindMsgItemViewEvent != null) {
            // Hides the card and reports failure -1 for the message id from init.
            iBindMsgItemViewEvent.setChangeViewVisibility(8, msgId);
            iBindMsgItemViewEvent.onBindFail(1, msgId, -1);
        }
        // This key is separate from RENDER_MSG_FAILED, so a missing-entity failure and a render
        // failure for the same message are each reported once.
        if (!isRepeatedCallback(this.cardViewGroup, msgId, "RENDER_MSG_FAILED_EntityNull")) {
            EventReporter.getInstance().report(RenderEvent.RENDER_MSG_FAILED, EventDataBuilder.build(msgId, "", "", ""));
            TrackUtil.trackRender(msgId, 2001, "", "", null);
        }
    }

    private boolean isRepeatedCallback(ViewGroup viewGroup, String msgId, String event) {
        // Returns true only if the same msgId and event were already seen for the same context.
        // For example, the first RENDER_MSG_SUCCESS for msgId m1 in a given activity is recorded
        // and returns false; a later rebind in that activity returns true. With no context at all
        // it returns false, so the event is always reported.
        Context context = viewGroup == null ? this.mContext : viewGroup.getContext();
        if (context == null) {
            LogFactory.get(TAG).debug(StringUtils.concatMsg("isRepeatedCallback, context = null, msgId = ", msgId));
            return false;
        }
        String hashCode = String.valueOf(context.hashCode());
        String key = StringUtils.concatKey(msgId, "_", event);
        Map<String, String> cacheEventMap = sHiCacheEventPool.get(hashCode);
        if (cacheEventMap == null) {
            cacheEventMap = new HashMap<>();
        }
        boolean repeated = false;
        if (!cacheEventMap.containsKey(key)) {
            cacheEventMap.put(key, msgId);
        } else {
            repeated = true;
        }
        // Putting the map back stores a newly created map and marks this context as recently used
        // in the LRU.
        sHiCacheEventPool.put(hashCode, cacheEventMap);
        return repeated;
    }

    /**
     * Only changes the width when the container's context is an Activity. A folded device gets
     * 561dp converted to pixels with rounding; at density 3.0 that is (int)(1683 + 0.5) = 1683. A
     * tablet gets DeviceUtils.TABLET_WIDTH. In all other cases the existing width is kept.
     */
    private void setCardViewGroupWidth() {
        if (cardViewGroup != null) {
            if (cardViewGroup instanceof RelativeLayout) {
                ((RelativeLayout) cardViewGroup).setGravity(Gravity.START);
            }
            if (cardViewGroup.getContext() instanceof Activity) {
                LogFactory.get(TAG).info("setCardViewGroupWidth, context instanceof Activity");
                Activity activity = (Activity) cardViewGroup.getContext();
                ViewGroup.LayoutParams layoutParams = cardViewGroup.getLayoutParams();
                if (DeviceUtils.isFoldedNotMultiLand(activity)) {
                    LogFactory.get(TAG).info("setCardViewGroupWidth, isFoldDeviceFoldedNotMultiLand");
                    Preconditions.checkNotNull(mContext, "context");
                    // Density is read from mContext, while the device check uses the container's
                    // activity.
                    layoutParams.width = (int) (561.0f * mContext.getResources().getDisplayMetrics().density + 0.5f);
                    cardViewGroup.setLayoutParams(layoutParams);
                } else if (DeviceUtils.isTabletNotMultiLand(activity)) {
                    LogFactory.get(TAG).info("setCardViewGroupWidth, isTabletDeviceNotMultiLand");
                    layoutParams.width = DeviceUtils.TABLET_WIDTH;
                    cardViewGroup.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
