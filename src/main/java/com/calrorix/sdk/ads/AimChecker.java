/*
 * Matches an SMS body against a byte-trie dictionary of hosts and tags, then confirms a match with
 * a remote request. The constructor registers the model file, loads the dictionary once and
 * registers an observer for later updates. loadDictionary swaps the trie under the instance lock,
 * and matchSms reads it under that same lock. matchSms builds one search string from the message's
 * link hosts and tags, and returns a ContentSpec only when both a host and a tag hit. checkRemote
 * sends a DeviceRequest either on the configured executor with a timeout or, without one, blocking
 * on the caller's thread.
 */
package com.calrorix.sdk.ads;

import com.calrorix.sms.links.LinkSpec;
import com.calrorix.sms.model.TedModelResolver;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.ApiServiceHolder;
import unnamed.AppUtils2;
import unnamed.ByteTrie;
import unnamed.ContentSpec;
import unnamed.DeviceRequest;
import unnamed.DictStreamSupplier;
import unnamed.DispatchFunction;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.FlatMapSingle;
import unnamed.LinkFinder;
import unnamed.Logger2;
import unnamed.ModelObserver;
import io.reactivex.rxjava3.core.Single;
import unnamed.Token;
import unnamed.TrieDecoder;
import unnamed.WrappedException;

public final class AimChecker {

    /**
     * Used both as the model key in registerFile and as the log tag.
     */
    private final static String MODEL = "TedAimWhiteList";

    private final static String DICT_ASSET_DATA = "aim_white_list.dat";

    private final static boolean debug = false;

    public final int modelId;

    public final TedModelResolver modelResolver;

    /**
     * Replaced whole by loadDictionary and read by matchSms, both inside synchronized (this). It
     * stays null until a load succeeds, and while it is null matchSms finds nothing.
     */
    public ByteTrie dict;

    /**
     * Header values read from the dictionary stream; here they appear only in log lines.
     */
    public long dictVersion;

    public int hostSize;

    public int signSize;

    public final ApiServiceHolder client;

    public final String sdkVersion;

    public final String deviceId;

    public final ExecutorService executor;

    /**
     * Wait limit for the remote answer, in milliseconds. A negative value waits without limit, and
     * 0 times out unless the task has already finished.
     */
    public final long timeoutMs;

    public AimChecker(CheckerConfig config) {
        executor = config.executor;
        timeoutMs = config.passRequestTimeout;
        deviceId = config.deviceId;
        sdkVersion = config.sdkVersion;
        client = config.client;
        modelResolver = config.modelResolver;
        // The id must exist before the observer is registered under it below.
        modelId = modelResolver.registerFile(MODEL, DICT_ASSET_DATA, debug);
        // Initial load. A false result leaves dict null rather than failing construction.
        loadDictionary(new DictStreamSupplier(this, 0));
        modelResolver.addModelObserver(modelId, new ModelObserver(this));
    }

    /**
     * Returns true only after the whole stream is parsed and the new trie is installed. Any
     * failure returns false and keeps the previous trie.
     */
    public final boolean loadDictionary(TrieDecoder.StreamSupplier stream) {
        InputStream in;
        try {
            in = stream.get();
        } catch (IOException e) {
            // A missing file is an expected case and is not logged as a warning. Every other read
            // error is logged, and both cases end in the null branch below.
            if (!(e instanceof FileNotFoundException)) {
                Logger2.withTag(MODEL).warn("Get aim dict stream error:" + e);
            }
            in = null;
        }
        if (in == null) {
            Logger2.withTag(MODEL).info("Init aim dict stream is null.");
            return false;
        }
        try {
            // The stream holds a long version, an int host count and an int sign count, followed
            // by the trie data that DispatchFunction reads from the same stream.
            // Try-with-resources closes it on every path.
            try (DataInputStream data = new DataInputStream(in)) {
                dictVersion = data.readLong();
                hostSize = data.readInt();
                signSize = data.readInt();

                ByteTrie newDict = new ByteTrie(new DispatchFunction(0, data));

                // Only the reference swap is locked, so matchSms never waits for parsing and sees
                // either the old trie or the complete new one.
                synchronized (this) {
                    dict = newDict;
                }
                Logger2.withTag(MODEL).info("Init aim dict success, version:" + dictVersion +
                        " host size:" + hostSize + " sign size:" + signSize);
            }
            return true;
        } catch (Throwable err) {
            Logger2.logThrowable("Init aim dict error:", err, Logger2.withTag(MODEL));
            return false;
        }
    }

    /**
     * Returns the remote verdict, or rethrows what stopped it: a TimeoutException when the bounded
     * wait expires, or whatever Future.get or the blocking call raised.
     */
    public final boolean checkRemote(List<String> contentSigns, List<String> advUrls) throws Exception {
        int requestFlags = DeviceRequest.SCHEMA_VERSION;
        DeviceRequest.Builder builder = new DeviceRequest.Builder();
        builder.timestamp = System.currentTimeMillis();
        builder.urls = advUrls;
        // Only the first sign is sent. Null becomes an empty string, and an empty list would throw
        // from get(0).
        builder.contentSigns = contentSigns == null ? "" : contentSigns.get(0);
        builder.device = deviceId;
        builder.version = sdkVersion;
        builder.udid = AppUtils2.udid;
        ExecutorService executorService = executor;
        // With an executor the wait can be bounded; otherwise the request runs on the caller's
        // thread with no timeout.
        if (executorService != null) {
            RemoteCheckTask remote = new RemoteCheckTask(new DeviceRequest(builder));
            Future<Boolean> future = executorService.submit(remote);
            try {
                long timeout = timeoutMs;
                if (timeout >= 0L) {
                    return future.get(timeout, TimeUnit.MILLISECONDS);
                } else {
                    return future.get();
                }
            } catch (Exception e) {
                Logger2.withTag(MODEL).info("cancel RemoteCheckTask");
                // The subscription is disposed before rethrowing so the pending request stops. On
                // a timeout the future is also cancelled with interruption, since the task thread
                // is still blocked in blockingSubscribe.
                Disposable disposable = remote.disposable;
                if (disposable != null) {
                    disposable.dispose();
                    remote.disposable = null;
                }
                if (e instanceof TimeoutException) {
                    future.cancel(true);
                }
                throw e;
            }
        } else {
            DeviceRequest request = new DeviceRequest(builder);
            Single source = Single.just(request);
            DispatchFunction function = new DispatchFunction(1, client);
            // blockingGet returns the Boolean emitted for the request, or throws the error from
            // the service call.
            return (Boolean) new FlatMapSingle<>(source, function).blockingGet();
        }
    }

    /**
     * Returns ContentSpec.EMPTY unless the body has at least one tag, at least one link with a
     * parsable URI, and the trie finds both a host and a tag. Example: tags Shop and Sale with one
     * link whose host is a.com give the search text " a.com [Shop[Sale[".
     */
    public final ContentSpec matchSms(String body) {
        System.currentTimeMillis();
        ArrayList<String> tags = AppUtils2.extractTags(body);
        if (tags.isEmpty()) {
            return ContentSpec.EMPTY;
        }
        ArrayList<LinkSpec> links = LinkFinder.findLinks(1, body, 0L);
        if (links.isEmpty()) {
            return ContentSpec.EMPTY;
        }
        System.currentTimeMillis();
        // host list first, then the tag list, each entry framed by its separator
        StringBuilder check = new StringBuilder(128);
        Iterator<LinkSpec> iterator = links.listIterator();
        while (true) {
            if (iterator.hasNext()) {
                // Each kept link is rewritten so content holds only its host and start and end are
                // 0. Links whose URI fails to parse are removed.
                LinkSpec link = iterator.next();
                try {
                    URI uri = new URI(link.content);
                    String host = uri.getHost();
                    link.content = host;
                    link.end = 0;
                    link.start = 0;
                    check.append(' ');
                    check.append(host);
                    continue;
                } catch (URISyntaxException err) {
                    iterator.remove();
                    Logger2.withTag(MODEL).warn("check sms parse host error:" + err);
                    continue;
                }
            }
            // Reached once the iterator is exhausted. If every link failed to parse, there is no
            // host to match.
            if (links.isEmpty()) {
                return ContentSpec.EMPTY;
            } else {
                break;
            }
        }
        // Tags follow the hosts after " [", each closed by '['. This frames every tag with '[' on
        // both sides, while every host sits between spaces.
        check.append(" [");
        for (String tag : tags) {
            check.append(tag);
            check.append('[');
        }
        System.currentTimeMillis();
        String text = check.toString();
        List<Token> result;
        try {
            ByteTrie currDict;
            synchronized (this) {
                currDict = dict;
            }
            Logger2.withTag(MODEL).info("Match aim dict version:" + dictVersion + " size:" + hostSize + "," + signSize);
            Logger2.withTag(MODEL).info("matchWords dict is " + dict);
            // Snapshot taken under the lock so a concurrent loadDictionary cannot change the trie
            // mid-match.
            if (currDict == null) {
                result = Collections.emptyList();
            } else {
                result = currDict.matchAll(text);
            }
        } catch (Throwable err) {
            Logger2.logThrowable("Aim dict match error:", err, Logger2.withTag(MODEL));
            result = Collections.emptyList();
        }

        // At least two tokens are needed, because a result requires one host hit and one tag hit.
        if (result.size() < 2) {
            return ContentSpec.EMPTY;
        }
        int length = text.length();
        new ArrayList<>();
        String summary = null;
        String title = null;

        for (Token t : result) {
            int start = t.start;
            int end = t.end;
            // A token counts only when the character before start and the one at end are the
            // separators. In the example, a.com spans 1 to 6 with spaces at 0 and 6, and Shop
            // spans 8 to 12 with '[' at 7 and 12. Type 2 tokens are checked as tags and type 1
            // tokens as hosts.
            if (start >= 1 && end < length) {
                if (t.type == 2) {
                    // The first framed tag becomes the title; later tag hits are ignored.
                    if (text.charAt(start - 1) == '[' && text.charAt(end) == '[' && title == null) {
                        title = t.text();
                    }
                } else if (t.type == 1 && text.charAt(start - 1) == ' ' && text.charAt(end) == ' ') {
                    String tagText = t.text();

                    // Every link with the matched host is marked with start -1. The summary keeps
                    // the link field of the first one found.
                    for (LinkSpec link : links) {
                        if (tagText.equals(link.content)) {
                            link.start = -1;
                            if (summary == null) {
                                summary = link.link;
                            }
                        }
                    }
                }
            }
        }

        if (summary != null && title != null) {
            // Moves the title tag to the front of the tag list.
            if (tags.size() > 1) {
                tags.remove(title);
                tags.add(0, title);
            }

            if (links.size() > 1) {
                // The order follows LinkSpec's own comparison over the rewritten links.
                Collections.sort(links);
            }

            ArrayList<String> urls = new ArrayList<>(links.size());
            for (LinkSpec link : links) {
                urls.add(link.link);
            }
            return new ContentSpec(title, summary, tags, urls);
        } else {
            return ContentSpec.EMPTY;
        }
    }

    /**
     * Settings holder copied field by field into a new AimChecker; passRequestTimeout becomes
     * timeoutMs.
     */
    public static final class CheckerConfig {
        public TedModelResolver modelResolver;
        public ExecutorService executor;
        public ApiServiceHolder client;
        public String sdkVersion;
        public String deviceId;
        public long passRequestTimeout;
    }

    /**
     * call() waits for the answer (the service's calls are asynchronous) and then reads what the
     * observer set: the result, or the error it rethrows.
     */
    public final class RemoteCheckTask implements Callable<Boolean> {
        public final DeviceRequest request;
        public boolean result;
        public WrappedException error;
        /**
         * Set by RemoteCheckObserver on subscribe. checkRemote disposes and clears it from the
         * waiting thread when the wait fails.
         */
        public Disposable disposable;

        public RemoteCheckTask(DeviceRequest request) {
            this.request = request;
        }

        @Override
        public final Boolean call() throws Exception {
            Single source = Single.just(request);
            DispatchFunction function = new DispatchFunction(1, client);
            new FlatMapSingle<>(source, function).blockingSubscribe(new RemoteCheckObserver(this));
            WrappedException error = this.error;
            if (error != null) {
                throw error;
            } else {
                return result;
            }
        }
    }
}
