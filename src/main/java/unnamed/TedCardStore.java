/*
 * Keeps a versioned recognition resource directory and answers message-card queries with a
 * PhoneRecognizer built on that directory. The constructor unpacks a bundled asset archive into
 * the next numbered version directory when it is newer, guarded by ResourceState.initGate. It then
 * points the engine at the current version directory. initEngine loads the engine once and
 * registers lookupCallback in ConfigCache, whose three methods query single recognizers by code.
 * queryCard converts recognition results to TedCard objects, and tryUpdateResource unpacks a
 * downloaded archive into a new version directory and asks the engine to reload from it.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import com.calrorix.sms.model.TedCard;
import com.calrorix.sms.model.TedKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TedCardStore {
    public final PhoneRecognizer engine;

    /**
     * Result types that toTedCard excludes from its code-only fallback card.
     */
    public static final List<String> specialCodes = Arrays.asList("000000", "ADDRESS", "EXPRESS_NUM", "QUICK_RELY", "0A01", "0A02");

    /**
     * The unpack step runs only when ResourceState.initGate.beginInit() returns true; building the
     * engine always runs and reads whatever version ResourceState holds.
     */
    public TedCardStore(Context context) throws IOException {

        File kvResPath = new File(context.getFilesDir(), "teddata/bls/");

        AssetManager assetMgr = context.getAssets();

        boolean ok = true;
        if (ResourceState.initGate.beginInit()) {
            try {
                ResourceState.resDir = kvResPath;
                // If the directory can neither be found nor created, ok becomes false and the gate
                // is marked failed below.
                ok = kvResPath.exists() || kvResPath.mkdirs();
                if (ok) {
                    ResourceState.store = new VersionStore(kvResPath);
                    // The current resources live in a subdirectory named after versionNumber;
                    // bl.mot inside it is the file whose presence lets an unpack be skipped.
                    File currentDir = new File(kvResPath, String.valueOf(ResourceState.store.versionNumber));
                    File marker = new File(currentDir, "bl.mot");
                    String[] bundles = null;
                    try {
                        // A listing failure leaves bundles null, so nothing is unpacked; only
                        // names ending in baolongconfig.zip count.
                        String[] names = assetMgr.list("teddata/bls/");
                        ArrayList<String> list = new ArrayList<>();
                        if (names != null) {
                            for (String name : names) {
                                if (name.endsWith("baolongconfig.zip")) {
                                    list.add(name);
                                }
                            }
                        }
                        bundles = list.toArray(new String[0]);
                    } catch (Exception ignored) {
                    }
                    if (bundles != null && bundles.length > 0) {
                        // Only the first matching asset is used, and its version is parsed from
                        // the file name.
                        long bundleVersion = ResourceState.parseVersion(bundles[0]);
                        // The bundled archive is only unpacked when it is newer or nothing is unpacked yet
                        if (!((bundleVersion <= 0L || bundleVersion <= ResourceState.store.lastTime) && marker.exists())) {
                            File bundleFile = new File(kvResPath, bundles[0]);
                            try (InputStream in = assetMgr.open("teddata/bls/" + bundles[0]);
                                 OutputStream out = new FileOutputStream(bundleFile)) {
                                FileUtils.copyStream(in, out);
                            } catch (IOException e) {
                                Logger2.getLogger("KVResManager").error("initResPath copy assets file[" + bundles[0]
                                        + "] to [" + FileUtils.getCanonicalPathOrEmpty(bundleFile) + "] error:", e);
                                ok = false;
                            }
                            if (ok) {
                                // Unpacking into versionNumber + 1 leaves the current directory
                                // untouched; saveVersion then persists the pending version and
                                // number.
                                int nextVersion = ResourceState.store.versionNumber + 1;
                                File nextDir = new File(ResourceState.resDir, String.valueOf(nextVersion));
                                if (nextDir.exists()) {
                                    // Clears leftovers from an earlier attempt at the same version
                                    // number.
                                    FileUtils.deleteDirContents(nextDir);
                                }
                                nextDir.mkdirs();
                                ok = ZipUtils.unzip(bundleFile, nextDir);
                                if (ok) {
                                    ResourceState.pendingVersion = bundleVersion;
                                    ResourceState.pendingVersionNumber = nextVersion;
                                    ResourceState.saveVersion();
                                }
                                // The copied archive is deleted whether or not the unzip
                                // succeeded.
                                bundleFile.delete();
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Even on a throwable the gate is marked success or failed before rethrowing; ok
                // may still be true if no step had cleared it.
                if (ok) {
                    ResourceState.initGate.markInitSuccess();
                } else {
                    ResourceState.initGate.markInitFailed();
                }
                throw e;
            }
            if (ok) {
                ResourceState.initGate.markInitSuccess();
            } else {
                ResourceState.initGate.markInitFailed();
            }
        }

        String basePath;
        // Version number and directory are read under the ResourceState class lock;
        // getCanonicalPath may throw the IOException the constructor declares.
        synchronized (ResourceState.class) {
            int versionNumber = ResourceState.store.versionNumber;
            File baseDir = new File(ResourceState.resDir, String.valueOf(versionNumber));
            basePath = baseDir.getCanonicalPath();
        }

        PhoneRecognizer.InitConfig config = new PhoneRecognizer.InitConfig();
        config.keepAliveSeconds = 5L;
        config.binaryModel = true;
        config.classifyModelPath = "teddata/model";
        config.baseDir = basePath;
        config.tag = "teddata/dict";
        config.version = 2;
        config.poolSize = 1;
        config.nlpPath = "teddata/model";

        engine = new PhoneRecognizer(config);
    }

    /**
     * Without fields, a card is produced only on a recursive call whose label is non-empty and not
     * the text "null" and whose type has eight characters and is outside specialCodes. That card
     * holds only the type with its last two characters replaced by "00", e.g. 1234ABCD gives
     * 1234AB00. With fields, a non-empty category is required; otherwise null is returned.
     */
    public static TedCard toTedCard(RecognitionResult rr, boolean recursive) {
        if (rr == null) {
            return null;
        }
        if (rr.fields == null || rr.fields.isEmpty()) {
            if (recursive && !StringUtils2.isEmpty(rr.label) && !"null".equals(rr.label) && rr.type != null && !specialCodes.contains(rr.type) && rr.type.length() == 8) {
                TedCard.Builder builder = TedCard.newBuilder();
                String phoneCode = rr.type.replaceAll(".{2}$", "00");
                builder.withCode(phoneCode);
                return builder.build();
            }
            return null;
        }
        if (!(rr.category == null || rr.category.isEmpty())) {
            TedCard.Builder builder = TedCard.newBuilder();
            builder.withCode(rr.type)
                    .withSecondCode(rr.extra)
                    .withCategory(rr.category)
                    .withTitle(rr.name);

            if (rr.value != null) {
                // The subtitle uses the trimmed key and only the first value of the list.
                TedKV subTitle = TedKV.create(rr.value.key.trim(), rr.value.values.get(0));
                builder.withSubTitle(subTitle);
            }

            // Each field adds one pair of map key and first value, in the map's iteration order.
            for (Map.Entry<String, ResultValue> entry : rr.fields.entrySet()) {
                ResultValue value = entry.getValue();
                TedKV tedkv = TedKV.create(entry.getKey(), value.values.get(0));
                builder.addKV(tedkv);
            }
            return builder.build();
        }
        return null;
    }

    /**
     * Loads the engine at most once at a time and reports the resulting state through a
     * ServiceHolder. State 2 or higher means loaded, 1 means a load is running, and 0 or -1 starts
     * a new load, so a failed load (-1) is retried by the next call.
     */
    public final void initEngine(final ServiceRespMapper callback) {
        PhoneRecognizer engine = this.engine;
        ServiceHolder adapter = new ServiceHolder(this, callback);
        System.currentTimeMillis();
        boolean loadNow = false;
        engine.lock.lock();
        try {
            int state = engine.state;
            // Already loaded: the state is reported at once without loading again.
            if (state >= 2) {
                adapter.onInitResult(state);
            } else if (state != 0 && state != -1) {
                // Another caller is loading; wait for it to finish
                while (engine.state == 1) {
                    try {
                        // await releases the lock while waiting; an interrupt stops waiting and
                        // reports the state as it is, which may still be 1.
                        engine.ready.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                adapter.onInitResult(engine.state);
            } else {
                engine.initError = null;
                engine.loaded = false;
                // Setting 1 under the lock sends concurrent callers into the waiting branch
                // instead of starting a second load.
                engine.state = 1;
                loadNow = true;
            }
        } finally {
            engine.lock.unlock();
        }

        if (loadNow) {
            // ReloadTask runs on the engine executor while loadResources runs on this thread; the
            // wait below lasts until engine.loaded, cleared above, becomes true again.
            engine.executor.execute(new ReloadTask(1, engine));
            boolean modelsLoaded = engine.loadResources();
            if (!modelsLoaded && engine.initError != null) {
                IntentHelper.logBls(engine.initError);
            }
            int result = modelsLoaded ? 2 : -1;
            engine.lock.lock();
            try {
                while (!engine.loaded) {
                    engine.ready.await();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // In finally, so the state is set and waiters are woken even after an interrupt;
                // the callback runs only after the lock is released.
                engine.state = result;
                engine.ready.signalAll();
                engine.lock.unlock();
                adapter.onInitResult(engine.state);
            }
            System.currentTimeMillis();
        }

        // Both codes are registered on every call, including after a failed load.
        ConfigCache.entries.put("0EFF76FF", lookupCallback);
        ConfigCache.entries.put("ADDRESS", lookupCallback);
    }

    /**
     * Each method waits for the engine under its lock first and answers false or null when it is
     * not ready.
     */
    public final ConfigCache.Provider2 lookupCallback = new ConfigCache.Provider2() {
        // True when recognizer 0EFF76FF matches the key after optional number normalization and
        // cleaning; a missing tree, list or recognizer gives false.
        @Override
        public final boolean isEnabled(String key) {
            PhoneRecognizer engine = TedCardStore.this.engine;
            boolean matched = false;
            boolean ready;
            engine.lock.lock();
            try {
                ready = engine.awaitReady();
            } finally {
                engine.lock.unlock();
            }
            if (!ready) {
                return matched;
            }
            RecognitionTree t = engine.recognizerTree;
            if (t == null) {
                return matched;
            }
            List<RecognizerNode> regs = t.recognizers;
            if (regs == null) {
                return matched;
            }

            RecognizerNode reg = null;
            if (!SmsUtils.isListEmpty(regs)) {
                for (RecognizerNode r : regs) {
                    if (r.getCode().equals("0EFF76FF")) {
                        reg = r;
                        break;
                    }
                }
            }

            if (reg != null) {
                String content = engine.numberNormalizer == null ? key : engine.numberNormalizer.normalize(key);
                content = TextUtils2.clean(content);
                RecognizeContext ctx = new RecognizeContext("", content, false);
                matched = reg.matches(ctx, content);
            }
            return matched;
        }

        // Runs the recognizer whose code equals key on body and maps each field's own
        // ResultValue.key to its first value; null when the engine is not ready, the result is
        // null or it has no fields.
        @Override
        public final HashMap buildParams(String key, String body) {
            PhoneRecognizer engine = TedCardStore.this.engine;
            RecognitionResult cached = null;
            boolean ready;
            engine.lock.lock();
            engine.resetResult();

            try {
                ready = engine.awaitReady();
                if (!ready) {
                    cached = engine.resetResult();
                }
            } finally {
                engine.lock.unlock();
            }
            // Lookup and recognition run after the lock has been released
            if (ready) {
                List<RecognizerNode> regs = engine.recognizerTree.recognizers;
                RecognizerNode reg = null;
                if (!SmsUtils.isListEmpty(regs)) {
                    for (RecognizerNode r : regs) {
                        if (r.getCode().equals(key)) {
                            reg = r;
                            break;
                        }
                    }
                }

                // An unknown code yields whatever resetResult returns, and the field check below
                // decides the answer.
                if (reg == null) {
                    cached = engine.resetResult();
                }
                else {
                    RecognizeContext ctx = new RecognizeContext("", body, true);
                    ctx.category = reg.name;
                    cached = engine.doRecognize(ctx, engine.recognizerTree.recognizers, engine.textPreprocessor, engine.numberNormalizer);
                }
            }
            if (cached == null) {
                return null;
            }
            Map<String, ResultValue> map = cached.fields;
            if (map == null || map.isEmpty()) {
                return null;
            } else {
                HashMap<String, String> output = new HashMap<>(map.size());
                Iterator<Map.Entry<String, ResultValue>> it = map.entrySet().iterator();

                while(it.hasNext()) {
                    Map.Entry<String, ResultValue> entry = it.next();
                    ResultValue value = entry.getValue();
                    // Entries with a null value, list or first value are skipped; when two fields
                    // share a ResultValue.key, the later one in iteration order wins.
                    if (value != null && value.values != null && value.values.get(0) != null) {
                        ArrayList<String> values = value.values;
                        String v = values.get(0);
                        output.put(value.key, v);
                    }
                }
                return output;
            }
        }

        // True when the cleaned text contains a match for any trigger word of the ADDRESS
        // recognizer's post-processor named "地址" (address).
        @Override
        public final boolean isSupported(String text) {
            PhoneRecognizer engine = TedCardStore.this.engine;
            boolean matched = false;
            boolean ready;
            engine.lock.lock();
            try {
                ready = engine.awaitReady();
            } finally {
                engine.lock.unlock();
            }
            if (!ready) {
                return matched;
            }

            RecognitionTree t = engine.recognizerTree;
            if (t == null) {
                return matched;
            }

            List<RecognizerNode> regs = t.recognizers;
            if (regs == null) {
                return matched;
            }

            RecognizerNode reg = null;
            if (!SmsUtils.isListEmpty(regs)) {
                for (RecognizerNode r : regs) {
                    if (r.getCode().equals("ADDRESS")) {
                        reg = r;
                        break;
                    }
                }
            }

            if (reg != null) {
                // acquire and release bracket access to the token processor, and release sits in
                // finally so it runs even when matching throws.
                reg.acquire(true);
                try {
                    TokenProcessor proc = reg.tokenProcessor;
                    if (proc != null) {
                        TokenProcessor.Rule postProc = proc.findPostProcessor("地址");
                        if (postProc != null && postProc.triggerWords != null && !postProc.triggerWords.isEmpty()) {
                            String content = engine.numberNormalizer == null ? text : engine.numberNormalizer.normalize(text);
                            content = TextUtils2.clean(content);
                            for (String word : postProc.triggerWords) {
                                // Each trigger word is compiled as a pattern, and find accepts a
                                // match anywhere in the content.
                                if (IntentHelper.compilePatternSafe(word).matcher(content).find()) {
                                    matched = true;
                                    break;
                                }
                            }
                        }
                    }
                } finally {
                    reg.release(true);
                }
            }
            return matched;
        }
    };



    /**
     * Returns lastTime as text only if the gate can be taken without waiting; otherwise "0".
     */
    public final synchronized String getResourceVersion() {
        String output = "0";
        if(ResourceState.initGate.acquireWithTimeout(0L)) {
            try {
                output = String.valueOf(ResourceState.store.lastTime);
            } finally {
                ResourceState.initGate.release();
            }
        }
        return output;
    }


    /**
     * Recognizes under the engine lock; if nothing matched, the signature-card recognizer gets a
     * try before the first result is converted.
     */
    public final TedCard queryCard(String sender, String msgBody) {
        PhoneRecognizer engine = this.engine;
        RecognitionResult rr;
        engine.lock.lock();
        engine.resetResult();
        try {
            if (!engine.awaitReady()) {
                rr = engine.resetResult();
            } else {
                rr = engine.doRecognize(new RecognizeContext(sender, msgBody, true), engine.recognizerTree.recognizers, engine.textPreprocessor, engine.numberNormalizer);
            }
        } finally {
            engine.lock.unlock();
        }

        if (rr == null || !rr.matched) {
            if (rr != null) {
                // The unmatched result is copied field by field into a fresh object before the
                // engine's second recognize call, and later use reads this copy.
                RecognitionResult out = new RecognitionResult();
                out.category = rr.category;
                out.label = rr.label;
                out.type = rr.type;
                out.value = rr.value;
                out.name = rr.name;
                out.fields = rr.fields;
                out.matched = rr.matched;
                rr = out;
            }
            // Fall back to recognizing the message as a signature card
            RecognitionResult signature = engine.recognize(sender, msgBody, "签名卡片", null);
            // A signature match is converted without the code-only fallback, so it needs fields
            // and a category to become a card.
            if (signature != null && signature.matched) {
                return toTedCard(signature, false);
            }
        }
        // Here an unmatched result with no fields but an eight-character type can still give a
        // code-only card.
        return toTedCard(rr, true);
    }

    /**
     * State 0 means reload, 1 means the archive is not newer than the loaded resources, and -1
     * means the gate was busy, the last update's reload has not answered yet, or the unzip failed.
     * Returns true only when the reload call completes without an exception.
     */
    public final boolean tryUpdateResource(final File fileName) {
        int state = 0;

        // The reloading flag lets only one update run; after a good unzip it stays true, and here
        // only the failure paths reset it.
        if(!ResourceState.reloading.compareAndSet(false, true)) {
            state = -1;
        } else if(ResourceState.initGate.acquireWithTimeout(0L)) {
            try {
                long l = ResourceState.parseVersion(fileName.getName());
                // For example, with lastTime 200, a file of version 150 or 200 gives state 1 and
                // nothing is unpacked.
                if (l <= ResourceState.store.lastTime) {
                    state = 1;
                } else {
                    ResourceState.pendingVersion = l;
                    ResourceState.pendingVersionNumber = ResourceState.store.versionNumber + 1;
                    File latestDir = new File(ResourceState.resDir, String.valueOf(ResourceState.pendingVersionNumber));
                    if (latestDir.exists()) {
                        FileUtils.deleteDirContents(latestDir);
                    }
                    latestDir.mkdirs();
                    boolean success = ZipUtils.unzip(fileName, latestDir);
                    // A successful unzip keeps state 0; the new directory uses the same
                    // next-number scheme as the constructor.
                    state = success ? state : -1;
                }
            } finally {
                ResourceState.initGate.release();
            }
            ResourceState.reloading.set(state == 0);
        } else { state = -1; ResourceState.reloading.set(false); }
        if(state == 0) {
            try {
                File dir = new File(ResourceState.resDir, String.valueOf(ResourceState.pendingVersionNumber));
                String path = dir.getCanonicalPath();
                // Any throwable from path resolution or reload frees the flag and returns false.
                engine.reload(path, new ServiceHolder(9, fileName));
            } catch (Throwable ex) {
                ResourceState.reloading.set(false);
                Logger2.logThrowable("tryUpdateResource error:", ex, Logger2.getLogger("TedKVEngineProxy"));
                return false;
            }
            return true;
        } else {
            // Both kinds of -1 result are logged with the same unzip message.
            String reason = state == -1 ? "unzip failed!" : "ignore update";
            Logger2.getLogger("TedKVEngineProxy").warn("tryUpdateResource [" + FileUtils.getCanonicalPathOrEmpty(fileName) + "] failed," + reason);
            return false;
        }
    }
}
