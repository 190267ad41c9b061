package unnamed;

import com.hihonor.linker.entry.ContextUtils;
import io.reactivex.rxjava3.functions.Function;

/**
 * Mapper from a message id string to the entry returned by queryLatestMessage for the host
 * context.
 */
public final class ChatSmsLoader implements Function {
    public static RequestEntry loadChatSms(String str) throws Throwable {
        return SmsThreadQueriesKt.queryLatestMessage(ContextUtils.getHostContext(), str);
    }

    @Override
    public final Object apply(Object obj) throws Throwable {
        return loadChatSms((String) obj);
    }
}
