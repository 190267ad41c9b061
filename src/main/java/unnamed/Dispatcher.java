/*
 * Gathers many small, unrelated callbacks in one class, where the kind given at construction and
 * the object stored in target decide which methods can be used. Each method casts target to the
 * type it needs, so calling one on an instance built for another purpose throws
 * ClassCastException. Only apply, isReady and searchKeywords branch on kind. The callbacks cover a
 * Glide stream encoder and resource transform, RxJava error and generator handlers, a Gson
 * instance provider, a Room config database, a switch widget, video player teardown and keyword
 * search over two dictionary formats.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.hihonor.hm.remoteconfig.db.RemoteConfigDatabase;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.calrorix.sms.feature.ui.video.TedVideoPlayer;
import com.calrorix.sms.model.AimAck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.BiFunction;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import io.reactivex.rxjava3.core.Emitter;

public final class Dispatcher implements Consumer, BiFunction, Transformer, Provider2, Encoder {
    /**
     * Shared instance, created on the first getInstance call with kind 0 and no target.
     */
    public static Dispatcher instance;
    public final int kind;
    /**
     * Not final, because the database constructor fills it after the build attempt and
     * releasePlayer clears it.
     */
    public Object target;

    public Dispatcher(int kind) { this.kind = kind; }
    public Dispatcher(int kind, Object target) { this.kind = kind; this.target = target; }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized Dispatcher getInstance() {
        if (instance == null) instance = new Dispatcher(0);
        return instance;
    }

    /**
     * Opens a Room database whose file name ends with appId, so each appId gets its own file, and
     * stores it in target with kind 14. Queries are allowed on the main thread, and the two
     * migrations carry versions 1 to 3 forward. Any exception during setup is logged and leaves
     * target null.
     */
    public Dispatcher(Context context, String appId) {
        this.kind = 14;
        Object db;
        try {
            Migration firstMigration = RemoteConfigDatabase.MIGRATION_1_2;
            Context applicationContext = context.getApplicationContext();
            RoomDatabase.Builder<RemoteConfigDatabase> builder = Room.databaseBuilder(applicationContext, RemoteConfigDatabase.class, "RemoteConfig.db_".concat(appId));
            builder.allowMainThreadQueries();
            builder.addMigrations(RemoteConfigDatabase.MIGRATION_1_2, RemoteConfigDatabase.MIGRATION_2_3);
            db = builder.build();
        } catch (Exception exception) {
            Log.e("RemoteConfigDbManager", "Failed to create RemoteConfig database: " + exception.getMessage());
            db = null;
        }
        this.target = db;
    }

    // Copies the stream into the file through a pooled buffer.
    @Override
    public boolean encode(Object source, File destination, Options options) {
        // target must be an ArrayPool. The 64 KiB buffer goes back to the pool on every exit,
        // including rethrown errors. The source stream is not closed here.
        InputStream inputStream = (InputStream) source;
        ArrayPool byteArrayPool = (ArrayPool) target;
        byte[] bArr = byteArrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(destination);
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) break;
                    outputStream.write(bArr, 0, read);
                }
                // Closing inside the try turns a failed flush into the caught IOException, so
                // success stays false.
                outputStream.close();
                success = true;
            } catch (IOException ioException) {
                // The failure is logged only when debug logging is enabled for the tag, and false
                // is returned either way.
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", ioException);
                }
            }
        } catch (Throwable th) {
            if (outputStream != null) try { outputStream.close(); } catch (IOException ignored) {}
            byteArrayPool.put(bArr);
            throw th;
        }
        // On success the stream is already closed, and a second close of a FileOutputStream does
        // nothing.
        if (outputStream != null) try { outputStream.close(); } catch (IOException ignored) {}
        byteArrayPool.put(bArr);
        return success;
    }

    @Override
    public void accept(Object throwable) throws Throwable {
        Logger2.LogBuilder builder = Logger2.withTag("IpAimSdk");
        AimAck aimAck = (AimAck) target;
        builder.error("sendAimAck error:" + String.valueOf(throwable) + " ACK " + aimAck.getMsgId());
        AimAckCache.getInstance().add(aimAck);
        AimAckCache.getInstance().scheduleResend();
    }

    /**
     * kind 2 passes state and action to a BiConsumer, and every other kind passes only action to a
     * Consumer. state is returned unchanged. Checked throwables escape as they are, without
     * wrapping.
     */
    @Override
    public Object apply(Object state, Object action) {
        try {
            switch (kind) {
                case 2:
                    ((BiConsumer) target).accept(state, (Emitter) action);
                    break;
                default:
                    ((Consumer) target).accept((Emitter) action);
                    break;
            }
        } catch (Throwable throwable) {
            // sneakyThrow does the throwing itself; the throw keyword only tells the compiler that
            // this path never reaches the return.
            throw sneakyThrow(throwable);
        }
        return state;
    }

    @Override
    public Resource transform(Resource resource, Options decodeOptions) {
        // A null resource passes through as null. Otherwise the wrapper draws the inner resource's
        // bitmap with the Resources in target, and its constructor rejects a null target.
        if (resource == null) return null;
        return new DrawableResource2((Resources) target, resource);
    }

    public void setSwitchChecked(boolean checked) {
        ((HwSwitch) target).setChecked(checked);
    }

    /**
     * Finds key in the String array held in target, which must be sorted ascending by
     * String.compareTo, and returns its index or -1. An empty array returns -1 at once, and with
     * duplicates any one of the equal indexes may come back. For example, searching "c" in
     * {"a","c","e"} hits mid 1 on the first pass.
     */
    public int binarySearch(String key) {
        String[] sorted = (String[]) target;
        int high = sorted.length - 1;
        int low = 0;
        while (low <= high) {
            // Written this way so that low + high cannot overflow. For example, bounds 0 and 9 give
            // 4.
            int mid = low + ((high - low) >> 1);
            if (key.compareTo(sorted[mid]) > 0) {
                low = mid + 1;
            } else if (key.compareTo(sorted[mid]) < 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -1;
    }

    @Override
    public Object provide() {
        Class<?> cls = (Class) target;
        try {
            return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(cls);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    /**
     * Errors are logged and never thrown. If the database failed to open, target is null, and the
     * resulting NullPointerException ends up in this log too.
     */
    public void insertConfigItems(List configItems) {
        try {
            RemoteConfigDatabase db = (RemoteConfigDatabase) target;
            db.getDatabase().insertAll(configItems);
        } catch (Exception e) {
            Log.e("RemoteConfigDbManager", "insertAll: Failed due to " + e.getMessage());
        }
    }

    /**
     * Kind 4 expects a ReducedTrieDict and every other kind a BsTrieLoader. A null target reads as
     * not ready rather than failing.
     */
    public boolean isReady() {
        switch (kind) {
            case 4:
                ReducedTrieDict dict = (ReducedTrieDict) target;
                return dict != null && dict.loaded;
            default:
                BsTrieLoader loader = (BsTrieLoader) target;
                return loader != null && loader.loaded;
        }
    }

    /**
     * Tears the player down in a fixed order. It leaves screen modes 11 and 12 before setting mode
     * 10, gives up audio focus, releases the media player and drops its listeners, detaches the
     * texture view, releases the surface and its texture, then resets state and controller.
     * Clearing target at the end makes a second call do nothing.
     */
    public void releasePlayer() {
        TedVideoPlayer tedVideoPlayer = (TedVideoPlayer) target;
        if (tedVideoPlayer != null) {
            int playState = tedVideoPlayer.playState;
            if (playState == 3 || playState == 5 || tedVideoPlayer.isPaused() || tedVideoPlayer.playState == 4) {
                tedVideoPlayer.getCurrentPosition();
            }
            if (tedVideoPlayer.screenMode == 11) tedVideoPlayer.exitFullscreen();
            if (tedVideoPlayer.screenMode == 12) tedVideoPlayer.exitTinyScreen();
            tedVideoPlayer.screenMode = 10;
            AudioManager audioManager = tedVideoPlayer.audioManager;
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
                tedVideoPlayer.audioManager = null;
            }
            PlayerHolder mediaPlayer = tedVideoPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.player.release();
                // The listener fields are nulled so the released holder keeps no references to
                // them.
                mediaPlayer.preparedListener = null;
                mediaPlayer.bufferingListener = null;
                mediaPlayer.completionListener = null;
                mediaPlayer.seekCompleteListener = null;
                mediaPlayer.errorListener = null;
                mediaPlayer.infoListener = null;
                mediaPlayer.clear();
                tedVideoPlayer.mediaPlayer = null;
            }
            tedVideoPlayer.container.removeView(tedVideoPlayer.textureView);
            Surface surface = tedVideoPlayer.surface;
            if (surface != null) {
                surface.release();
                tedVideoPlayer.surface = null;
            }
            SurfaceTexture surfaceTexture = tedVideoPlayer.surfaceTexture;
            if (surfaceTexture != null) {
                surfaceTexture.release();
                tedVideoPlayer.surfaceTexture = null;
            }
            tedVideoPlayer.playState = 0;
            BaseVideoController baseVideoController = tedVideoPlayer.controller;
            if (baseVideoController != null) baseVideoController.reset();
            // This only requests a collection, and the runtime may ignore it.
            Runtime.getRuntime().gc();
            this.target = null;
        }
    }

    /**
     * Adds to matchCollector.matches every substring of inputText found in the ReducedTrieDict
     * held in target. Nothing happens for null or empty input, an unloaded dictionary, or header
     * bounds that are missing, zero, reversed, or with a minimum longer than the input. The same
     * text found at two positions is added twice.
     */
    public void collectMatches(String inputText, MatchCollector matchCollector) throws Exception {
        if (inputText != null && inputText.length() > 0) {
            ReducedTrieDict catTrie = (ReducedTrieDict) target;
            if (catTrie.loaded) {
                int maxKeywordLen = 0;
                ReducedTrieFormat catTrieFormat = catTrie.format;
                if (catTrieFormat != null && catTrieFormat.header != null) {
                    maxKeywordLen = catTrieFormat.header.maxKeyLength;
                }
                int minKeywordLen = 0;
                ReducedTrieFormat catTrieFormat2 = catTrie.format;
                if (catTrieFormat2 != null && catTrieFormat2.header != null) {
                    minKeywordLen = catTrieFormat2.header.minKeyLength;
                }
                if (minKeywordLen <= maxKeywordLen && maxKeywordLen > 0 && minKeywordLen > 0 && minKeywordLen <= inputText.length()) {
                    catTrie.isStrictMode();
                    ArrayList arrayList = new ArrayList();
                    // Each start index is paired with every end that gives a length from
                    // minKeywordLen to maxKeywordLen. For example, "abcd" with bounds 2 and 3
                    // tries "ab", "abc", "bc", "bcd" and "cd", and start 3 stops because 3 + 2
                    // passes the end.
                    for (int startIndex = 0; startIndex < inputText.length(); startIndex++) {
                        for (int endIndex = startIndex; endIndex <= inputText.length(); endIndex++) {
                            if (endIndex - startIndex > maxKeywordLen) break;
                            // Lengths under the minimum jump straight to it instead of being tried
                            // one by one.
                            if (endIndex - startIndex < minKeywordLen) {
                                endIndex = startIndex + minKeywordLen;
                                if (endIndex > inputText.length()) break;
                            }
                            String substring = inputText.substring(startIndex, endIndex);
                            boolean matched;
                            // Labelled block: each break check skips the default false below and
                            // keeps the result just assigned.
                            check:
                            {
                                if (substring != null && substring.length() > 0) {
                                    int[] codes = TrieCodec.toCodes(substring);
                                    if (codes != null && codes.length > 0) {
                                        ReducedTrieFormat format = catTrie.format;
                                        if (format != null) {
                                            ReducedTrieFormat.NodeTable nodes = format.nodes;
                                            if (nodes.count > 0) {
                                                boolean lengthInRange = false;
                                                ReducedTrieFormat currentFormat = catTrie.format;
                                                if (currentFormat != null) {
                                                    ReducedTrieFormat.ReducedTrieHeader header = currentFormat.header;
                                                    // Code arrays are accepted from minKeyLength + 1 up
                                                    // to maxKeyLength + 1 codes long, one more than the
                                                    // bounds used for substring lengths above.
                                                    lengthInRange = header.maxKeyLength + 1 >= codes.length && header.minKeyLength + 1 <= codes.length;
                                                }
                                                if (lengthInRange) {
                                                    // Follow the trie one code at a time, starting at the root node.
                                                    int node = 1;
                                                    for (int index = 0; index < codes.length; index++) {
                                                        int code = codes[index];
                                                        // cellAt of the current node plus the code gives the
                                                        // candidate index. An index at or past nodes.count
                                                        // ends the walk with no match.
                                                        int next = catTrie.cellAt(node) + code;
                                                        if (next >= nodes.count) break;
                                                        int value = catTrie.cellAt(next);
                                                        // The walk moves only when the int stored for next
                                                        // in the node table, at nodes.offset + next * 4,
                                                        // equals the current node; otherwise there is no
                                                        // match.
                                                        if (TrieCodec.readInt(catTrie.data, next * 4 + catTrie.format.nodes.offset) != node) break;
                                                        boolean strictMode = catTrie.isStrictMode();
                                                        // A negative cell hands the remaining codes, from
                                                        // index + 1, to matchTail, with the negated cell
                                                        // value as its position.
                                                        if (value < 0) {
                                                            matched = catTrie.matchTail(codes, -value, index + 1);
                                                            break check;
                                                        }
                                                        // A zero cell ends the walk. Strict mode gives no
                                                        // match; otherwise it matches only when the code
                                                        // just used is 2.
                                                        if (value == 0) {
                                                            if (strictMode) break;
                                                            matched = code == 2;
                                                            break check;
                                                        }
                                                        node = next;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached when any guard fails, or when the walk uses up every
                                // code without meeting a negative or zero cell.
                                matched = false;
                            }
                            if (matched) {
                                arrayList.add(substring);
                                if (substring != null && substring.length() > 0) {
                                    matchCollector.matches.add(substring);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 4 searches a ReducedTrieDict and always returns a list, which is empty when the
     * dictionary is missing or unloaded and possibly partial if an error was logged. Any other
     * kind searches a BsTrieLoader and returns null for empty input, a missing loader or unusable
     * length bounds. Both kinds try the same substring ranges as collectMatches.
     */
    public ArrayList searchKeywords(String inputText) {
        ArrayList<String> keywordList;
        switch (kind) {
            case 4:
                keywordList = new ArrayList<>();
                if (target != null && ((ReducedTrieDict) target).loaded) {
                    try {
                        collectMatches(inputText, new MatchCollector(keywordList));
                    } catch (Exception exception) {
                        ServiceRespMapper.logError("searchAllKeymatch error:", exception, Logger2.withTag("TedReducedMatch"));
                    }
                }
                return keywordList;
            default:
                if (inputText != null && inputText.length() > 0) {
                    BsTrieLoader bsTrieLoader = (BsTrieLoader) target;
                    if (bsTrieLoader != null) {
                        byte[] bArr = bsTrieLoader.data;
                        // The length bounds are read from the dictionary bytes and come out as 0
                        // when the data is missing or empty, which the check below turns into a
                        // null result.
                        int maxLength = (bArr == null || bArr.length <= 0) ? 0 : TrieCodec.readInt(bArr, BsDictFormat.layout.maxLengthOffset);
                        byte[] bArr2 = bsTrieLoader.data;
                        int minLength = 0;
                        if (bArr2 != null && bArr2.length > 0) minLength = TrieCodec.readInt(bArr2, BsDictFormat.layout.minLengthOffset);
                        if (minLength <= maxLength && maxLength > 0 && minLength > 0 && minLength <= inputText.length()) {
                            keywordList = new ArrayList<>();
                            for (int startIndex = 0; startIndex < inputText.length(); startIndex++) {
                                for (int endIndex = startIndex; endIndex <= inputText.length(); endIndex++) {
                                    if (endIndex - startIndex > maxLength) break;
                                    if (endIndex - startIndex < minLength) {
                                        endIndex = startIndex + minLength;
                                        if (endIndex > inputText.length()) break;
                                    }
                                    BsDictFormat bsDictFormat = null;
                                    String substring = inputText.substring(startIndex, endIndex);
                                    if (bsTrieLoader.data != null && substring != null && substring.length() > 0) {
                                        // Masking with Integer.MAX_VALUE clears the sign bit, so a
                                        // hash of -1 becomes 2147483647.
                                        int hashCode = substring.hashCode() & Integer.MAX_VALUE;
                                        byte[] bArr3 = bsTrieLoader.data;
                                        try {
                                            int lastIndex = bsTrieLoader.index.lastIndex;
                                            if (lastIndex >= 0) {
                                                int high = lastIndex;
                                                int low = 0;
                                                // Entries are sorted by hash; binary search for the substring's hash.
                                                while (low <= high) {
                                                    int mid = low + ((high - low) >> 1);
                                                    int entryHash = TrieCodec.readInt(bArr3, bsTrieLoader.index.entrySize * mid + BsDictFormat.entryOffset);
                                                    if (hashCode < entryHash) {
                                                        high = mid - 1;
                                                    } else if (hashCode > entryHash) {
                                                        low = mid + 1;
                                                    } else {
                                                        // An equal hash only locates a candidate; the
                                                        // substring is kept only when findEntry returns an
                                                        // entry.
                                                        bsDictFormat = bsTrieLoader.findEntry(substring, hashCode, mid, bArr3, lastIndex);
                                                        break;
                                                    }
                                                }
                                            }
                                        } catch (Exception exception2) {
                                            // A failure is logged for this substring alone, and
                                            // the scan goes on with the next one.
                                            ServiceRespMapper.logError("search error:", exception2, Logger2.withTag("TedBSDictParse"));
                                        }
                                    }
                                    if (bsDictFormat != null) {
                                        keywordList.add(substring);
                                    }
                                }
                            }
                            return keywordList;
                        }
                    }
                }
                return null;
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without declaring it. The cast to the erased T is
     * unchecked and does nothing at run time, and the RuntimeException return type lets callers
     * write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
