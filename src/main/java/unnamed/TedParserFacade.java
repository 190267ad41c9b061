/*
 * Wraps a shared parsing engine and adds helpers that post-process SMS messages and cards. Engine
 * calls for the card, the resource version and resource files first try a shared gate without
 * waiting. If the gate is not acquired, they return a fallback ("0", false or null), and they
 * release it in finally. Other methods build lazy RxJava Single pipelines: one turns raw message
 * fields into a task, and one combines a check for each part a message is flagged as missing.
 * Static helpers also prefix account values that follow "尾号", fill flight schedule info from card
 * fields, and pick a verification code out of the text.
 */
package unnamed;

import com.calrorix.sms.db.TedMessageDao;
import com.calrorix.sms.model.ScheduleInfo;
import com.calrorix.sms.model.TedCard;
import com.calrorix.sms.model.TedKV;
import com.calrorix.sms.model.TedMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import io.reactivex.rxjava3.core.Single;

public final class TedParserFacade {

    public static TedMessageDao messageDao;
    public static TedCardStore cardParser;
    /**
     * Volatile, so each call through the gate reads the most recently assigned engine.
     */
    public static volatile TedCardStore engine;
    /**
     * Both written forms of "account"; a key matching either marks the value as an account value.
     */
    public static final List<String> accountKeys = Arrays.asList("账号", "帐号");
    /**
     * Guards every engine call in this class; callers try it with a zero timeout and never block
     * on it.
     */
    public static final ExpiringLock gate = new ExpiringLock("TedParserSdk", false);
    public static final TagLabel<String> tagLog = new TagLabel<>("TedParserSdk");

    // 账号值紧跟在“尾号”之后时，为其补上“尾号”前缀
    public static TedCard markTailNumber(TedCard card, String body) {
        // Only the first "尾号" in the body is used as the anchor; with none, the card is returned
        // as is.
        int idx = body.indexOf("尾号");
        if (idx <= -1) return card;

        TedKV subTitle = card.subTitle;
        if (accountKeys.contains(subTitle.key)) {
            String val = card.subTitle.value;
            // diff measures from the start of "尾号", so 1 to 5 means the value starts within five
            // characters. For body "尾号1234" and value "1234", idx 0 and indexOf 2 give diff 2, so
            // the value becomes "尾号1234". A value missing from the body gives a negative diff and
            // is left alone.
            int diff = body.indexOf(val) - idx;
            if (diff > 0 && diff < 6) {
                if (!val.contains("尾号")) val = "尾号" + val;
                subTitle = TedKV.create(card.subTitle.key, val);
            }
        }
        List<TedKV> kvList = card.kvList;
        // Only the first account entry in kvList is examined; the loop breaks after it whether or
        // not it was in range. The change is written into the card's own list with set.
        for (int i = 0; i < kvList.size(); i++) {
            if (!accountKeys.contains(kvList.get(i).key)) continue;
            String val = kvList.get(i).value;
            int pos = body.indexOf(val);
            int diff = pos - idx;
            if (0 >= diff || diff >= 6) {
                break;
            }
            if (!val.contains("尾号")) val = "尾号" + val;
            kvList.set(i, TedKV.create(kvList.get(i).key, val));
            break;
        }
        // Passes the possibly replaced subtitle and the same list object, edited in place.
        return card.adjust(subTitle, kvList);
    }

    public static String getEngineVersion() {
        // A zero timeout means a busy or unavailable gate yields "0" rather than waiting.
        if (!gate.acquireWithTimeout(0)) return "0";
        try {
            return engine.getResourceVersion();
        } finally {
            gate.release();
        }
    }

    public static boolean parseFile(File file) {
        // False covers both a gate that was not acquired and an update the engine rejected, so
        // callers cannot tell the two apart.
        if (!gate.acquireWithTimeout(0)) return false;
        try {
            return engine.tryUpdateResource(file);
        } finally {
            gate.release();
        }
    }

    /**
     * Returns a raw, cold Single. The phone seeds it, the remaining fields travel in TaskArgs, and
     * nothing runs until it is subscribed.
     */
    public static Single createTask(String msgId, String phone, int date, String body, int type, String schema, String tag, String version) {
        Single<String> id = Single.just(phone);

        TaskArgs args = new TaskArgs(msgId, phone, type, body, date, schema, tag, version);
        Single task = id.map(args);

        // The extra map stage is appended only when the preference is on at the moment the task is
        // built.
        if (SmartSmsPrefs.isSmartSmsEnabled()) {
            TedActionDispatcher AIOResolver = new TedActionDispatcher(25);
            task = task.map(AIOResolver);
        }
        return task;
    }

    /**
     * 根据短信缺失的标记（卡片、链接、广告按钮、意图）生成补充信息的 Task
     */
    public static Single<TedMessage> buildMissingChecks(TedMessage message) {
        String number = message.getNumber();
        String body = message.getBody();
        String msgId = String.valueOf(message.getId());
        ArrayList tasks = new ArrayList<>();

        // Each check carries its own onErrorReturn, so one failing check yields a fallback value
        // instead of failing the whole zip.
        if (message.isMissCardFlag()) {
            Single<TedMessage> id = Single.just(message);
            MessageCardResolver task = new MessageCardResolver(message, 3);

            tasks.add(
                    id.map(task)
                            .onErrorReturn(new TedActionDispatcher(26))
            );
        }

        if (message.isMissLinkFlag()) {
            long date = message.getDate();
            Single<String> id = Single.just(body);
            // The link check starts from the body text and carries the message date into the
            // mapping step.
            Single task = id.map(new DateFunction(date, 8));

            tasks.add(
                    task.map(new TedActionDispatcher(27))
                            .onErrorReturn(new TedActionDispatcher(28))
            );
        }

        if (message.isMissAdBtnFlag()) {
            Single<TedMessage> source = Single.just(message);
            TedActionDispatcher cardResolver = new TedActionDispatcher(19);
            Single<TedMessage> addIfNeed = new FlatMapSingle(source, cardResolver);

            tasks.add(
                    addIfNeed.onErrorReturn(new TedActionDispatcher(18))
            );
        }

        if (message.isMissAimFlag()) {
            Single<TedMessage> iter = Single.just(message);
            MessageCardResolver person = new MessageCardResolver(message, 0);
            Single<TedMessage> addIfNeed = new FlatMapSingle(iter, person);

            tasks.add(
                    addIfNeed.onErrorReturn(AimSdk.mainThreadRunner)
            );
        }

        // With no missing flags, the message is returned directly and the zip is skipped, since
        // there would be nothing to combine.
        if(tasks.isEmpty()) {
            return Single.just(message);
        }

        // The combiner receives the results in the order the checks were added above.
        return Single.zip(tasks, new MessageCardResolver(message, 2));
    }

    // 根据出发地、到达地及起飞、到达时间填充行程信息
    public static void fillScheduleInfo(TedCard card) {
        ScheduleInfo info = new ScheduleInfo();

        TedKV kv;
        String airport;
        AirportNameResolver.AirportMatch airportNameInfo;

        kv = card.find("出发地");
        if (kv != null) {
            airport = kv.value;
            airportNameInfo = null;
            // If the lookup gate is not acquired, the departure fields stay unset rather than
            // waiting for it.
            if (LocationLookupHolder.initGate.acquireWithTimeout(0)) {
                try {
                    airportNameInfo = LocationLookupHolder.resolver.matchAirport(airport);
                } finally {
                    LocationLookupHolder.initGate.release();
                }
            }
            if (airportNameInfo != null) {
                info.startCity = airportNameInfo.city;
                if (airportNameInfo.shortAirport != null) {
                    // "国际" is removed from the short airport name. The terminal is copied even
                    // when it is null.
                    info.startAirport = airportNameInfo.shortAirport.replace("国际", "");
                }
                info.startTerminal = airportNameInfo.terminal;
            }
        }

        kv = card.find("到达地");
        if (kv != null) {
            airport = kv.value;
            airportNameInfo = null;
            if (LocationLookupHolder.initGate.acquireWithTimeout(0)) {
                try {
                    airportNameInfo = LocationLookupHolder.resolver.matchAirport(airport);
                } finally {
                    LocationLookupHolder.initGate.release();
                }
            }
            if (airportNameInfo != null) {
                info.endCity = airportNameInfo.city;
                if (airportNameInfo.shortAirport != null) {
                    info.endAirport = airportNameInfo.shortAirport.replace("国际", "");
                }
                info.endTerminal = airportNameInfo.terminal;
            }
        }

        kv = card.find("起飞时间");
        if (kv != null && kv.value != null) {
            // Splits on single whitespace characters. Two tokens are read as a date and a time,
            // one token as a time only, and any other count leaves both fields unset.
            String[] times = kv.value.split("\\s");
            if (times.length == 2) {
                info.startDate = times[0];
                info.startTime = TimeParser.parse(times[1]);
            } else if (times.length == 1) {
                info.startTime = TimeParser.parse(times[0]);
            }
        }
        kv = card.find("到达时间");
        if (kv != null && kv.value != null) {
            // "次日" is removed before splitting, so a value such as "次日08:30" becomes the single
            // time token "08:30".
            String[] times = kv.value.replace("次日", "").split("\\s");
            if (times.length == 2) {
                info.endDate = times[0];
                info.endTime = TimeParser.parse(times[1]);
            } else if (times.length == 1) {
                info.endTime = TimeParser.parse(times[0]);
            }
        }

        // Assigned even when no field matched, so the card gets a ScheduleInfo whose fields may
        // all be null.
        card.scheduleInfo = info;
    }

    /**
     * The verification code of a message, or null when it holds none. The message must name a
     * code type and must not be a scam warning; the first candidate in text order that passes the
     * context checks is the code.
     */
    public static String parseVerification(String sender, String body) {
        if (LogSanitizer.isInvalid(sender) || body == null || body.isEmpty()) {
            return null;
        }
        try {
            // Each phrase is compiled as a regular expression on every call, and any match
            // anywhere in the body rejects the message.
            for (String phrase : VerificationCodeFilter.scamWarningPhrases) {
                if (java.util.regex.Pattern.compile(phrase).matcher(body).find()) {
                    return null;
                }
            }
            if (!VerificationCodeFilter.containsAnyIgnoreCase(body, VerificationCodeFilter.codeTypeNames)) {
                return null;
            }
            // The TreeMap orders candidates by their integer keys, and the loop returns the first
            // value that passes.
            java.util.TreeMap<Integer, String> candidates = new java.util.TreeMap<>(VerificationCodeFilter.extractCodeCandidates(body));
            for (String code : candidates.values()) {
                if (VerificationCodeFilter.matchesAnyPattern(code, VerificationCodeFilter.excludePatterns)) {
                    continue;
                }
                if (VerificationCodeFilter.isValidCodeContext(code, body) && !VerificationCodeFilter.hasTimeUnitAfter(code, body)) {
                    return code;
                }
            }
        } catch (RuntimeException e) {
            Logger2.forTag("TedCodeParser").warn("parse verification error:" + e);
        }
        return null;
    }

    /**
     * 解析短信卡片；id 无效或 SDK 不可用时返回 null
     */
    public static TedCard parseCard(String id, String body) {
        // An invalid id returns before the gate is touched, so it never holds the gate.
        if (LogSanitizer.isInvalid(id))
            return null;
        if (!gate.acquireWithTimeout(0)) {
            return null;
        }
        System.currentTimeMillis();
        try {
            return engine.queryCard(id, body);
        } finally {
            gate.release();
        }
    }

}
