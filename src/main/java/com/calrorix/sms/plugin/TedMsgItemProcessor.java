/*
 * Binds one SMS conversation row: the card above the bubble, the row of actions inside the text
 * bubble, and the clickable link spans in the text. init stores the message's identity and works
 * out whether it is an IP message or an IP media message. bindCard and bindTextAction then look up
 * a cached parsed message and bind it at once. When nothing is cached, or the cached result is not
 * complete, they queue a parse task whose result comes back through onMessageSuccess. A
 * container's existing child view is reused when it matches. Render events for IP media messages
 * are reported once per Context through a static LRU pool, and several fields and methods of the
 * host app are reached by reflection.
 */
package com.calrorix.sms.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.linker.entry.api.IBindMsgItemViewEvent;
import com.hihonor.linker.entry.api.IMsgItemViewProcessor;
import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sms.feature.ui.action.SimpleActionLayout;
import com.calrorix.sms.links.LinkSpec;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.TedCard;
import com.calrorix.sms.model.TedMessage;
import com.calrorix.sms.plugin.utils.IpMessageViewUtil;
import com.calrorix.sms.plugin.utils.MsgUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.json.JSONObject;

import unnamed.ServiceRespMapper;
import unnamed.StringUtils2;
import unnamed.IntentHelper;
import unnamed.SimpleActionLayoutFactory;
import unnamed.AimBusinessView;
import unnamed.BaseAimView;
import unnamed.BaseTedCardView;
import unnamed.TypedCallbackHolder;
import unnamed.CardViewFactory;
import unnamed.TedActionDispatcher;
import unnamed.ScreenDeviceUtil;
import unnamed.AimSdk;
import unnamed.AimEBusinessView;
import unnamed.AppContextHolder;
import unnamed.ReceiveIpMsgReporter;
import unnamed.JsonUtils;
import unnamed.AimMultiImageView;
import unnamed.UpdateCallbacks;
import unnamed.RedEnvelopeView;
import unnamed.EventReporter;
import unnamed.IpMessageHelper;
import unnamed.HonorWindowUtils;
import unnamed.SmartSmsPrefs;
import unnamed.StateEvent;
import unnamed.Logger2;

/**
 * 消息列表项处理器 - MsgItemProcessor
 */
public class TedMsgItemProcessor implements IMsgItemViewProcessor, MsgItemBindObserver.Callback {
    private static final String TAG = "TedMsgItemProcessor";

    private static final boolean debug = false;

    /**
     * Static, so every new processor overwrites it with the application context from the holder.
     * Card and action views are created with this context, not with the per-row mContext.
     */
    private static Context tedAppContext;

    //最多只缓存3个Context的回调事件
    private static final LruCache<String, Map<String, String>> sHiCacheEventPool = new LruCache<>(3);

    /**
     * Written into extendMap when an IP message carries the card code checked in doBindCard, so
     * the card view receives the marker.
     */
    private static final String KEY_IS_SECRET = "isSecret";

    private static final String VALUE_IS_SECRET = "1";
    /**
     * Key in extendMap whose value is the push message JSON that isIpMediaMessage parses.
     */
    private static final String MSG_BODY = "msgBody";

    /**
     * Per-row context from init. It is handed to views only when it is an Activity, and
     * isRepeatedCallback falls back to it when no card group is set.
     */
    private Context mContext;

    private String number;
    private String msgId;
    private String body;
    /**
     * Built in init as msgId followed by the receive time, for example "42" and 1000 give
     * "421000". It keys the message cache and is compared with bindKey() of results that arrive
     * asynchronously.
     */
    private String key;
    private TedMessage message;
    private ViewGroup cardViewGroup;
    private long date;

    /**
     * The caller's map, used as given. The secret marker may be added to it, and it is passed on
     * to card views.
     */
    private Map<String, String> extendMap;
    /**
     * 当前消息的SIM卡Id
     */
    private int subId;

    /**
     * The bind type is stored in the parse task and returned to onMessageSuccess, which uses it to
     * choose doBindCard or doBindTextAction.
     */
    private static final int BIND_CARD = 0;
    private static final int BIND_ACTION = 1;

    private static final int BUBBLE_TYPE_TEXT = 1;
    private static final int BUBBLE_TYPE_CARD = 2;

    private String serviceCenter;
    /**
     * Set in init to 4 for IP messages, otherwise to the number type; it is sent with the parse
     * task.
     */
    private int msgType = 1;
    private IBindMsgItemViewEvent iBindMsgItemViewEvent;

    private String actions;
    private TedCard tedCardData;
    private AimTpl aimTpl;
    /**
     * Filled only by isIpMediaMessage, and only for IP messages. Its original message id and
     * recipient are used in failure reports.
     */
    private PushMsgData pushMsgData;
    private boolean isIpMessage;
    private boolean isIpMediaMessage;
    private ViewGroup textBubbleGroup;

    public TedMsgItemProcessor() {
        tedAppContext = AppContextHolder.getContext();
    }

    /**
     * 展现卡片(包含aim卡片)。
     * <p>
     *
     * @param cardViewGroup      卡片父视图，展示aim或者服务卡片
     * @param iBindMsgItemViewEvent 组件回调接口
     */
    @Override
    public void bindCard(@NonNull ViewGroup cardViewGroup, boolean isChooseMode, boolean hasHeadOrTailBubbl, IBindMsgItemViewEvent iBindMsgItemViewEvent) {
        // Without the event nothing can be reported, so the method returns without touching the
        // view.
        if (iBindMsgItemViewEvent == null) {
            return;
        }
        // The IP view is bound before validation and in its own try block, so a failure there does
        // not stop the card binding below.
        try {
            if (isIpMessage) {
                IpMessageViewUtil.bindIpMsgView(cardViewGroup, iBindMsgItemViewEvent);
            }
        } catch (Throwable e) {
            Logger2.of(TAG).error("bindCard bindIpMsgView error:" + e);
        }
        try {
            // An invalid init sets number to null, so a row whose init failed validation always
            // stops here with a hidden card and a failure report.
            if (isParametersInvalid(number, msgId, body)) {
                Logger2.of(TAG).warn("bindCard|parameters is invalid");
                iBindMsgItemViewEvent.setChangeViewVisibility(View.GONE, msgId);
                iBindMsgItemViewEvent.onBindFail(1, msgId, 999);
                return;
            }
            this.cardViewGroup = cardViewGroup;
            this.iBindMsgItemViewEvent = iBindMsgItemViewEvent;
            // With smart SMS turned off, only IP media messages continue to bind a card.
            if (!SmartSmsPrefs.isSmartSmsEnabled() && !isIpMediaMessage) {
                this.iBindMsgItemViewEvent.setChangeViewVisibility(View.GONE, msgId);
                this.iBindMsgItemViewEvent.onBindFail(1, msgId, 999);
                return;
            }
            if (null == body) {
                body = "";
            }
            // Returns null when the message has not been parsed yet. In that case the row is
            // hidden and the parse call below fills it later.
            message = MessageHelperExt.getMessage(number, key, body);
            if (null != message) {
                doBindCard();
                // When every flag is set, the cached result is final and no new parse is queued.
                // Otherwise the partial card stays bound while a parse is queued to refresh it.
                if(message.isAllFlag()) {
                    return;
                }
                Logger2.of(TAG).info("bindCard key:" + key + " msgId:" + msgId + " flag:" + message.binaryFlag());
            } else {
                this.iBindMsgItemViewEvent.setChangeViewVisibility(View.GONE, msgId);
                this.iBindMsgItemViewEvent.onBindFail(1, msgId, 999);
                Logger2.of(TAG).info("bindCard, cache is null");
            }
            // Reached both after a partial bind and after a cache miss. hasHeadOrTailBubbl decides
            // whether the task goes to the tail of the queue or the head.
            parse(BIND_CARD, hasHeadOrTailBubbl);
        } catch (Throwable t) {
            StringUtils2.reportCrash("TedMsgItemProcessor.bindCard", t);
            iBindMsgItemViewEvent.setChangeViewVisibility(View.GONE, msgId);
            iBindMsgItemViewEvent.onBindFail(1, msgId, 999);
        }
    }

    /**
     * Returns true at the first empty or null argument and logs its index. For example, ("n", "",
     * "b") logs "param 1 is empty".
     */
    private boolean isParametersInvalid(String... param) {
        for (int i = 0; i < param.length; i++) {
            if (TextUtils.isEmpty(param[i])) {
                Logger2.of(TAG).warn("param " + i + " is empty");
                return true;
            }
        }
        return false;
    }

    @Override public void bindTextAction(ViewGroup textBubbleGroup, boolean isChooseMode, boolean hasHeadOrTailBubbl, IBindMsgItemViewEvent iBindMsgItemViewEvent) {
        try {
            Logger2.of(TAG).debug("bindTextAction, simpleBubbleGroup: " + textBubbleGroup + ", parent: " + textBubbleGroup.getParent());
            // IP media messages show only the card, so no action row is built for them.
            if(isIpMediaMessage){
                return;
            }
            if (iBindMsgItemViewEvent == null) {
                return;
            }
            if (isParametersInvalid(number, msgId, body)) {
                Logger2.of(TAG).warn("bindTextAction|parameters is invalid");
                iBindMsgItemViewEvent.setChangeViewVisibility(View.GONE, msgId);
                // Invalid input is reported here as success of type 2 with the view hidden.
                // bindCard reports the same case as a failure.
                iBindMsgItemViewEvent.onBindSuccess(2, msgId, 1);
                return;
            }
            try {
                this.textBubbleGroup = textBubbleGroup;
                this.iBindMsgItemViewEvent = iBindMsgItemViewEvent;
                // The bubble group can hold an action layout from an earlier bind, so it is
                // emptied before a new one may be added.
                textBubbleGroup.removeAllViews();
                message = MessageHelperExt.getMessage(number, key, body);
                if (null != message) {
                    doBindTextAction();
                    if(message.isAllFlag()) {
                        return;
                    }
                    Logger2.of(TAG).info("bindTextAction key:" + key + " msgId:" + msgId + " flag:" + message.binaryFlag());
                }
                // A BIND_ACTION parse is queued only when smart SMS is off. With it on, the text
                // action uses only what the cache returned above.
                if (!SmartSmsPrefs.isSmartSmsEnabled()) {
                    parse(BIND_ACTION, hasHeadOrTailBubbl);
                }
            } catch (Exception e) {
                Logger2.of(TAG).error("bindTextAction() error : " + e);
            }
        } catch (Throwable t) {
            StringUtils2.reportCrash("TedMsgItemProcessor.bindTextAction", t);
        }
    }

    /**
     * Goes two parents up from the bubble group and sets that layout's START_OF rule to anchor 0.
     * This only works when that ancestor has RelativeLayout params; any cast or null error is
     * logged.
     */
    private void removeBlockSuperStartOfAttribute(ViewGroup viewGroup) {
        try {
            View bubbleStatusLayout = (View) viewGroup.getParent().getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleStatusLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.START_OF,0);
            bubbleStatusLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            Logger2.logException("removeBlockSuperStartToAttribute() error ", e, Logger2.of(TAG));
        }
    }

    /**
     * messageContent is either the action string or "", as chosen by doBindTextAction. The layout
     * gets 16dp of top margin and 8dp of bottom margin and is added to the bubble group, and
     * success type 2 is reported.
     */
    private void bindSimpleActionLayout(String messageContent) {
        removeBlockSuperStartOfAttribute(textBubbleGroup);
        SimpleActionLayout simpleActionLayout;
        simpleActionLayout = SimpleActionLayoutFactory.create(tedAppContext);
        ViewGroup.MarginLayoutParams simpleActionLayoutLp = new
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int topMargin = HonorWindowUtils.dpToPx(tedAppContext, 16.0F);
        simpleActionLayoutLp.setMargins(0, topMargin, 0, HonorWindowUtils.dpToPx(tedAppContext, 8.0F));
        simpleActionLayout.setLayoutParams(simpleActionLayoutLp);

        // instanceof is already false for null; an Activity is passed only when the row context is
        // one.
        if (mContext != null && mContext instanceof Activity) {
            simpleActionLayout.setActivity((Activity) mContext);
        }
        simpleActionLayout.setBody(body);
        simpleActionLayout.setNoCardCode(message.getCode());
        simpleActionLayout.bindData(msgId, messageContent, number, tedCardData);
        textBubbleGroup.addView(simpleActionLayout);
        iBindMsgItemViewEvent.onBindSuccess(2, msgId, 1);
    }

    /**
     * Loads the card, the actions, the background URL and the aim template from the message. It
     * then takes one branch in this order: an aim card, a failure for IP media messages without a
     * template, hiding the row when the card has no subtitle, or a service card.
     */
    private void doBindCard() {
        Logger2.of(TAG).info("doBindCard, msgId: " + msgId);
        tedCardData = message.getCard();
        actions = IntentHelper.getMessageAction(message);
        String imgUrl = message.getBgUrl();
        aimTpl = message.getAimTpl();
        if (!isIpMediaMessage) {
            // IP消息在当前模式为1时不展示卡片
            Integer mode = getCurrentMode(iBindMsgItemViewEvent);
            if (isIpMessage && mode != null && mode == 1) {
                iBindMsgItemViewEvent.onBindFail(1, msgId, 999);
                return;
            }
        }
        if (cardViewGroup == null) {
            Logger2.of(TAG).info("cardViewGroup is null.");
            iBindMsgItemViewEvent.setChangeViewVisibility(View.GONE, msgId);
            iBindMsgItemViewEvent.onBindFail(1, msgId, 999);
            return;
        }
        // An aim template takes priority over a service card, even when both are present.
        if (aimTpl != null) {
            /**
             * 展现aimTpl卡片
             */
            bindAimCard();
        } else if (isIpMediaMessage) {
            // Failure is reported with -1 instead of 999. The render-failed event and the receive
            // report are sent only the first time for this Context and msgId.
            iBindMsgItemViewEvent.onBindFail(1, msgId, -1);
            if (!isRepeatedCallback(cardViewGroup, msgId, "RENDER_MSG_FAILED")) {
                EventReporter.getInstance().report(StateEvent.RENDER_MSG_FAILED, IpMessageHelper.buildBundle(pushMsgData.getOrigMsgId(), "", "",
                        message.getTo()));
                ReceiveIpMsgReporter.reportReceive(msgId, 4001, "", "", null);
            }
        } else if (tedCardData == null || tedCardData.subTitle == null) {
            // A card of only a code (a kind recognised without fields) has nothing the card view shows.
            iBindMsgItemViewEvent.setChangeViewVisibility(View.GONE, msgId);
            iBindMsgItemViewEvent.onBindFail(1, msgId, 999);
        } else {
            BaseTedCardView cardView = null;
            // The tag holds the view name of the code bound last. For example, a group last bound
            // for the same code with a BaseTedCardView as its first child keeps that view, and
            // only the data is rebound.
            if (cardViewGroup.getTag() != null && cardViewGroup.getTag().equals(CardViewFactory.getCardViewName(tedCardData.code))
                    && cardViewGroup.getChildCount() > 0) {
                View view = cardViewGroup.getChildAt(0);
                if (view instanceof BaseTedCardView) {
                    cardView = (BaseTedCardView) view;
                    Logger2.of(TAG).debug(key + " reused cardView.");
                }
            }
            // Changes the caller's extendMap, which is passed to the card view a few lines below.
            if (isIpMessage && "0EFF76FF".equals(tedCardData.code)) {
                extendMap.put(KEY_IS_SECRET, VALUE_IS_SECRET);
            }
            /**
             * 展现服务卡片
             */
            if (cardView == null) {
                long startTime = System.currentTimeMillis();
                // A new view is built only when no matching one can be reused. The tag set after
                // it lets the next bind with the same code reuse it.
                cardView = CardViewFactory.createCard(tedAppContext, tedCardData.code);
                cardView.setLayoutParams(new
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Logger2.of(TAG).debug(key + " create a new cardView , consume : " + (System.currentTimeMillis() - startTime));
                // The group is cleared before adding, so it holds one child; the reuse checks read
                // only child 0.
                cardViewGroup.removeAllViews();
                cardViewGroup.addView(cardView);
                cardViewGroup.setTag(CardViewFactory.getCardViewName(tedCardData.code));
            }
            // Set on every bind, whether the view is reused or new, so a reused view never keeps
            // the previous row's map.
            cardView.setExtendMap(extendMap);

            cardView.setCode(tedCardData.code);
            cardView.setMsgId(msgId);

            if (mContext != null && mContext instanceof Activity) {
                cardView.setActivity((Activity) mContext);
            }

            cardView.setBackgroundUrl(imgUrl);
            cardView.setSmNumber(number);
            cardView.setReceiveTime(date);
            // A message whose link step has not succeeded has no links yet.
            cardView.setLinks(message.getLinks() == null ? new ArrayList<>() : message.getLinks());
            String cardBody = message.getBody();
            cardView.bindCard(tedCardData, cardBody);
            // A null action string is sent as "", so bindContent never receives null.
            if (actions != null) {
                cardView.bindContent(actions);
            } else {
                cardView.bindContent("");
            }
            iBindMsgItemViewEvent.onBindSuccess(1, msgId, 1);
            iBindMsgItemViewEvent.setChangeViewVisibility(View.VISIBLE, msgId);
            setCardViewGroupWidth();
        }
    }

    /**
     * Card, aim template and actions are refreshed from the current message before any visibility
     * choice, because onMessageSuccess may have replaced the message.
     */
    private void doBindTextAction() {
        tedCardData = message.getCard();
        aimTpl = message.getAimTpl();
        actions = IntentHelper.getMessageAction(message);
        iBindMsgItemViewEvent.onBindSuccess(2, msgId, 1);
        if (!SmartSmsPrefs.isSmartSmsEnabled()) {
            // Expects a non-null code on any card that is present; only the one listed code gets
            // an action layout with empty content.
            if (tedCardData != null && tedCardData.code.equals("0EFF76FF")) {
                bindSimpleActionLayout("");
            } else {
                iBindMsgItemViewEvent.onBindSuccess(2, msgId, 1);
            }
            iBindMsgItemViewEvent.setChangeViewVisibility(View.GONE, msgId);
        } else {
            // With smart SMS on, the view stays visible when there is a service card, or an aim
            // template the factory supports. For example, an unsupported template with no card
            // hides the view.
            if (tedCardData != null || aimTpl != null) {
                if (aimTpl == null || CardViewFactory.isSupported(aimTpl)) {
                    iBindMsgItemViewEvent.setChangeViewVisibility(View.VISIBLE, msgId);
                } else {
                    iBindMsgItemViewEvent.setChangeViewVisibility(View.GONE, msgId);
                }
            } else {
                iBindMsgItemViewEvent.setChangeViewVisibility(View.GONE, msgId);
            }
            // A message with actions but no card and no template gets the action layout with its
            // action string, and the method stops there.
            if (tedCardData == null && aimTpl == null && actions != null) {
                bindSimpleActionLayout(actions);
                return;
            }
            if (tedCardData != null && tedCardData.code.equals("0EFF76FF")) {
                bindSimpleActionLayout("");
            }
        }
    }

    /**
     * Reuses child 0 only when it is one of the four listed aim view types and was bound to this
     * same msgId. Otherwise it tells the old view that its data is done, checks support and builds
     * a new view.
     */
    private void bindAimCard() {
        BaseAimView baseAimView = null;
        if (cardViewGroup.getChildCount() > 0) {
            View child = cardViewGroup.getChildAt(0);
            if (child instanceof BaseAimView) {
                baseAimView = (BaseAimView) child;
            }
        }
        if ((baseAimView instanceof AimEBusinessView || baseAimView instanceof AimMultiImageView
                || baseAimView instanceof AimBusinessView || baseAimView instanceof RedEnvelopeView)
                && baseAimView.getMsgId().equals(msgId)) {
            Logger2.of(TAG).debug(key + " reused AimEBusinessView.");
        } else {
            if (baseAimView != null) {
                // Called on the outgoing aim view before it is removed below.
                baseAimView.onDataBound();
            }
            int aimType = aimTpl.getData().getType();
            if (!CardViewFactory.isSupported(aimTpl)) {
                iBindMsgItemViewEvent.setChangeViewVisibility(View.GONE, msgId);
                iBindMsgItemViewEvent.onBindFail(1, msgId, 999);
                Logger2.logValue("Unsupported aim template type : ", aimType, Logger2.of(TAG));
                return;
            }
            Logger2.logValue("bindAimCard, aimType: ", aimType, Logger2.of(TAG));
            // Type 19 is built by AimBusinessView's companion factory from the whole template.
            // Every other supported type is built by CardViewFactory from the type alone.
            if (aimType == 19) {
                baseAimView = AimBusinessView.Companion.create(tedAppContext, aimTpl);
            } else {
                baseAimView = CardViewFactory.createView(tedAppContext, aimType);
            }
            baseAimView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (mContext != null && mContext instanceof Activity) {
                baseAimView.setActivity((Activity) mContext);
            }
            cardViewGroup.removeAllViews();
            cardViewGroup.addView(baseAimView);
            // The tag is cleared so the service-card reuse check in doBindCard never matches an
            // aim view.
            cardViewGroup.setTag(null);
        }
        baseAimView.setMsgId(msgId);
        baseAimView.bindData(aimTpl, body);
        baseAimView.setSmsNumber(number);
        // The rendered flag on the template makes AimSdk render it only once, however often the
        // row is rebound.
        if(!aimTpl.getRendered()) {
            AimSdk.renderTemplate(message.getId(), aimTpl);
            aimTpl.setRendered(true);
        }
        iBindMsgItemViewEvent.onBindSuccess(1, msgId, 1);
        // IP media messages report success but keep the view GONE; other messages become visible.
        iBindMsgItemViewEvent.setChangeViewVisibility(isIpMediaMessage ? View.GONE : View.VISIBLE, msgId);
        setCardViewGroupWidth();
        // IP富媒体消息渲染成功时上报事件
        if (isIpMediaMessage && !isRepeatedCallback(cardViewGroup, msgId, "RENDER_MSG_SUCCESS")) {
            EventReporter.getInstance().report(StateEvent.RENDER_MSG_SUCCESS, IpMessageHelper.buildBundle(aimTpl.getMsgId(), aimTpl.getRule(),
                    aimTpl.getId(), message.getTo()));
            ReceiveIpMsgReporter.reportReceive(msgId, 4000, aimTpl.getRule(), aimTpl.getId(), null);
        }
    }

    @Override
    public void bindUrlPreview(ViewGroup viewGroup, boolean isChooseMode, IBindMsgItemViewEvent iBindMsgItemViewEvent) {

    }

    @Override
    public void bindCardWithFromName(@NonNull TextView textView, @NonNull TextView unDeleteNumbertTv) {

    }

    @Override
    public void updateRecogniseValue(String s, String s1, String s2, long l, JSONObject jsonObject) {

    }

    /**
     * Only reapplies the card width. Any error is reported as non-fatal and not thrown on.
     */
    @Override public void runCardAnim() {
        try {
            setCardViewGroupWidth();
        } catch (Throwable t) {
            StringUtils2.reportException("TedMsgItemProcessor.runCardAnim", t, false);
        }
    }

    @Override
    public void init(@NonNull Context context, @NonNull String smsNumber, @NonNull String msgId, @NonNull String msgBody,
            long receivedTime, int subId, String msgSCA, Map<String, String> extendMap) {
        try {
            Logger2.of(TAG).info(" init msgId:" + msgId);
            // On invalid input, number and key are cleared so later binds fail their parameter
            // check. The IP flags are reset so values from an earlier init on this instance are
            // not kept.
            if (isParametersInvalid(smsNumber, msgId, msgBody)) {
                Logger2.of(TAG).warn("init|parameters is invalid");
                this.msgId = msgId;
                number = null;
                body = msgBody;
                key = null;
                message = null;
                isIpMessage = isIpMediaMessage = false;
                return;
            }
            // The number used for lookups comes from the holder's payload. The raw smsNumber is
            // still what IP detection and the number type read.
            final TypedCallbackHolder numHold = TypedCallbackHolder.fromUri(smsNumber);
            mContext = context;
            this.msgId = msgId;
            number = (String) numHold.payload;
            body = msgBody;
            date = receivedTime;
            this.subId = subId;
            this.serviceCenter = msgSCA;
            this.extendMap = extendMap;
            key = msgId + receivedTime;
            isIpMessage = MsgUtils.thisIsIpMessageByHost(smsNumber);
            msgType = isIpMessage ? 4 : IntentHelper.getNumberType(smsNumber);
            // Has to run after extendMap and isIpMessage are assigned, because isIpMediaMessage
            // reads both.
            isIpMediaMessage = isIpMediaMessage();
            Logger2.of(TAG).info("init msgId is " + msgId + " key is " + key + " processor " + this);
        } catch (Throwable e) {
            StringUtils2.reportException("TedMsgItemProcessor.init", e, false);
        }
    }

    /**
     * 消息包含链接时通知特征数据解析成功
     * <p>
     */
    @Override
    public void parseFeatureData(@NonNull IBindMsgItemViewEvent iBindMsgItemViewEvent) {
        try {
            // Acts only after a bind has stored an event and a message. Success type 4 is reported
            // only when the message has at least one link.
            if (TedMsgItemProcessor.this.iBindMsgItemViewEvent != null && message != null) {
                List<LinkSpec> links = message.getLinks();
                if (links == null || links.isEmpty()) {
                    return;
                }
                TedMsgItemProcessor.this.iBindMsgItemViewEvent.onBindSuccess(4, msgId, 1);
            }
        } catch (Throwable t) {
            StringUtils2.reportCrash("TedMsgItemProcessor.parseFeatureData", t);
        }
    }

    @Override
    public int bindFeatureData(@NonNull TextView dayTextView, CharSequence text, Map<String, String> extend) {
        // Returns 0 on every path; the spans are applied to the text view as a side effect.
        if (message == null) {
            Logger2.of(TAG).info("bindFeatureData key:" + key + " msgId:" + msgId + " message is null.");
            return 0;
        }
        try {
            final List<LinkSpec> links = message.getLinks();
            if (links == null || links.isEmpty()) {
                Logger2.of(TAG).info("links is null or empty");
                return 0;
            }
            // Option 8 links become pairs of start and end-1. Option 16 links become triples of 0,
            // start and end-1. Each list then gets its count prepended. For example, option-8
            // links [0,5) and [10,14) give [2,0,4,10,13]. Links with other options are ignored.
            List<Integer> spanList8 = new ArrayList<>();
            List<Integer> spanList16 = new ArrayList<>();
            int spanList8Size = 0, spanList16Size = 0;
            for (int i = 0; i < links.size(); i++) {
                LinkSpec linkSpec = links.get(i);
                if (linkSpec.option == 8) {
                    spanList8.add(linkSpec.start);
                    spanList8.add(linkSpec.end - 1);
                    spanList8Size++;
                } else if (linkSpec.option == 16) {
                    spanList16.add(0);
                    spanList16.add(linkSpec.start);
                    spanList16.add(linkSpec.end - 1);
                    spanList16Size++;
                }
            }
            if (!spanList8.isEmpty()) {
                // Inserted at index 0 after the loop, so the count comes before the pairs or
                // triples.
                spanList8.add(0, spanList8Size);
            }
            if (!spanList16.isEmpty()) {
                spanList16.add(0, spanList16Size);
            }

            // Calls a static span builder in the host by reflection. The third int[] is always
            // null, an empty list is sent as null, and the current time is the last argument.
            Object ret = Class.forName("com.hihonor.mms.util.CommonGatherLinks").getMethod("getTextSpans",
                    new Class[]{int[].class, int[].class, int[].class, CharSequence.class, long.class}).invoke(
                    null, spanList8.isEmpty() ? null : spanList8.stream().mapToInt(value -> value).toArray(),
                            spanList16.isEmpty() ? null : spanList16.stream().mapToInt(value -> value).toArray(), null,
                    text, System.currentTimeMillis());

            if (ret == null) {
                Logger2.of(TAG).info("bindFeatureData()  spanList is null");
            }

            // Calls setText on the host's text view class by reflection, passing the span result
            // even when it is null.
            Class.forName("com.hihonor.mms.ui.SpandTextView").getMethod("setText",
                    new Class[]{CharSequence.class, List.class}).invoke(dayTextView, text, ret);
        } catch (Throwable e) {
            UpdateCallbacks.logThrowable("bindFeatureData() error ", e, Logger2.of(TAG));
            StringUtils2.reportException("TedMsgItemProcessor.bindFeatureData", e, false);
        }
        return 0;
    }

    @Override
    public Object callChannelAction(Context context, String action, JSONObject jsObj) {
        return null;
    }

    /**
     * Only containers whose context is an Activity are resized. The width is changed only when one
     * of three device and orientation cases below matches.
     */
    private void setCardViewGroupWidth() {
        if (cardViewGroup == null) {
            return;
        }
        if (cardViewGroup instanceof RelativeLayout) {
            ((RelativeLayout) cardViewGroup).setGravity(Gravity.START);
        }
        if (cardViewGroup.getContext() instanceof Activity) {
            Activity tempActivity = (Activity) cardViewGroup.getContext();
            ViewGroup.LayoutParams layoutParams = cardViewGroup.getLayoutParams();
            int hnFoldScreenState = tempActivity == null ? 0
                    : Settings.Global.getInt(tempActivity.getContentResolver(), "hn_fold_screen_state", 0);
            int[] screenSize = ScreenDeviceUtil.getScreenSize2(tempActivity);
            // For example, with fold state 3 and a screen of 2000×1200, 2000/1.5 is about 1333,
            // which is more than 1200, so the flag is true.
            boolean isHalfStateAndOutScreen = hnFoldScreenState == 3 && screenSize[0] / 1.5F > screenSize[1];
            if (isHalfStateAndOutScreen) {
                Logger2.of("ScreenUtil").info("halfStateAndOutScreen");
            }
            if (ScreenDeviceUtil.deviceType == 2 && (hnFoldScreenState == 2 || isHalfStateAndOutScreen) && (tempActivity == null ? true : !tempActivity.isInMultiWindowMode())
                    && ScreenDeviceUtil.isLandscape(tempActivity)) {
                layoutParams.width = ScreenDeviceUtil.foldWidthPx;
            } else if (ScreenDeviceUtil.deviceType == 3 && (tempActivity == null ? true : !tempActivity.isInMultiWindowMode())
                    && ScreenDeviceUtil.isLandscape(tempActivity)) {
                layoutParams.width = ScreenDeviceUtil.tabletWidthPx;
            } else if (ScreenDeviceUtil.shouldUseFoldLayout(tempActivity) &&
                    tempActivity.getComponentName().getShortClassName().endsWith("ComposeMessageActivity")) {
                int screenWidth = ScreenDeviceUtil.getScreenSize2(tempActivity)[0];
                int chatMargin = ScreenDeviceUtil.bottomPadding;
                // For example, a screen width of 1080 and a margin of 40 give (1080-40)*3/4-40 =
                // 780-40 = 740 px.
                layoutParams.width = (screenWidth - chatMargin) * 3 / 4 - chatMargin;
            } else {
                Logger2.of(TAG).debug(key + " setCardViewGroupWidth, do nothing");
                return;
            }
            // Reached only when one of the three branches set a width.
            cardViewGroup.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onMessageFailed(Throwable th) {
        // Only IP media messages report a parse failure; the others ignore it.
        if (isIpMediaMessage) {
            onNoFindIpMsgEntity(msgId);
        }
    }

    /**
     * The checks run in order: the key must match, the flags must differ, the list must not be
     * flinging, and the row must be visible. The message is stored before the visibility check, so
     * a row that is off screen still keeps the new result.
     */
    @Override public void onMessageSuccess(@NonNull String key, int bindType, @NonNull TedMessage message) {
        Logger2.of(TAG).info("onMessageSuccess,  id: " + key + ", bindType: " + bindType);
        // init may have moved this processor to another message while the task ran. A result whose
        // key does not match is dropped.
        if (!message.bindKey().equals(TedMsgItemProcessor.this.key)) {
            Logger2.of(TAG).info("onMessageSuccess, key err");
            return;
        }
        // Equal flags mean the new result adds nothing to what is already bound.
        if (message.isEqualFlag(TedMsgItemProcessor.this.message)) {
            Logger2.of(TAG).info("onMessageSuccess, flag err");
            return;
        }
        if (isScrollFling(iBindMsgItemViewEvent)) {
            Logger2.of(TAG).info("onMessageSuccess, isScrollFling true");
            return;
        }
        this.message = message;
        if (!checkItemVisible(key)) {
            Logger2.of(TAG).info("onMessageSuccess, item not visible");
            return;
        }
        if (bindType == BIND_CARD) {
            doBindCard();
        } else if (bindType == BIND_ACTION) {
            doBindTextAction();
        }
    }

    private void onNoFindIpMsgEntity(String msgId) {
        if (!isRepeatedCallback(cardViewGroup, msgId, "RENDER_MSG_FAILED_EntityNull")) {
            EventReporter.getInstance().report(StateEvent.RENDER_MSG_FAILED,
                    IpMessageHelper.buildBundle(pushMsgData.getOrigMsgId(), "", "", pushMsgData.getTo()));
            ReceiveIpMsgReporter.reportReceive(msgId, 4001, "", "", null);
        }
    }

    /**
     * Builds a task with this processor as its callback and puts it on the shared static queue.
     * addToTail false puts it at the head, so it runs before queued tasks, and executeNextTask is
     * called right after.
     */
    private void parse(int bindType, boolean addToTail) {
        MessageHelper.TaskItem taskItem = new MessageHelper.TaskItem.Builder().addKey(key).addBindType(bindType)
                .addNumber(number).addBody(body).addMsgId(msgId).addSubId(subId)
                .addServiceCenter(serviceCenter).addMsgType(msgType).addPushData(pushMsgData)
                .addCallback(this).build();
        Logger2.of(TAG).info(TedActionDispatcher.appendWith(bindType, "parse, bindType: ", ", msgId: ").append(msgId).toString());
        if (taskItem == null) {
            Logger2.of("MessageHelper").warn("addMsgParseQueue, item is null");
        } else {
            ConcurrentLinkedDeque queue = MessageHelper.taskQueue;
            if (!addToTail) {
                queue.addFirst(taskItem);
            } else {
                queue.add(taskItem);
            }
            MessageHelper.executeNextTask();
        }
    }

    /**
     * Returns true when this msgId_action was already recorded for the Context's hashCode,
     * otherwise records it. The pool keeps 3 contexts, so once a fourth evicts one, its events can
     * be reported again. Putting the map back each time refreshes its recency.
     */
    private boolean isRepeatedCallback(ViewGroup cardViewGroup,String msgId,String action) {
        Context context;
        if(cardViewGroup == null){
            context = mContext;
        }else {
            context = cardViewGroup.getContext();
        }
        if (context == null) {
            Logger2.logJoined("isRepeatedCallback, context = null, msgId = ", msgId, Logger2.of(TAG));
            // With no context, nothing can be recorded, so the call counts as not repeated and the
            // caller reports.
            return false;
        }
        // 按Context缓存已上报的事件，避免重复上报
        String key = String.valueOf(context.hashCode());
        String actionEvent = msgId+"_"+action;
        boolean isRepeated = false;
        Map<String, String> reportEventsSet = sHiCacheEventPool.get(key);
        if (reportEventsSet == null) {
            reportEventsSet = new HashMap<>();
        }
        if (!reportEventsSet.containsKey(actionEvent)) {
            reportEventsSet.put(actionEvent, msgId);
        } else {
            isRepeated = true;
        }
        sHiCacheEventPool.put(key, reportEventsSet);
        return isRepeated;
    }

    /**
     * The item counts as visible when its top or its bottom lies strictly inside the list's
     * visible bounds. For example, with the list from 100 to 900 and the item from 50 to 150, the
     * bottom at 150 is inside, so it is visible. A size of zero means the item is not laid out, so
     * it is not visible.
     */
    private static boolean checkListViewItemVisible(String msgId, View item, View parent) {
        boolean isVisible = false;
        if (parent == null || item == null) {
            Logger2.of(TAG).debug("checkListViewItemVisible parentView or childView is null" + msgId);
            return isVisible;
        }

        int width = item.getWidth();
        int height = item.getHeight();
        if (width == 0 || height == 0) {
            Logger2.of(TAG).debug("messageListItem is not add ListView - msgId is " + msgId);
            return isVisible;
        }

        Rect messageListItemBounds = new Rect();
        item.getGlobalVisibleRect(messageListItemBounds);
        Rect mMessageListViewBounds = new Rect();
        parent.getGlobalVisibleRect(mMessageListViewBounds);
        Logger2.of(TAG).info("messageListItem bounds is " + messageListItemBounds);
        Logger2.of(TAG).info("MessageListView bounds is " + mMessageListViewBounds);
        boolean isListViewBottomPartVisible = messageListItemBounds.bottom > mMessageListViewBounds.top && messageListItemBounds.bottom < mMessageListViewBounds.bottom ? true : false;
        if ((messageListItemBounds.top > mMessageListViewBounds.top && messageListItemBounds.top < mMessageListViewBounds.bottom) || isListViewBottomPartVisible ) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        Logger2.of(TAG).debug("message item is isVisible " + isVisible + " msgId is " + msgId);
        return isVisible;
    }

    /**
     * Visible when the child's adapter position lies within the first to last visible positions,
     * both included. Layout managers that are not linear are treated as visible.
     */
    private static boolean checkRecyclerViewItemVisible(String msgId, View child, View parent) {
        if (parent == null || child == null) {
            Logger2.of(TAG).debug("checkRecyclerViewItemVisible parentView or childView is null" + msgId);
            return false;
        }
        RecyclerView recyclerView = (RecyclerView) parent;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            Logger2.of(TAG).debug("layoutManager is null msgId " + msgId);
            return false;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            int firstItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            int lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int position = recyclerView.getChildAdapterPosition(child);
            Logger2.of(TAG).debug(ServiceRespMapper.newBuilderWithInts("firstItem ", " lastItem ", " position ", firstItem, lastItem)
                    .append(position).append(" msgId ").append(msgId).toString());

            if (position >= firstItem && position <= lastItem) {
                Logger2.of(TAG).debug("message item is visible msgId is " + msgId);
                return true;
            } else {
                Logger2.of(TAG).debug("message item is not visible msgId is " + msgId);
                return false;
            }
        }
        return true;
    }

    /**
     * Climbs from the card group, or from the bubble group when no card group is set. Not finding
     * a list means not visible, while an exception is treated as visible.
     */
    private boolean checkItemVisible(String msgId) {
        try {
            if (cardViewGroup == null && textBubbleGroup == null) {
                Logger2.of(TAG).info("checkItemVisible cardViewGroup or textBubbleGroup is null");
                return false;
            }
            Pair<View,View> itemPair  = findRecyclerViewAndFirstChild(cardViewGroup == null ? textBubbleGroup :
                    cardViewGroup);
            if (itemPair == null) {
                Logger2.of(TAG).debug("RecyclerView not found or viewGroup not added" +" msgId = "+ msgId);
                return false;
            }
            View parent = itemPair.first;
            View child = itemPair.second;
            if (parent == null) {
                Logger2.of(TAG).debug("not find MsgRecyclerView" +" msgId = "+ msgId);
                return false;
            }
            boolean rlt = true;
            if (parent instanceof RecyclerView) {
                rlt = checkRecyclerViewItemVisible(msgId, child, parent);
            } else if (parent instanceof ListView) {
                rlt = checkListViewItemVisible(msgId, child , parent);
            }
            return rlt;
        } catch (Exception e) {
            Logger2.of(TAG).error("checkItemVisible e " + e.getMessage());
            return true;
        }
    }

    /**
     * 查找MsgRecyclerView
     * @param itemView list条目view
     */
    private Pair<View,View> findRecyclerViewAndFirstChild(View itemView) {
        // Walks up to 10 ancestors until it finds a RecyclerView or a ListView. The child returned
        // is the ancestor directly under that list, which is the row view. It returns null when no
        // list is found within 10 steps.
        Pair<View,View> pair = null;
        int maxFindCount = 10;
        int findCount = 0;
        View findView = itemView;
        View childView = null;
        while (findView != null && findCount < maxFindCount) {
            Logger2.of(TAG).debug("start find recyclerView");
            View parentView;
            if ((findView instanceof RecyclerView) || (findView instanceof ListView)) {
                Logger2.of(TAG).debug("findRecyclerViewAndFirstChild parent "+findView);
                Logger2.of(TAG).debug("findRecyclerViewAndFirstChild child "+childView);
                pair = new Pair<>(findView, childView);
                break;
            } else {
                parentView = (View) findView.getParent();
                childView = findView;
                findView = parentView;
                findCount++;
            }
        }
        return pair;
    }

    /**
     * Casts the event to the host controller, reads its private holder field, and calls the list
     * item's private fling check on it. Any reflection failure is logged and yields false.
     */
    @SuppressLint("PrivateApi")
    private static boolean isScrollFling(IBindMsgItemViewEvent iBindMsgItemViewEvent) {
        boolean result = false;
        try{
            Class<?> obj = Class.forName("com.smartsms.hwcontroller.MsgItemViewController");
            Object tempItemViewController = obj.cast(iBindMsgItemViewEvent);
            Field tempMsgItemHolder = obj.getDeclaredField("mSmartSmsListItemHolder");
            tempMsgItemHolder.setAccessible(true);
            // mmsUi.MessageListItem cast obj
            Object tempMsgListItem = tempMsgItemHolder.get(tempItemViewController);
            Class<?> objTwo = Class.forName("com.android.mms.ui.MessageListItem");
            Method method = objTwo.getDeclaredMethod("isScrollFing");
            method.setAccessible(true);
            result = (boolean)method.invoke(tempMsgListItem);
            Logger2.of(TAG).info("isScrollFling, holder: " + tempMsgListItem + ", isScrollFling: " + result);
        }catch (Exception e){
            Logger2.logError(TAG, "e"+ e.getMessage());
        }
        return result;
    }

    /**
     * Reads the host controller's private mode field. It returns -1 when the event is not that
     * controller or the field cannot be read.
     */
    private static Integer getCurrentMode(IBindMsgItemViewEvent iBindMsgItemViewEvent) {
        Integer mCurrentMode = -1;
        try{
            Class<?> obj = Class.forName("com.smartsms.hwcontroller.MsgItemViewController");
            Object scrollObj = obj.cast(iBindMsgItemViewEvent);
            Field mCurrentModeField = obj.getDeclaredField("mCurrentMode");
            mCurrentModeField.setAccessible(true);
            mCurrentMode = (Integer)mCurrentModeField.get(scrollObj);
            Logger2.of(TAG).info("mCurrentMode"+ mCurrentMode);
        }catch (Exception e){
            Logger2.logError(TAG, "e"+ e);
        }
        return mCurrentMode;
    }

    /**
     * Parses the push message JSON stored in extendMap under msgBody, keeping the result in
     * pushMsgData for later reports. It counts as media only when the parsed message type is 2.
     */
    private boolean isIpMediaMessage() {
        if (!isIpMessage) {
            return false;
        }
        pushMsgData = JsonUtils.fromJson(extendMap.get(MSG_BODY), PushMsgData.class);
        return pushMsgData != null && pushMsgData.getMsgType() == 2;
    }
}
