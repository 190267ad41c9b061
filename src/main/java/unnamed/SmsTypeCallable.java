/*
 * Classifies an SMS by checking one type. parseSmsType runs a SmsTypeCallable on a single-thread
 * executor and waits up to 1500 ms for it. The result is 1 when mode 1's verification parse yields
 * a value and 2 when mode 2 recognizes a card. It is -1 otherwise, including an empty body, an
 * error or a timeout. Mode 2 also gives -1 when the shared parser gate is busy. The outcome is
 * logged with the sender masked.
 */
package unnamed;

import android.text.TextUtils;

import com.calrorix.sms.model.TedCard;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SmsTypeCallable implements Callable {
    public final String sender;
    public final String body;
    public final int mode;
    /**
     * One core thread and one maximum thread, so parses run one at a time. The 10-minute
     * keep-alive and the flag are passed straight to NamedExecutors.
     */
    public static final ThreadPoolExecutor executor = NamedExecutors.create("TedSmsType", 1, 1, 10L, TimeUnit.MINUTES, true);


    public SmsTypeCallable(int i, String str, String str2) {
        this.sender = str;
        this.body = str2;
        this.mode = i;
    }

    @Override
    public final Object call() throws Exception {
        int i = this.mode;
        // Starts at -1, and only a positive match sets it to the checked type. For example, mode 2
        // with a recognized card returns 2.
        int result = -1;
        int type = 1;
        if (i == 1) {
            if (TedParserFacade.parseVerification(this.sender, this.body) != null) {
                result = type;
            }
        } else {
            // type becomes 2 before the mode check, so a mode other than 1 or 2 still returns -1.
            type = 2;
            if (i == 2) {
                String sender = this.sender;
                String body = this.body;
                List<String> entries = TedParserFacade.accountKeys;
                // A sender that LogSanitizer reports as invalid skips recognition and gives -1.
                boolean invalid = LogSanitizer.isInvalid(sender);
                TedCard card = null;
                if (!invalid) {
                    ExpiringLock lock = TedParserFacade.gate;
                    // Parse only if the lock is free right away
                    if (lock.acquireWithTimeout(0L)) {
                        System.currentTimeMillis();
                        try {
                            RecognitionResult parseResult = TedParserFacade.engine.engine.recognize(sender, body, "\u8fd0\u8425\u5546", "\u6765\u7535\u63d0\u9192");
                            if (parseResult != null) {
                                card = TedCardStore.toTedCard(parseResult, false);
                            }
                        } catch (Throwable e) {
                            TedParserFacade.gate.release();
                            throw e;
                        }
                        lock.release();
                    }
                }
                if (card != null) {
                    result = type;
                }
            }
        }
        return result;
    }

    public static int parseSmsType(int judgeType, String sender, String body) {
        long startTime = System.currentTimeMillis();
        Logger2.of("TedSmsType").info("begin parse sms type, jude type:" + judgeType);
        // TextUtils.isEmpty also treats null as empty, so a null body returns -1 without
        // submitting any work.
        boolean empty = TextUtils.isEmpty(body);
        int result = -1;
        if (empty) {
            Logger2.of("TedSmsType").warn("parseWithTimeout sms isEmpty.");
            return -1;
        }
        SmsTypeCallable callable = new SmsTypeCallable(judgeType, sender, body);
        try {
            // On a timeout, an interruption or a failure inside call, the error is logged and
            // result stays -1.
            result = (Integer) executor.submit(callable).get(1500L, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            ServiceRespMapper.logError("parse sms type error:", e, Logger2.of("TedSmsType"));
        }
        String typeName = result == 1 ? "VERIFICATION" : result == 2 ? "MISS_CALL" : "UNKNOWN";
        String maskedId = LogSanitizer.mask(sender);
        Logger2.of("TedSmsType")
                .info(ServiceRespMapper.newBuilderWith3("parseSmsType id:", maskedId, " type:").append(typeName).append(" judeType:").append(judgeType).append(" times:")
                .append(System.currentTimeMillis() - startTime).toString());
        return result;
    }
}
