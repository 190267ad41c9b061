/*
 * Serves as several callbacks at once, with mode choosing the behavior. As an RxJava Function it
 * returns a string after running a ScheduledTask under the update lock, builds an update request
 * for an index and maps the reply with a mode-9 instance, or parses a service response into an
 * Update. As a Consumer it runs a CheckUpdateTask under the same lock on each timer tick and logs
 * timer or download errors. The three hnadsa overloads forward to static handlers. Static helpers
 * build strings and write logs, and buildLinkSpecs turns the time expressions in a text into link
 * specs.
 */
package unnamed;

import com.hihonor.hianalytics.util.SystemUtils;
import com.hihonor.hm.remoteconfig.entity.FailureInfo;
import com.calrorix.network.ServiceResp;
import com.calrorix.service.update.model.Update;
import com.calrorix.sms.links.LinkSpec;
import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.calrorix.sms.model.EntitiesKt;
import io.reactivex.rxjava3.core.Single;

public final class UpdateCallbacks implements Function, Consumer, com.hihonor.hm.remoteconfigcore.d.e,
        com.hihonor.hm.remoteconfigcore.d.d_2, com.hihonor.adsdk.common.e.n {
    /**
     * Shared by apply and accept: 0 and 1 select apply paths, 2 and 3 select accept paths, and any
     * other value takes the default branch of whichever is called.
     */
    public final int mode;

    /**
     * Creates an UpdateCallbacks that operates in the specified mode.
     *
     * @param mode for apply: 0 maps a String, 1 maps an update index to a request, any other maps a service
     *             response to an Update; for accept: 2 handles a timer tick, 3 a timer error, any other a
     *             download error code
     */
    public UpdateCallbacks(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object input) throws Exception {
        switch (this.mode) {
            case 0:
                return this.apply0((String) input);
            case 1:
                return this.apply1((Integer) input);
            default:
                // Mode 9, which apply1 uses for the request reply, lands here.
                return this.apply2((ServiceResp) input);
        }
    }

    /**
     * Example: trimSuffix(2, 1, "abcdef") is substring(1, 4), giving "bcd"; it throws if the two
     * lengths together exceed the string's length.
     */
    public static String trimSuffix(int suffixLength, int prefixLength, String str) {
        return str.substring(prefixLength, str.length() - suffixLength);
    }

    private String apply0(String updateInfo) {
        ScheduledTask action = new ScheduledTask(1);
        AppUtils2.runWithLock(com.calrorix.sdk.update.UpdateManager.updateLock, action);
        // The string comes back unchanged; the ScheduledTask is only handed to runWithLock with
        // the update lock first.
        return updateInfo;
    }

    public static String concatWithInt(int suffixLength, String prefix, String middle, String suffix) {
        // Example: concatWithInt(3, "a", "b", "c") gives "a3bc".
        return prefix + suffixLength + middle + suffix;
    }

    public static String concatWithLong(long value, String prefix) {
        return prefix + value;
    }

    /**
     * These append helpers change the given builder and return its whole text, not just the
     * appended message.
     */
    public static String appendIoMessage(IOException exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    public static String concatWithBoolean(String prefix, boolean suffix) {
        return prefix + suffix;
    }

    public static String appendThrowableMessage(Throwable exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    public static String appendJsonMessage(JSONException exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    public static StringBuilder concatFive(String prefix, String afterPrefix, String middle, String beforeSuffix, String suffix) {
        return new StringBuilder(prefix)
                .append(afterPrefix)
                .append(middle)
                .append(beforeSuffix)
                .append(suffix);
    }

    public static void appendFormattedTime(long timestamp, StringBuilder builder, String suffix) {
        builder.append(com.hihonor.hianalytics.util.q.b(timestamp))
                .append(suffix);
    }

    /**
     * The builder keeps the appended message after it is logged at error level under the tag.
     */
    public static void logException(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        Log.e(tag, builder.toString());
    }

    public static void logThrowable(String prefix, Throwable throwable, Logger2.LogBuilder logger) {
        logger.warn(prefix + throwable);
    }

    public static void logMessage(StringBuilder builder, String message, String tag) {
        builder.append(message);
        com.hihonor.adsdk.common.b.b.hnadsa(tag, (Object) builder.toString());
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static void reportThrowable(Throwable throwable, StringBuilder builder, Logger2.LogBuilder logger) {
        builder.append(throwable.getMessage());
        logger.warn(builder.toString());
    }

    public static void logDesensitized(Throwable throwable, StringBuilder builder, String tag) {
        // A desensitized form of the throwable is appended instead of its raw message.
        builder.append(SystemUtils.getDesensitizedException(throwable));
        com.hihonor.hianalytics.hnha.d2.g(tag, builder.toString());
    }

    private Object apply1(Integer count) throws JSONException {
        String buildTimeStamp = TedParserFacade.getEngineVersion();
        RecordKeyBuilder tedService = com.calrorix.sdk.update.UpdateManager.updateClient;
        // Unboxing throws NullPointerException if the emitted count is null.
        int index = count;
        JSONObject request = new JSONObject();
        request.put("header", RequestHeader.build());
        JSONObject data = new JSONObject();
        data.put("index", index);
        data.put("requestfilesignKey", "baolongconfig");
        data.put("fileTypeVersion", "1001");
        data.put("fileBuildTimeStamp", buildTimeStamp);
        request.put("data", data);
        String body = request.toString();
        // The reply is mapped by a mode-9 instance, so apply2 turns each response into an Update.
        Single single = tedService.client.requestUpdate(body);
        UpdateCallbacks updateCallbacks =
                new UpdateCallbacks(9);
        return single.map(updateCallbacks);
    }

    /**
     * Fails with EmptyServerResponseException for JSON null data, and with SdkException quoting
     * the whole data when index or content is missing.
     */
    private Object apply2(ServiceResp serviceResponse) throws Exception {
        JsonElement jsonElement = (JsonElement) serviceResponse.getData();
        if (jsonElement instanceof JsonNull) {
            throw new EmptyServerResponseException();
        } else {
            JsonObject obj = jsonElement.getAsJsonObject();
            JsonElement indexElem = obj.get("index");
            if (indexElem == null) {
                throw new SdkException("Can not find index.\n" + jsonElement);
            } else {
                int index = indexElem.getAsInt();
                JsonElement contentElem = obj.get("content");
                if (contentElem == null) {
                    throw new SdkException("Can not find content.\n" + jsonElement);
                } else {
                    Update update =
                            EntitiesKt.getGson().fromJson(contentElem, Update.class);
                    // The index comes from the response envelope and overwrites whatever the
                    // parsed content held.
                    update.index = index;
                    for (Update.Item item : update.items) {
                        // Each item is tagged with a key built from its file path.
                        item.setTag(RecordKeyBuilder.buildKey(item.filePath));
                    }
                    return update;
                }
            }
        }
    }

    public static boolean matchesPattern(String patternString, String input) {
        return Regex.compile(patternString).matcher(input).matches();
    }

    @Override
    public void hnadsa(FailureInfo failureInfo) {
        // Each hnadsa overload only forwards its arguments, and the list overload passes index
        // before payload.
        com.hihonor.adsdk.common.c.b.a(failureInfo);
    }

    @Override
    public void hnadsa(List payload, int index) {
        com.hihonor.adsdk.common.c.b.c(index, payload);
    }

    @Override
    public void hnadsa(Exception exception, String message) {
        com.hihonor.adsdk.base.init.f.a(exception, message);
    }

    /**
     * Builds link specs for the time expressions found in the text, trimming spaces around each match.
     */
    public List buildLinkSpecs(int type, String sourceText, long referenceTime) {
        String input = sourceText.toString();
        ChineseTimeParser.TimeBox parseResult;
        // queryTimes runs while the TimesHelper class lock is held, so parses from different
        // threads do not overlap.
        synchronized (TimesHelper.class) {
            TimeZone timeZone = ChineseTimeParser.shanghaiZone;
            parseResult = TimesHelper.queryTimes(referenceTime, input);
        }

        // A null result means no time expressions, giving an immutable empty list; otherwise the
        // matches form a chain walked through next.
        if (parseResult == null) {
            return Collections.emptyList();
        } else {
            ArrayList resultList = new ArrayList();
            while (parseResult != null) {
                int trailingSpaces = 0;
                String text = parseResult.text;
                int textLength = text.length();
                int leadingSpaces = 0;
                // Example: text " 3pm " with start 10 and end 15 gives one leading and one
                // trailing space, text "3pm" and a span from 11 to 14; only ' ' counts as a space.
                while (leadingSpaces < textLength && text.charAt(leadingSpaces) == ' ') {
                    ++leadingSpaces;
                }

                int j;
                for (j = textLength - 1; j >= 0 && text.charAt(j) == ' '; --j) {
                    ++trailingSpaces;
                }

                if (leadingSpaces > 0 || trailingSpaces > 0) {
                    text = text.substring(leadingSpaces, textLength - trailingSpaces);
                }

                // The offsets shift by the trimmed counts, so the span covers only the trimmed
                // text, and that text is passed for both text arguments.
                resultList.add(new LinkSpec(text, text, parseResult.start + leadingSpaces, parseResult.end - trailingSpaces, type, parseResult.time));
                parseResult = parseResult.next;
            }

            return resultList;
        }
    }

    @Override
    public void accept(Object value) {
        // Mode 2 expects a Long tick, mode 3 a Throwable and any other mode an Integer error code;
        // a value of the wrong type throws ClassCastException.
        switch (this.mode) {
            case 2:
                handleValue((Long) value);
                break;
            case 3:
                Throwable error = (Throwable) value;
                Logger2.forTag("TedUpdater").error("Timer error:" + error);
                break;
            default:
                handleValue4((Integer) value);
                break;
        }
    }

    private void handleValue(Long value) {
        Logger2.forTag("TedUpdater").debug("Timer on next  = " + value);
        com.calrorix.sdk.update.CheckUpdateTask checkUpdateTask = new com.calrorix.sdk.update.CheckUpdateTask();
        // Every tick creates a new CheckUpdateTask and runs it through runWithLock with the update
        // lock.
        AppUtils2.runWithLock(com.calrorix.sdk.update.UpdateManager.updateLock, checkUpdateTask);
    }

    private void handleValue4(Integer downloadError) {
        Logger2.forTag("TedUpdater").warn("Download pending error:" + downloadError);
    }
}
