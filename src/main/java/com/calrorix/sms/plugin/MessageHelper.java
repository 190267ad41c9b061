/*
 * Keeps an in-memory cache of parsed messages for the conversation being shown, and runs
 * message-parsing tasks from a shared queue, at most four at a time. initCache reloads the cache
 * from the database for one number and resets the queue, the running observers and the current
 * thread id. executeNextTask takes queued items and answers from the cache when a complete message
 * is already there; otherwise it subscribes an observer to an IP or plain parse chain. Each
 * observer, when it finishes, updates the cache, frees its slot and calls executeNextTask again,
 * so the queue drains as tasks complete. Stored ids pack the thread id into the upper 32 bits and
 * the message id into the lower 32 bits, and the delete methods rebuild ids in that form.
 */
package com.calrorix.sms.plugin;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sms.db.Converters;
import com.calrorix.sms.db.TedMessageDao;
import com.calrorix.sms.links.LinkSpec;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.TedCard;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import unnamed.DaoFactory;
import unnamed.IpMessageHelper;
import unnamed.Logger2;
import unnamed.MessageExtractor;
import unnamed.NumberCache;
import unnamed.TedParserFacade;
import unnamed.TedSdkLauncher;
import unnamed.TypedCallbackHolder;
import unnamed.Schedulers;

/**
 * 消息缓存和解析任务队列
 */
public final class MessageHelper {

    private static final String TAG = "MessageHelper";

    /**
     * Holds one parsed message per bind key; a cached entry is replaced only when the new
     * message's flags differ from it.
     */
    public final static class MessageCache {

        public final ConcurrentHashMap<String, TedMessage> messages = new ConcurrentHashMap<>(2);

        /**
         * The first message for a key is stored as is. A later message with equal flags is dropped
         * and the old one kept. When flags differ, the old action is copied onto the new message
         * unless old.isMissAdBtnFlag() is true, so a reparse does not lose an action already
         * found.
         */
        public void updateMessage(@NonNull TedMessage message) {
            TedMessage old = messages.get(message.bindKey());
            if (null == old) {
                messages.put(message.bindKey(), message);
            } else {
                if (!old.isEqualFlag(message)) {
                    Logger2.tag(TAG).info("msg id:" + message.smsId() + " from:" + old.binaryFlag() + " to:" + message.binaryFlag());
                    if (!old.isMissAdBtnFlag()) {
                        message.setAction(old.getAction());
                    }
                    messages.put(message.bindKey(), message);
                }
            }
        }

        public TedMessage getMessage(@Nullable String key) {
            return messages.get(key);
        }

    }

    /**
     * Immutable description of one parse request, filled through Builder; fields left unset stay
     * null or 0. key is looked up in the message cache, while msgId keys the observer map and is
     * passed back to the callback.
     */
    public static class TaskItem {
        private final String number;
        private final String msgId;
        private final int subId;
        private final String body;
        private final PushMsgData pushMsgData;
        private final int msgType;
        private final String serviceCenter;
        private final int bindType;
        private final MsgItemBindObserver.Callback callback;
        private final String key;

        public TaskItem(Builder builder) {
            this.number = builder.number;
            this.key = builder.key;
            this.msgId = builder.msgId;
            this.subId = builder.subId;
            this.body = builder.body;
            this.pushMsgData = builder.pushMsgData;
            this.msgType = builder.msgType;
            this.serviceCenter = builder.serviceCenter;
            this.bindType = builder.bindType;
            this.callback = builder.callback;
        }

        public static class Builder {
            private String number;
            private String key;
            private String msgId;
            private int subId;
            private String body;
            private PushMsgData pushMsgData;
            private int msgType;
            private String serviceCenter;
            private int bindType;
            private MsgItemBindObserver.Callback callback;

            public Builder addNumber(String number) {
                this.number = number;
                return this;
            }

            public Builder addKey(String key) {
                this.key = key;
                return this;
            }

            public Builder addMsgId(String msgId) {
                this.msgId = msgId;
                return this;
            }

            public Builder addSubId(int subId) {
                this.subId = subId;
                return this;
            }

            public Builder addBody(String body) {
                this.body = body;
                return this;
            }

            public Builder addPushData(PushMsgData pushMsgData) {
                this.pushMsgData = pushMsgData;
                return this;
            }

            public Builder addMsgType(int msgType) {
                this.msgType = msgType;
                return this;
            }

            public Builder addServiceCenter(String serviceCenter) {
                this.serviceCenter = serviceCenter;
                return this;
            }

            public Builder addBindType(int bindType) {
                this.bindType = bindType;
                return this;
            }

            public Builder addCallback(MsgItemBindObserver.Callback callback) {
                this.callback = callback;
                return this;
            }

            public TaskItem build() {
                return new TaskItem(this);
            }
        }

    }


    // 当前会话线程id
    public static volatile Long currentThreadId = null;

    /**
     * Cleared and refilled by initCache, and written by each observer with its parse result.
     */
    public static final MessageCache messageCache = new MessageCache();

    /**
     * Bumped by every initCache call; a load compares its own value with this one and stops once a
     * newer call has started.
     */
    public static final AtomicInteger initSequence = new AtomicInteger(0);

    /**
     * Pending parse requests, taken from the head by executeNextTask and cleared by initCache.
     */
    public static final ConcurrentLinkedDeque<TaskItem> taskQueue = new ConcurrentLinkedDeque<>();

    /**
     * Running observers by message id; its size is the number of parses in flight, which
     * executeNextTask caps at four.
     */
    public static final ConcurrentHashMap<String, MsgItemBindObserver> observerMap = new ConcurrentHashMap<>();

    /**
     * Starts at most one parse per call, and only while fewer than four observers are registered;
     * when full it returns and waits for a finishing observer to call it again. A cache hit takes
     * no slot, so it answers the callback and recurses to try the next item straight away.
     */
    public static void executeNextTask() {
        if (observerMap.size() < 4) {
            TaskItem item = taskQueue.isEmpty() ? null : taskQueue.poll();
            if (null == item) {
                Logger2.tag(TAG).info("executeTask, item is null");
            } else {
                TedMessage old = messageCache.getMessage(item.key);
                // Only a cached message whose isAllFlag() is true counts as complete; a partial
                // one is parsed again.
                if (null != old && old.isAllFlag()) {
                    if (null != item.callback) {
                        item.callback.onMessageSuccess(item.msgId, item.bindType, old);
                    } else {
                        Logger2.tag(TAG).info("executeTask, callBack is null");
                    }
                    removeParseObserver(item.msgId);
                    executeNextTask();
                } else {
                    // The chain below is subscribed on the message scheduler and observed on the
                    // main thread, so this observer's cache update and its call back into this
                    // method happen on the main thread.
                    MsgItemBindObserver observer = new MsgItemBindObserver(item.msgId, item.bindType, item.callback);
                    // Registered before subscribing, so the slot is counted and initCache can
                    // cancel the observer even before the chain emits.
                    observerMap.put(item.msgId, observer);
                    Single<TedMessage> single;
                    // Push data of type 2 goes through the IP message chain. Everything else,
                    // including items without push data, goes to the plain parser, with the
                    // original message id and recipient taken from push data when present and
                    // empty strings otherwise.
                    if (null != item.pushMsgData && item.pushMsgData.getMsgType() == 2) {
                        single = IpMessageHelper.buildSyncChain(item.msgType, item.subId, item.pushMsgData, item.msgId);
                        Logger2.tag(TAG).info("executeTask, create ip msg");
                    } else {
                        Logger2.tag(TAG).info("executeTask, create ted msg");
                        String orgMsgId = "";
                        String to = "";
                        if (null != item.pushMsgData) {
                            orgMsgId = item.pushMsgData.getOrigMsgId();
                        }
                        if (null != item.pushMsgData) {
                            to = item.pushMsgData.getTo();
                        }
                        single = TedParserFacade.createTask(item.number, item.msgId, item.subId, item.body, item.msgType, item.serviceCenter, orgMsgId, to);
                    }
                    // 这个操作需要异步
                    single.subscribeOn(
                            Schedulers.getMessageScheduler()
                    ).observeOn(
                            AndroidSchedulers.mainThread()
                    ).subscribe(observer);
                }
            }
        } else {
            Logger2.tag(TAG).info("executeTask, task is full, wait");
        }
    }

    /**
     * Takes a new sequence number before anything else. A later call, even one whose uri fails to
     * parse, therefore makes an earlier call stop between rows and skip its remaining cache
     * writes.
     */
    public static void initCache(@NonNull Context context, @NonNull String uri) {
        final int seq = initSequence.incrementAndGet();
        final long start = System.currentTimeMillis();

        TypedCallbackHolder holder = TypedCallbackHolder.fromUri(uri);
        if (null == holder) return;

        // The holder's payload must be a String; it is the number used for both the query and the
        // channel lookup.
        final String number = (String) holder.payload;
        final TedMessageDao dao = DaoFactory.getMessageDao(context);

        // 必须放在最前面，后续的操作可能不一定会执行
        if (seq != initSequence.get()) {
            Logger2.tag(TAG).info("stop init, seq changed, old:" + seq + " new:" + initSequence.get());
            return;
        }

        // All old work is dropped before the query, so tasks and entries from the previous
        // conversation are not served while the new one loads. Cancelled observers are removed
        // here because, once disposed, they never reach the callbacks that would free their slots.
        currentThreadId = null;
        if (!taskQueue.isEmpty()) {
            taskQueue.clear();
        }
        if (!observerMap.isEmpty()) {
            Iterator<String> iterator = observerMap.keySet().iterator();
            while (iterator.hasNext()) {
                String it = iterator.next();
                Logger2.tag(TAG).debug("cancelParse, msgId: " + it);
                if (null != it) {
                    MsgItemBindObserver it2 = observerMap.get(it);
                    it2.cancel();
                    iterator.remove();
                }
            }
        }
        messageCache.messages.clear();

        int count = 0;
        final TedChannel channel = NumberCache.getChannel((String) holder.payload);
        final ArrayList<TedCard> cards = new ArrayList<>();
        final ArrayList<LinkSpec> links = new ArrayList<>();
        final ArrayList<AimTpl> tpls = new ArrayList<>();

        long step = System.currentTimeMillis();
        final Cursor cursor;

        // Longer numbers are matched by their last 11 characters, so a 14-character number queries
        // with substring(3); numbers of 11 characters or fewer are matched whole.
        final int length = number.length();
        if (length > 11) {
            cursor = dao.queryCursorByNumberSuffix(number.substring(length - 11));
        } else {
            cursor = dao.queryCursorByNumber(number);
        }

        Logger2.tag(TAG).info("query cursor time:" + (System.currentTimeMillis() - step) + " seq:" + seq);


        // The finally block closes the cursor on every exit, including the empty-result return and
        // a missing column, for which getColumnIndexOrThrow throws.
        try {
            step = System.currentTimeMillis();
            if (cursor.getCount() == 0) {
                Logger2.tag(TAG).info("query cursor count=0 seq:" + seq);
                return;
            }

            final int idColumn = cursor.getColumnIndexOrThrow("id");
            final int numberColumn = cursor.getColumnIndexOrThrow("number");
            final int typeColumn = cursor.getColumnIndexOrThrow("type");
            final int dateColumn = cursor.getColumnIndexOrThrow("date");
            final int serviceColumn = cursor.getColumnIndexOrThrow("service");
            final int subIdColumn = cursor.getColumnIndexOrThrow("sub_id");
            final int bodyColumn = cursor.getColumnIndexOrThrow("body");
            final int flagColumn = cursor.getColumnIndexOrThrow("flag");
            final int modeColumn = cursor.getColumnIndexOrThrow("mode");
            final int extra1Column = cursor.getColumnIndexOrThrow("ext1");
            final int extra2Column = cursor.getColumnIndexOrThrow("ext2");
            final int extra3Column = cursor.getColumnIndexOrThrow("ext3");
            final int extra4Column = cursor.getColumnIndexOrThrow("ext4");
            final int codeColumn = cursor.getColumnIndexOrThrow("code");
            final int msgTypeColumn = cursor.getColumnIndexOrThrow("msg_type");
            final int serviceIdColumn = cursor.getColumnIndexOrThrow("service_id");
            final int orgMsgIdColumn = cursor.getColumnIndexOrThrow("orgMsgId");
            final int toColumn = cursor.getColumnIndexOrThrow("to");

            final Converters parser = new Converters();

            // The sequence check ends the loop as soon as a newer initCache has started.
            while (seq == initSequence.get() && cursor.moveToNext()) {

                count++;

                // 处理列
                final long msgId = cursor.getLong(idColumn);

                final String from = cursor.getString(numberColumn);
                final int rawType = cursor.getInt(typeColumn);
                final long date = cursor.getLong(dateColumn);
                final String service = cursor.getString(serviceColumn);
                final int subId = cursor.getInt(subIdColumn);
                final String data = cursor.getString(bodyColumn);
                final int flag = cursor.getInt(flagColumn);
                final int mode = cursor.getInt(modeColumn);
                final TedCard card = parser.jsonToCard(cursor.getString(extra1Column));
                final List<LinkSpec> link = parser.jsonToLinkSpec(cursor.getString(extra2Column));
                final String ext3 = cursor.getString(extra3Column);
                final AimTpl form = parser.jsonToAimForm(cursor.getString(extra4Column));
                final String code = cursor.getString(codeColumn);
                final int msgType = cursor.getInt(msgTypeColumn);
                final String serviceId = cursor.getString(serviceIdColumn);
                final String orgMsgId = cursor.getString(orgMsgIdColumn);
                final String to = cursor.getString(toColumn);

                final TedMessage message;
                message = new TedMessage(msgId, from, rawType, date, service, subId, data,
                        flag, mode, card, link, ext3, form, code, msgType, serviceId, orgMsgId, to);
                MessageExtractor.extract(message, cards, links, tpls);
                if (null != channel) {
                    message.setBgUrl(channel.getBgUrl());
                }
                // Checked again right before the write, so a stale load does not add entries to a
                // cache that a newer call has just cleared.
                if (seq != initSequence.get()) {
                    Logger2.tag(TAG).info("stop query, seq changed, old:" + seq + " new:" + initSequence.get());
                    break;
                }
                messageCache.updateMessage(message);
                // The first row sets currentThreadId to the upper 32 bits of its id: id (5 << 32)
                // | 7 = 21474836487 gives thread 5.
                if (count == 1) {
                    currentThreadId = (message.getId() >> 32);
                    Logger2.tag(TAG).info("first message time:" + (System.currentTimeMillis() - step) + " seq:" + seq);
                }
            }
        } finally {
            cursor.close();
        }

        Logger2.tag(TAG).info("init cache message size:" + count + " threadId:" + currentThreadId + " time:" + (System.currentTimeMillis() - start));
    }

    /**
     * Rebuilds the stored id from both parts, so thread 5 and message 7 give 21474836487, and
     * deletes that row. Empty input is refused, and parse or database errors are only logged.
     */
    public static void deleteByMessageIdAndThreadId(@NonNull String threadId, @NonNull String msgId) {
        if (TextUtils.isEmpty(threadId) || TextUtils.isEmpty(msgId)) {
            Logger2.tag(TAG).warn("deleteByMessageIdAndThreadId failed, thread id is empty.");
            return;
        }
        try {
            long threadIdLong = Long.parseLong(threadId);
            Context appContext = TedSdkLauncher.SdkRuntime.appContext;
            long id = (threadIdLong << 32) | Long.parseLong(msgId);
            int row = DaoFactory.getMessageDao(appContext).deleteMsgById(id);
            Logger2.tag(TAG).info("deleteByMessageIdAndThreadId uniqueId:" + id + " message row:" + row);
        } catch (Throwable e) {
            Logger2.tag(TAG).error("deleteByMessageIdAndThreadId error:" + e.getMessage() + " threadId:" + threadId + " msgId:" + msgId);
        }
    }

    /**
     * Works like deleteByMessageIdAndThreadId but takes the thread from currentThreadId. It does
     * nothing while that is null, which holds from the start of each reload until its first row is
     * read.
     */
    public static void deleteByMessageId(@NonNull String msgId) {
        if (TextUtils.isEmpty(msgId)) return;
        if (null == currentThreadId) {
            Logger2.tag(TAG).info("deleteByMessageId failed, thread id is null");
            return;
        }
        Context appContext = TedSdkLauncher.SdkRuntime.appContext;
        try {
            long id = (currentThreadId << 32) | Long.parseLong(msgId);
            int row = DaoFactory.getMessageDao(appContext).deleteMsgById(id);
            Logger2.tag(TAG).info("deleteByMessageId uniqueId:" + id + " message row:" + row);
        } catch (Throwable e) {
            Logger2.tag(TAG).error("deleteByMessageId error:" + e.getMessage() + " msg id:" + msgId);
        }
    }

    /**
     * Passes the thread id already shifted into the upper 32 bits, the same form as a stored id
     * whose message part is zero.
     */
    public static void deleteByThreadId(@NonNull String threadId) {
        if (TextUtils.isEmpty(threadId)) {
            Logger2.tag(TAG).info("deleteByThreadId failed, thread id is null");
            return;
        }
        Context appContext = TedSdkLauncher.SdkRuntime.appContext;
        try {
            long id = (Long.parseLong(threadId) << 32);
            int row = DaoFactory.getMessageDao(appContext).deleteMsgByThreadId(id);
            Logger2.tag(TAG).info("deleteByThreadId uniqueId:" + id + " message row:" + row);
        } catch (Throwable e) {
            Logger2.tag(TAG).error("deleteByThreadId error:" + e.getMessage() + " threadId:" + threadId);
        }
    }

    /**
     * Drops the observer for this message id, which frees one of the four slots counted by
     * executeNextTask; it does not dispose it, and an unknown id changes nothing.
     */
    public static void removeParseObserver(@NonNull String id) {
        if (!observerMap.isEmpty()) {
            Logger2.tag(TAG).debug("removeParseObserver, msgId: " + id);
            MsgItemBindObserver it = observerMap.remove(id);
        } else {
            Logger2.tag(TAG).info("removeParseObserver, is empty");
        }
    }

}
