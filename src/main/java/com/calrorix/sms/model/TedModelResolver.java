/*
 * Tracks model files in a local directory, gives each a bit-flag id, and swaps in updated copies
 * while recording version, sequence and app code in a JSON file there. Registering returns the id
 * and queues a worker task that loads the saved version data or, in registerFileAndCopyFromAssets,
 * copies a bundled asset out; readers wait for that task through checkFileEntryInitialized.
 * Updates move an incoming file to the entry's next sequence name and ask the observer for that id
 * to accept it under the id's write lock. They then persist the new version and delete the old
 * copy, while readers share that lock through lockRead and unlockRead.
 */
package com.calrorix.sms.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileUtils;
import unnamed.ExpiringLock;
import unnamed.Logger2;
import unnamed.ServiceRespMapper;
import unnamed.StringUtils2;
import unnamed.TedPatchManager;
import unnamed.TedActionDispatcher;
import unnamed.NamedExecutors;

/**
 * 模型文件处理模块
 */
public class TedModelResolver extends AtomicInteger implements TedModelHelper {
    private static final String TAG = "TedModelResolver";
    private static final boolean debug = false;
    /**
     * Entry life cycle held in FileEntry.state: STATE_NONE until a registration claims it,
     * STATE_INIT while its worker task runs, STATE_OK once version data is loaded; readers block
     * until STATE_OK.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_INIT = STATE_NONE + 1;
    private static final int STATE_OK = STATE_INIT + 1;

    /**
     * Directory holding the live model files and the version JSON; the constructor creates it if
     * absent.
     */
    private final String modelPath;
    /**
     * Prefix that dbPath joins to the entry's current file name.
     */
    private final String dbUrl;
    /**
     * Asset folder prefix, ending in '/' when set through the Builder, joined directly to file
     * names when opening assets.
     */
    private final String assetsPath;
    /**
     * App version code written to the version JSON on every copy or update, and compared with the
     * stored code when deciding whether to re-copy an asset.
     */
    private final long appCode;
    private final TedAssetsProvider assetsProvider;

    /**
     * Registered entries keyed by their bit flag without ASSETS_FLAG, which is the same id handed
     * back to callers.
     */
    private final Map<Integer, FileEntry> registry = new HashMap<>();
    /**
     * Observer keys are bit masks of file ids: in onUpdateFiles an observer fires only when every
     * file whose bit is set in its key arrives in the same batch.
     */
    private final Map<Integer, TedModelObserver> observers = new ConcurrentHashMap<>(); // 模型观察者
    /**
     * One lock per observer key, created in addModelObserver; for ids without one, the lock
     * methods do nothing.
     */
    private final Map<Integer, ReentrantReadWriteLock> modelLocks = new ConcurrentHashMap<>(); // 模型锁
    /**
     * Guards versions; verCond is signalled once loadVersionsFromFile has set it, releasing
     * waiters in obtainVersionObject.
     */
    private final ReentrantLock verLock = new ReentrantLock(true);
    private final Condition verCond = verLock.newCondition();
    /**
     * Guards the STATE_INIT to STATE_OK transition; modelCon wakes threads waiting in
     * checkFileEntryInitialized.
     */
    private final ReentrantLock mainLock = new ReentrantLock(true);
    private final Condition modelCon = mainLock.newCondition();

    /**
     * Whole version document shaped segment -> file name -> {app_v_code, file_v_code, file_seq};
     * null until the startup load finishes, then replaced only by a copy that was written to disk.
     */
    private volatile JSONObject versions;
    private static final String DEFAULT_SEG = "other";
    private static final String VERSION_FILE_NAME = "ted_version.json";
    /**
     * ID_FLAGS clears ASSETS_FLAG, the sign bit that marks entries whose content may be served
     * from bundled assets.
     */
    private static final int ID_FLAGS = 0x7FFFFFFF;
    private static final int ASSETS_FLAG = 0x80000000;
    private static final String APP_VERSION_CODE = "app_v_code";
    private static final String FILE_VERSION_CODE = "file_v_code";
    private static final String FILE_SEQUENCE = "file_seq";

    private TedModelResolver(Builder builder) {
        this.modelPath = Builder.getModelPath(builder);
        this.dbUrl = Builder.getDbUrl(builder);
        this.assetsPath = Builder.getAssetsPath(builder);
        appCode = Builder.getVersionCode(builder);
        assetsProvider = Builder.getAssetsProvider(builder);

        File modelDir = new File(modelPath);
        if (!modelDir.exists()) {
            modelDir.mkdirs();
        }
        // The version file is read on the worker so construction does not block; methods that need
        // it wait on verCond.
        worker().submit(this::loadVersionsFromFile);
    }

    // 加载版本信息
    private void loadVersionsFromFile() {
        verLock.lock();
        try {
            File verFile = new File(modelPath, VERSION_FILE_NAME);
            if (verFile.exists()) {
                try {
                    byte[] data = FileUtils.readFileBytes(verFile);
                    if (data.length > 0) {
                        versions = new JSONObject(new String(data, StandardCharsets.UTF_8));
                    }
                } catch (IOException | JSONException ignored) {
                    // FIXME: 读取失败
                }
            }
            // A missing, empty, unreadable or malformed version file leaves an empty document, so
            // waiters are still released.
            if (versions == null) {
                versions = new JSONObject();
            }
            // Signalled while holding verLock, so a waiter that has just seen null and is about to
            // await cannot miss it.
            verCond.signalAll();
        } finally {
            verLock.unlock();
        }
    }

    /**
     * The shared executor is created through the holder class the first time this is called.
     */
    private static ExecutorService worker() {
        return WorkerHolder.executor;
    }

    /**
     * Returns the existing entry for the same segment and name, or creates one whose flag is the
     * next free bit; a null segment becomes DEFAULT_SEG.
     */
    private FileEntry innerRegister(String segment, String fileName, boolean assetsFile) {
        if (segment == null) {
            segment = DEFAULT_SEG;
        }
        FileEntry entry = checkExist(segment, fileName);
        if (entry != null) {
            // Re-registering a plain file as an asset throws; the reverse returns the existing
            // asset entry unchanged.
            if (assetsFile && (FileEntry.getId(entry) & ASSETS_FLAG) == 0) {
                throw new IllegalArgumentException(ServiceRespMapper.concat3("File:", fileName, " has registered and assets is false."));
            }
        } else {
            // The inherited counter counts registrations, so the third new file gets 1 << 2 = 4;
            // ids are disjoint bits that observer keys can combine.
            int fileFlag = 1 << getAndIncrement();
            entry = new FileEntry(segment, assetsFile ? (fileFlag | ASSETS_FLAG) : fileFlag, fileName);
            registry.put(fileFlag, entry);
        }
        return entry;
    }

    private FileEntry checkExist(String segment, String fileName) {
        // A zero counter means nothing is registered yet, so the scan is skipped.
        int size = get();
        if (size > 0) {
            for (Map.Entry<Integer, FileEntry> entry : registry.entrySet()) {
                FileEntry e = entry.getValue();
                if (FileEntry.getSeg(e).equals(segment) && FileEntry.getName2(e).equals(fileName)) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Returns at once when the entry is ready; otherwise waits under mainLock, rechecking the
     * state in a loop. An interrupt is logged and ends the wait early, so the caller then proceeds
     * with an entry that may not be ready.
     */
    private void checkFileEntryInitialized(FileEntry entry) {
        if (FileEntry.getState(entry).get() != STATE_OK) {
            mainLock.lock();
            try {
                while (FileEntry.getState(entry).get() != STATE_OK) {
                    modelCon.await();
                }
            } catch (InterruptedException e) {
                Logger2.tag(TAG).warn("checkFileEntryInitialized error:" + e);
            } finally {
                mainLock.unlock();
            }
        }
    }

    /**
     * Waits for the startup load, then returns this file's version object, adding empty segment
     * and file objects to the shared document when absent; an interrupt or JSON error yields an
     * empty object.
     */
    private JSONObject obtainVersionObject(FileEntry fileEntry) {
        verLock.lock();
        try {
            while (versions == null) {
                verCond.await();
            }

            JSONObject segObject = versions.optJSONObject(FileEntry.getSeg(fileEntry));
            if (segObject == null) {
                segObject = new JSONObject();
                versions.putOpt(FileEntry.getSeg(fileEntry), segObject);
            }

            JSONObject fileObject = segObject.optJSONObject(FileEntry.getName2(fileEntry));
            if (fileObject == null) {
                fileObject = new JSONObject();
                segObject.putOpt(FileEntry.getName2(fileEntry), fileObject);
            }
            // The string round-trip hands back an independent copy, so callers cannot change the
            // shared document.
            return new JSONObject(fileObject.toString());
        } catch (InterruptedException | JSONException ignored) {
            // FIXME:读取读取json失败
        } finally {
            verLock.unlock();
        }
        return new JSONObject();
    }

    /**
     * Expects the id returned by registration, with ASSETS_FLAG cleared; unknown ids throw
     * IllegalStateException.
     */
    private FileEntry findEntryById(int id) {
        FileEntry entry = null;
        if (get() > 0) {
            entry = registry.get(id);
        }
        if (entry == null) {
            throw new IllegalStateException(TedActionDispatcher.concatPrefixed(id, "Not found file id:"));
        }
        return entry;
    }

    /**
     * Returns an entry whose name is a prefix of fileName, e.g. entry a.db matches a.db.3. HashMap
     * order is unspecified, so when several names are prefixes which one wins is not fixed.
     */
    private FileEntry findEntryLikeName(String fileName) {
        if (get() > 0) {
            for (Map.Entry<Integer, FileEntry> entry : registry.entrySet()) {
                FileEntry e = entry.getValue();
                if (fileName.startsWith(FileEntry.getName2(e))) {
                    return e;
                }
            }
        }
        return null;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void lockRead(int id) {
        // No lock exists unless an observer was added under this id, and then the call does
        // nothing.
        ReadWriteLock lock = modelLocks.get(id);
        if (lock != null) {
            lock.readLock().lock();
        }
    }

    @Override
    public void unlockRead(int id) {
        ReadWriteLock lock = modelLocks.get(id);
        if (lock != null) {
            lock.readLock().unlock();
        }
    }

    private void lockWrite(int id) {
        ReadWriteLock lock = modelLocks.get(id);
        if (lock != null) {
            lock.writeLock().lock();
        }
    }

    private void unlockWrite(int id) {
        ReadWriteLock lock = modelLocks.get(id);
        if (lock != null) {
            lock.writeLock().unlock();
        }
    }

    // 外部变更模型文件主流程实现
    public boolean onUpdateFiles(String modelFilesPath) {
        // An empty path, or a directory listing that is null or empty, yields false.
        if (StringUtils2.isEmpty(modelFilesPath)) {
            return false;
        }
        File dir = new File(modelFilesPath);
        if (!(dir.exists() || dir.isDirectory())) {
            return false;
        }
        File[] allFiles = dir.listFiles();
        if (allFiles == null || allFiles.length == 0) {
            return false;
        }
        List<FileEntry> files = new ArrayList<>();
        for (File file : allFiles) {
            // Files that match no registered name stay in the source directory.
            FileEntry entry = findEntryLikeName(file.getName());
            if (entry == null) {
                continue;
            }
            checkFileEntryInitialized(entry); // 确保文件已经初始化
            // Staged under the next sequence name, e.g. model.db.2 when seq is 1, beside the live
            // file, which stays in use until an observer accepts.
            File dest = new File(modelPath, entry.getNewName());
            // 移动升级文件到当前目录
            FileUtils.moveFile(file, dest);
            files.add(entry); // 加入到待更新文件列表
        }
        if (files.isEmpty()) {
            return false;
        }
        // One version, from the batch directory's manifest or its name, applies to every file in
        // the batch.
        int ver = tryReadModelVersion(dir); // 尝试读取模型版本信息
        List<FileEntry> modFiles = new ArrayList<>(1);
        boolean modified = false;
        // Each observer key is consumed bit by bit: every batch file whose id bit is in the key
        // moves into modFiles and its bit is cleared with XOR.
        for (Map.Entry<Integer, TedModelObserver> entry : observers.entrySet()) {
            int observerId = entry.getKey();
            boolean applied = false;
            FOR_FILES_EACH:
            for (Iterator<FileEntry> itor = files.listIterator(); itor.hasNext(); ) {
                FileEntry f = itor.next();
                int fid = FileEntry.getId(f) & ID_FLAGS;
                // With key 6 and files of ids 2 and 4, the key goes 6 -> 4 -> 0 and the observer
                // fires.
                if ((observerId & fid) > 0) {
                    modFiles.add(f);
                    // A matched file leaves the batch even if this observer's set ends up
                    // incomplete, so no later observer sees it.
                    itor.remove();
                    observerId ^= fid;
                }
                if (observerId == 0) {
                    break FOR_FILES_EACH;
                }
            }
            // 找到所有文件
            if (observerId == 0) {
                TedModelObserver m = entry.getValue();
                if (m != null) {
                    // The write lock spans onModelChanged and the swap, so readers holding the
                    // read lock wait until the swap is finished.
                    lockWrite(entry.getKey()); // 对单个模型加写锁
                    try {
                        if (m.onModelChanged()) {
                            // The version file is written first; only then is the old file deleted
                            // and seq bumped, which makes getName point at the staged copy.
                            if (updateVersion(ver, modFiles.toArray(new FileEntry[0]))) { // 更新版本信息
                                for (FileEntry fileEntry : modFiles) {
                                    File prev = new File(modelPath, fileEntry.getName());
                                    prev.delete();
                                    FileEntry.setSeq(fileEntry, FileEntry.getSeq(fileEntry) + 1);
                                    FileEntry.setAppCode(fileEntry, appCode);
                                    FileEntry.setVersion(fileEntry, ver);
                                }
                                applied = modified = true;
                            }
                        }
                    } finally {
                        unlockWrite(entry.getKey());
                    }
                }
            }
            // When the set was incomplete, the observer declined, or the version write failed, the
            // staged copies are deleted and the live files stay.
            if (!applied) {
                for (FileEntry fileEntry : modFiles) {
                    new File(modelPath, fileEntry.getNewName()).delete();
                }
            }
            // Cleared so the list can be reused for the next observer.
            modFiles.clear();
        }
        return modified;
    }

    // 尝试读版本号
    // 先尝试读取manifest中的版本号, 解析失败读数字型目录版本号
    public static int tryReadModelVersion(File dir) {
        // The manifest.txt property version wins; a missing, unreadable or non-numeric value falls
        // back to the trailing digits of the directory name, e.g. model_v12 gives 12, or -1 if
        // there are none.
        File manifest = new File(dir, "manifest.txt");
        if (manifest.exists() || manifest.isFile()) {
            try (InputStream inStream = new FileInputStream(manifest)) {
                Properties properties = new Properties();
                properties.load(inStream);
                String v = properties.getProperty("version");
                if (v != null) {
                    return Integer.parseInt(v);
                }
            } catch (IOException | NumberFormatException ignored) {
            }
        }
        return tryConvertToInt(dir.getName());
    }

    /**
     * Applies the new values to a copy of the document and writes it atomically; versions is
     * swapped only after the write succeeds, so memory and disk still agree after a failure.
     * Returns false before the startup load has finished.
     */
    private boolean updateVersion(int ver, FileEntry... fileEntries) {
        verLock.lock();
        try {
            if (versions == null) {
                return false;
            }
            JSONObject vers = new JSONObject(versions.toString());
            for (FileEntry fileEntry : fileEntries) {
                JSONObject segObject = vers.optJSONObject(FileEntry.getSeg(fileEntry));
                if (segObject == null) {
                    segObject = new JSONObject();
                    vers.putOpt(FileEntry.getSeg(fileEntry), segObject);
                }

                JSONObject fileObject = segObject.optJSONObject(FileEntry.getName2(fileEntry));
                if (fileObject == null) {
                    fileObject = new JSONObject();
                    segObject.putOpt(FileEntry.getName2(fileEntry), fileObject);
                }
                fileObject.putOpt(APP_VERSION_CODE, appCode);
                fileObject.putOpt(FILE_VERSION_CODE, ver);
                // Stores the sequence the entry will have once the caller bumps it; for a fresh
                // asset copy seq is -1, so 0 is stored.
                fileObject.putOpt(FILE_SEQUENCE, FileEntry.getSeq(fileEntry) + 1);
            }

            if (FileUtils.atomicWriteBytes(new File(modelPath, VERSION_FILE_NAME), vers.toString().getBytes(StandardCharsets.UTF_8))) {
                versions = vers;
                return true;
            }
        } catch (JSONException e) {
            Logger2.tag(TAG).error("update version error.", e);
        } finally {
            verLock.unlock();
        }
        return false;
    }

    public boolean onUpdateFile(File patchFile) {
        int version;
        // Version is the name's trailing digits; when found, the last extension is dropped before
        // matching, so model.db.3 gives version 3 and looks up model.db.
        String pfName = patchFile.getName();
        version = tryConvertToInt(pfName);
        if (version >= 0 && pfName.lastIndexOf('.') >= 0) {
            pfName = pfName.substring(0, pfName.lastIndexOf('.'));
        }
        FileEntry entry = findEntryLikeName(pfName);
        if (entry == null) {
            return false;
        }
        int id = FileEntry.getId(entry);
        // Only an observer registered under exactly this one file's id is notified.
        TedModelObserver observer = observers.get(id & 0x7FFFFFFF);
        if (observer == null) {
            return false;
        }
        checkFileEntryInitialized(entry); // 确保文件已经初始化
        File dest = new File(modelPath, entry.getNewName());
        FileUtils.moveFile(patchFile, dest);
        boolean mod = false;
        lockWrite(id & 0x7FFFFFFF);
        try {
            if (observer.onModelChanged()) {
                if (updateVersion(version, entry)) { // 更新版本信息
                    File prev = new File(modelPath, entry.getName());
                    prev.delete();
                    FileEntry.setSeq(entry, FileEntry.getSeq(entry) + 1);
                    FileEntry.setAppCode(entry, appCode);
                    FileEntry.setVersion(entry, version);
                    mod = true;
                }
            }
        } finally {
            unlockWrite(id & 0x7FFFFFFF);
        }
        // A declined or unrecorded update discards the staged file.
        if (!mod) {
            dest.delete();
        }
        return mod;
    }

    // 尝试把字符串转成版本号
    public static int tryConvertToInt(String chars) {
        // Scans back over trailing digits, skips leading zeros but keeps the last digit, then
        // parses: model_0120 gives 120, 0000 gives 0, abc gives -1, and a digit run too long for
        // an int is logged and gives -1.
        int len = chars.length(), ps;
        ps = len - 1;
        // Stops at index 0 without testing it; the check below decides whether index 0 belongs to
        // the number.
        for (; ps > 0; ps--) {
            if (!Character.isDigit(chars.charAt(ps))) {
                break;
            }
        }
        // Backtrack if previous position is not a digit
        if (!Character.isDigit(chars.charAt(ps))) {
            ps++;
        }
        // skip zero
        for (; ps < len - 1; ps++) {
            if (chars.charAt(ps) != '0') {
                break;
            }
        }
        if (len - ps > 0) {
            try {
                return Integer.parseInt(chars.substring(ps));
            } catch (Exception e) {
                Logger2.tag(TAG).warn("tryConvertToInt s=" + chars + " error:" + e);
            }
        }
        return -1;
    }

    @Override
    public int registerFile(String segment, String fileName, boolean assets) {
        // Returns the id without waiting; the compare-and-set lets only the first registration
        // queue the load task, and later calls reuse the same entry.
        FileEntry entry = innerRegister(segment, fileName, assets);
        int result = FileEntry.getId(entry) & 0x7FFFFFFF;
        if (FileEntry.getState(entry).compareAndSet(STATE_NONE, STATE_INIT)) { // 确保被初始化一次
            worker().submit(() -> {
                try {
                    JSONObject verObject = obtainVersionObject(entry);
                    FileEntry.setAppCode(entry, verObject.optLong(APP_VERSION_CODE, 0));
                    FileEntry.setVersion(entry, verObject.optInt(FILE_VERSION_CODE, 0));
                    FileEntry.setSeq(entry, verObject.optLong(FILE_SEQUENCE, 0));
                } finally {
                    mainLock.lock();
                    try {
                        // The state change and signal happen under mainLock, so a waiter between
                        // its check and await cannot miss the signal.
                        if (FileEntry.getState(entry).compareAndSet(STATE_INIT, STATE_OK)) {
                            modelCon.signalAll();
                        }
                    } finally {
                        mainLock.unlock();
                    }
                }
            });
        }
        return result;
    }

    public int registerFile(String fileName, boolean assets) {
        return registerFile(DEFAULT_SEG, fileName, assets);
    }

    @Override
    public int registerFileAndCopyFromAssets(String segment, String fileName) {
        // Registered without ASSETS_FLAG, so getStream reads the local copy for this entry.
        FileEntry entry = innerRegister(segment, fileName, false);
        if (FileEntry.getState(entry).compareAndSet(STATE_NONE, STATE_INIT)) { // 确保被初始化一次
            worker().submit(() -> {
                try {
                    JSONObject verObject = obtainVersionObject(entry);
                    FileEntry.setAppCode(entry, verObject.optLong(APP_VERSION_CODE, 0));
                    FileEntry.setVersion(entry, verObject.optInt(FILE_VERSION_CODE, 0));
                    FileEntry.setSeq(entry, verObject.optLong(FILE_SEQUENCE, 0));

                    File file = new File(modelPath, entry.getName());
                    // An existing file is kept if it was ever updated (seq > 0) or was copied
                    // under the same app code; otherwise, e.g. after the app code changes, it is
                    // copied again from assets.
                    if (file.exists()) {
                        if (FileEntry.getSeq(entry) > 0) {
                            return;
                        } else if (FileEntry.getAppCode(entry) == appCode) {
                            Logger2.LogBuilder logBuilder = Logger2.tag(TAG);
                            String message = "File:[" + FileUtils.getCanonicalPathOrEmpty(file) + "] already exists,appCode:" + appCode;
                            logBuilder.log(Logger2.DEFAULT_LEVEL, null, message, null);
                            return;
                        }
                    }

                    // This is set before copying, so getName() is the plain name during the copy;
                    // a failed copy restores the previous seq.
                    long oldSeq = FileEntry.getSeq(entry);
                    FileEntry.setSeq(entry, -1); // -1 表示新文件
                    File dest = new File(modelPath, entry.getName());
                    // With a Builder-set assetsPath ending in '/', this is the asset folder plus
                    // the file name.
                    final String path = assetsPath + fileName;
                    try {
                        InputStream inStream = assetsProvider.getAssetsStream(path);
                        try {
                            if (inStream != null) {
                                // Written atomically under the plain name; only after success is
                                // version 0 with file_seq 0 recorded and the in-memory fields set
                                // to match.
                                if (FileUtils.atomicWriteStream(dest, inStream)) {// 复制文件
                                    if (updateVersion(0, entry)) {// 版本设置成零
                                        FileEntry.setVersion(entry, 0);
                                        FileEntry.setAppCode(entry, appCode);
                                        FileEntry.setSeq(entry, 0);
                                    }
                                }
                            }
                        } finally {
                            if (inStream != null) {
                                inStream.close();
                            }
                        }
                    } catch (IOException e) {
                        // A missing asset is only logged; the entry still becomes ready with its
                        // earlier values.
                        if (e instanceof FileNotFoundException) {
                            Logger2.tag(TAG).warn("assets file[" + path + "] not found.");
                        } else {
                            Logger2.tag(TAG).warn("registerFileAndCopyFromAssets error:" + e);
                        }
                    }
                    if (FileEntry.getSeq(entry) < 0) {
                        FileEntry.setSeq(entry, oldSeq);
                    }
                } finally {
                    mainLock.lock();
                    try {
                        if (FileEntry.getState(entry).compareAndSet(STATE_INIT, STATE_OK)) {
                            modelCon.signalAll();
                        }
                    } finally {
                        mainLock.unlock();
                    }
                }
            });
        }
        return (FileEntry.getId(entry) & 0x7FFFFFFF);
    }

    @Override
    public String dbName(int id) {
        // Plain registered name; unlike dbPath it neither waits for initialization nor adds the
        // sequence suffix.
        return FileEntry.getName2(findEntryById(id));
    }

    @Override
    public String dbPath(int id) {
        FileEntry entry = findEntryById(id);
        checkFileEntryInitialized(entry);
        // Joins dbUrl with the current name, e.g. model.db.2 once seq is 2.
        return ServiceRespMapper.concat(dbUrl, entry.getName());
    }

    @Override
    public InputStream getLatestStream(int id) throws FileNotFoundException {
        // Opens the staged next-sequence file, which the update methods place before calling
        // onModelChanged; FileInputStream throws FileNotFoundException if nothing is staged.
        FileEntry entry = findEntryById(id);
        Logger2.tag(TAG).info("Latest patch file:" + entry.getNewName());
        File file = new File(modelPath, entry.getNewName());
        return new FileInputStream(file);
    }

    @Override
    public InputStream getStream(int id) throws FileNotFoundException {
        FileEntry entry = findEntryById(id);
        InputStream inStream = null;
        // Asset-backed entries use the bundled copy when its version is at least the recorded
        // local version.
        if ((FileEntry.getId(entry) & ASSETS_FLAG) != 0) {
            String name2 = FileEntry.getName2(entry);
            int fileVer = 0;
            ExpiringLock lock = TedPatchManager.logger;
            // If the lock is not obtained, fileVer stays 0, so the bundled copy is used only when
            // the recorded version is 0 or lower.
            boolean entered = lock.acquireWithTimeout(0);
            if (entered) {
                try {
                    int pos = name2.indexOf('.');
                    Properties properties = TedPatchManager.versionProperties;
                    // The properties key is the name before the first dot, e.g. model for
                    // model.db; an absent key counts as 0.
                    String fName = pos > 0 ? name2.substring(0, pos) : name2;
                    fileVer = Integer.parseInt(properties.getProperty(fName, "0"));
                } finally {
                    lock.release();
                }
            }
            checkFileEntryInitialized(entry);
            // Bundled 3 against recorded 2 opens the asset; recorded 5 falls through to the local
            // file.
            if (fileVer >= FileEntry.getVersion2(entry)) {
                try {
                    inStream = assetsProvider.getAssetsStream(assetsPath + FileEntry.getName2(entry));
                } catch (IOException ignored) {
                    // FIXME: 打开失败
                }
            }
        }
        // Plain entries, an older bundle, or an asset that failed to open all read the local file
        // under its current sequence name.
        if (inStream == null) {
            checkFileEntryInitialized(entry);
            File file = new File(modelPath, entry.getName());
            inStream = new FileInputStream(file);
        }
        return inStream;
    }

    @Override
    public int getVersion(int id) {
        // Waits for initialization so the result is the saved version rather than the default 0.
        FileEntry entry = findEntryById(id);
        checkFileEntryInitialized(entry);
        return FileEntry.getVersion2(entry);
    }

    @Override
    public void addModelObserver(int id, TedModelObserver observer) {
        // A lock is installed for this id only if none exists yet.
        modelLocks.putIfAbsent(id, new ReentrantReadWriteLock());
        observers.put(id, observer);
    }

    @Override
    public void removeModelObserver(int id) {
        // Once the lock is removed, later lock calls for this id do nothing.
        modelLocks.remove(id);
        observers.remove(id);
    }

    /**
     * Collects the constructor settings; modelPath, dbUrl and assetsPath default to empty strings
     * and versionCode to 0.
     */
    public static class Builder {
        private TedAssetsProvider assetsProvider;
        private String modelPath = "";// 模型文件路径
        private String dbUrl = "";
        private String assetsPath = "";
        private long versionCode;

        private Builder() {
        }

        public TedModelResolver build() {
            return new TedModelResolver(this);
        }

        public static TedAssetsProvider getAssetsProvider(Builder builder) {
            return builder.assetsProvider;
        }

        public static String getAssetsPath(Builder builder) {
            return builder.assetsPath;
        }

        public static String getDbUrl(Builder builder) {
            return builder.dbUrl;
        }

        public static String getModelPath(Builder builder) {
            return builder.modelPath;
        }

        public static long getVersionCode(Builder builder) {
            return builder.versionCode;
        }

        public Builder setAssetsProvider(TedAssetsProvider assetsProvider) {
            this.assetsProvider = assetsProvider;
            return this;
        }

        /**
         * Appends a trailing '/' so file names can be joined directly; null or empty keeps the
         * current value.
         */
        public Builder setAssetsPath(String assetsPath) {
            if (assetsPath != null && !assetsPath.isEmpty()) {
                if (assetsPath.charAt(assetsPath.length() - 1) != '/') {
                    this.assetsPath = assetsPath + "/";
                } else {
                    this.assetsPath = assetsPath;
                }
            }
            return this;
        }

        public Builder setDbUrl(String url) {
            this.dbUrl = url;
            return this;
        }

        public Builder setModelPath(String path) {
            this.modelPath = path;
            return this;
        }

        public Builder setVersionCode(long versionCode) {
            this.versionCode = versionCode;
            return this;
        }
    }

    /**
     * Holder class, so the executor is created only when worker() first touches it.
     */
    public static final class WorkerHolder {
        static final ExecutorService executor = NamedExecutors.create("TedModel", 1, 1, 1L, TimeUnit.SECONDS, true);

        private WorkerHolder() {
        }
    }

    /**
     * One registered file: id bits, segment and name are fixed, while seq, version and appCode
     * describe the live copy; seq chooses the on-disk name, with 0 or less meaning the plain name
     * and n meaning name.n.
     */
    public static class FileEntry {
        private final AtomicInteger state = new AtomicInteger(0);// 0-未初始化,1-初始化中,2-初始化完成
        private final String seg;
        private final int id;
        private final String name;
        private long seq;
        private int version;
        private long appCode;

        public FileEntry(String seg, int fileFlag, String fileName) {
            this.seg = seg;
            id = fileFlag;
            name = fileName;
        }

        public static long getAppCode(FileEntry entry) {
            return entry.appCode;
        }

        public static void setAppCode(FileEntry entry, long appCode) {
            entry.appCode = appCode;
        }

        public static AtomicInteger getState(FileEntry entry) {
            return entry.state;
        }

        public static int getId(FileEntry entry) {
            return entry.id;
        }

        public static String getSeg(FileEntry entry) {
            return entry.seg;
        }

        public static String getName2(FileEntry entry) {
            return entry.name;
        }

        public static int getVersion2(FileEntry entry) {
            return entry.version;
        }

        public static void setVersion(FileEntry entry, int version) {
            entry.version = version;
        }

        public static long getSeq(FileEntry entry) {
            return entry.seq;
        }

        public static void setSeq(FileEntry entry, long seq) {
            entry.seq = seq;
        }

        /**
         * Name model.db with seq 2 gives model.db.2; seq 0 or -1 gives model.db.
         */
        public String getName() {
            return seq <= 0 ? name : name + "." + seq;
        }

        /**
         * Next slot for a staged update: seq 2 gives model.db.3, seq 0 gives model.db.1.
         */
        public String getNewName() {
            return name + "." + (seq + 1);
        }
    }
}
