/*
 * Caches channel records in memory by number and by logo, and stores logo image bytes in an
 * append-only, memory-mapped file. init must run first: it checks or rewrites the file header and
 * maps the file. saveLogo then appends bytes, writes the new end into the header and gives the
 * channel a packed offset and length, which isValid and getBitmapOffset read back later. put,
 * hasLogo and getChannel take the logger lock with a timeout. File appends and logo-cache eviction
 * synchronize on lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.calrorix.sms.db.TedChannelDao;
import com.calrorix.sms.model.TedChannel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.rxjava3.core.Single;

public final class NumberCache {
   public static TedChannelDao channelDao;
   public static final ExpiringLock logger = new ExpiringLock("TedNumCache", false);
   /**
    * Channels keyed by their number; getChannel and getBitmapOffset look them up by the sanitized
    * service id.
    */
   public static final ConcurrentHashMap<String, TedChannel> numberChannels = new ConcurrentHashMap<>(1000);
   /**
    * Channels keyed by logo, holding only those whose bitmap passed isValid, so another channel
    * with the same logo can reuse the stored image.
    */
   public static final ConcurrentHashMap<String, TedChannel> logoChannels = new ConcurrentHashMap<>(1000);
   /**
    * Holds at most 50 drawables, because the default LruCache size counts entries.
    */
   public static final LruCache<Long, Drawable> logoCache = new LruCache<>(50);
   public static final Monitor monitor = new Monitor();
   public static FileChannel channelFile;
   /**
    * Despite its name, this holds the end offset of the stored logo data in the file. 7 is the
    * header size, three marker bytes plus a 4-byte int, so an empty file ends at 7.
    */
   public static final AtomicInteger version = new AtomicInteger(7);
   /**
    * End of the currently mapped region; saveLogo remaps when an append would go past it.
    */
   public static final AtomicInteger capacity = new AtomicInteger(0);
   public static MappedByteBuffer mappedBuffer;
   /**
    * Guards the mapping, the appends in saveLogo and the eviction of logoCache.
    */
   public static final Object lock = new Object();

   /**
    * The lock is tried with zero timeout, so if it is busy the channel is simply not cached. A
    * null channel is ignored, which lets getChannel pass a failed database lookup straight in.
    */
   public static void put(TedChannel channel) {
      if (channel != null) {
         if (logger.acquireWithTimeout(0L)) {
            numberChannels.put(channel.getNumber(), channel);
            if (channel.hasLogo() && isValid(channel.getBitmap())) {
               logoChannels.put(channel.getLogo(), channel);
            }

            logger.release();
         }
      }
   }

   /**
    * Returns false both when the lock is busy and when no valid stored bitmap exists; the finally
    * releases the lock only if it was actually taken.
    */
   public static boolean hasLogo(String serviceId) {
      boolean hasLock = false;

      try {
         hasLock = logger.acquireWithTimeout(0L);
         return !hasLock ? false : isValid(getBitmapOffset(serviceId));
      } finally {
         if (hasLock) {
            logger.release();
         }

      }
   }

   public static void clearLogoCache() {
      if (logger.acquireWithTimeout(AppUtils2.getDelayMillis())) {
         try {
            synchronized (lock) {
               logoCache.evictAll();
            }
         } finally {
            logger.release();
         }
      }
   }

   /**
    * When the channel's own bitmap is 0, it falls back to the logo map, so channels that share a
    * logo resolve to one stored image. Returns 0 when the channel is unknown or has no logo. Takes
    * no lock itself.
    */
   public static long getBitmapOffset(String serviceId) {
      serviceId = LogSanitizer.sanitize(serviceId);
      TedChannel channel = numberChannels.get(serviceId);
      if (channel != null && channel.hasLogo()) {
         long bitmapOffset = channel.getBitmap();
         if (bitmapOffset == 0L) {
            channel = logoChannels.get(channel.getLogo());
            if (channel != null) {
               bitmapOffset = channel.getBitmap();
            }
         }

         return bitmapOffset;
      } else {
         return 0L;
      }
   }

   /**
    * Waits up to the configured delay for the lock and returns null on timeout. On a cache miss it
    * queries the database only off the main thread, so main-thread callers see only cached
    * entries.
    */
   public static TedChannel getChannel(String serviceId) {
      long delay = AppUtils2.getDelayMillis();
      TedChannel channel;
      if (logger.acquireWithTimeout(delay)) {
         serviceId = LogSanitizer.sanitize(serviceId);
         channel = numberChannels.get(serviceId);
         if (channel == null && Thread.currentThread() != Looper.getMainLooper().getThread()) {
            channel = channelDao.query(serviceId);
            put(channel);
         }

         logger.release();
      } else {
         channel = null;
      }

      return channel;
   }

   public static TedChannel getChannelFromCache(String serviceId) {
      Logger2.getLogger("TedNumCache").info("getChannelFromCache");
      return !TextUtils.isEmpty(serviceId) ? numberChannels.get(serviceId) : null;
   }

   /**
    * Any Throwable from the locked load is logged and turned into null.
    */
   public static Drawable getLogo(String filePath) {
      try {
         return (Drawable) AppUtils2.withLock(logger, new CachedDrawableLoader(1, filePath));
      } catch (Throwable e) {
         Logger2.logError("get logo error:", e, Logger2.getLogger("TedNumCache"));
         return null;
      }
   }

   /**
    * Must run before saveLogo, or before isValid relies on the file. A header with a wrong marker,
    * a stored end below 7, or too few bytes to read counts as invalid, and the file is recreated
    * empty.
    */
   public static void init(Context context) throws IOException {
      System.currentTimeMillis();
      File numberFolder = new File(context.getFilesDir(), "teddata/number");
      if (!numberFolder.exists()) {
         numberFolder.mkdirs();
      }

      File logoFile = new File(numberFolder, "logo.map");
      int currentVersion = version.get();
      if (logoFile.exists()) {
         boolean headerValid = false;
         int lastVersion = 0;

         // header: the bytes "ted" followed by the end offset of the stored data
         try (DataInputStream inputStream = new DataInputStream(new FileInputStream(logoFile))) {
            byte h1 = inputStream.readByte();
            byte h2 = inputStream.readByte();
            byte h3 = inputStream.readByte();
            lastVersion = inputStream.readInt();
            headerValid = h1 == 116 && h2 == 101 && h3 == 100 && lastVersion >= currentVersion;
         } catch (IOException e) {
            Logger2.getLogger("TedNumCache").warn("Read logo file header error:", e);
         }

         if (!headerValid) {
            logoFile.delete();
            writeHeader(logoFile, currentVersion);
         } else {
            currentVersion = lastVersion;
         }
      } else {
         writeHeader(logoFile, currentVersion);
      }

      channelFile = (new RandomAccessFile(logoFile, "rw")).getChannel();
      version.set(currentVersion);
      // Example for a fresh file: length 7 and end 7 leave 0 bytes past the end, so freeSpace is
      // 102400 and the mapping covers 102407 bytes, which grows the file to that size.
      int freeSpace = 102400 - Math.max(0, (int)(logoFile.length() - currentVersion));
      capacity.set(currentVersion + freeSpace);
      mappedBuffer = channelFile.map(FileChannel.MapMode.READ_WRITE, 0L, capacity.get());
   }

   /**
    * Truncates the file and writes the 7-byte header: three marker bytes, then the end offset as a
    * big-endian int starting at byte 3.
    */
   public static void writeHeader(File logoFile, int version) throws IOException {
      try (DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(logoFile))) {
         outputStream.writeByte(116);
         outputStream.writeByte(101);
         outputStream.writeByte(100);
         outputStream.writeInt(version);
      }
   }

   public static Drawable logoToDrawable(long offset, String filePath) {
      try {
         return (Drawable) AppUtils2.withLock(logger, new LogoBitmapTask(offset, filePath));
      } catch (Throwable e) {
         Logger2.logErrorWithPrefix(e, new StringBuilder("logo2DrawableAndSave error:"), Logger2.getLogger("TedNumCache"));
         return null;
      }
   }

   /**
    * Unpacks the value saveLogo stores: the offset is in the high 32 bits and the length in the
    * low 31, each masked non-negative. Example: offset 7 and length 100 count as valid once the
    * stored end reaches 107. Zero means no bitmap.
    */
   public static boolean isValid(long bitmapOffset) {
      if (bitmapOffset == 0L) {
         return false;
      } else {
         int offset = (int)(bitmapOffset >> 32) & Integer.MAX_VALUE;
         int length = (int)bitmapOffset & Integer.MAX_VALUE;
         return offset + length <= version.get();
      }
   }

   /**
    * Always writes to the database; the memory cache is updated only when asked.
    */
   public static void insertChannel(TedChannel channel, boolean needToSaveCache) {
      channelDao.insert(channel);
      if (needToSaveCache) {
         put(channel);
      }

   }

   /**
    * Appends the bytes at the current end while holding lock. When they would pass the mapped
    * capacity, it remaps with 102400 bytes of slack beyond the new data. Example: end 7 and 50
    * bytes fill positions 7 to 56, store 57 as the new end at byte 3, and give the channel (7 <<
    * 32) | 50. The channel's logo must be non-null.
    */
   public static void saveLogo(TedChannel channel, byte[] bytes) throws IOException {
      Objects.requireNonNull(channel.getLogo());
      synchronized (lock) {
         if (version.get() + bytes.length > capacity.get()) {
            capacity.set(version.get() + bytes.length + 102400);
            mappedBuffer = channelFile.map(FileChannel.MapMode.READ_WRITE, 0L, capacity.get());
         }

         ByteBuffer buffer = mappedBuffer;
         int startPos = version.get();
         int n = startPos;

         for (byte b : bytes) {
            buffer.put(n, b);
            n++;
         }

         startPos = version.get() + bytes.length;
         // Keeping the end in the header lets init resume appending after a restart.
         mappedBuffer.putInt(3, startPos);
         // getAndSet returns the old end, which is the start of these bytes, while advancing the
         // end.
         channel.setBitmap((long)version.getAndSet(startPos) << 32 | (long)bytes.length & 2147483647L);
         channel.setLogoPath(channel.getLogo());
         insertChannel(channel, true);
      }
   }

   /**
    * With no local record, it asks the server and passes the result to the dispatcher handlers;
    * the subscription is not kept, so it cannot be cancelled here. With a record, it marks it
    * blocked and saves it to the database and the cache.
    */
   @SuppressLint({"CheckResult"})
   public static void updateIpHostStatus(String serviceId) {
      TedChannel tedChannel = channelDao.query(serviceId);
      if (tedChannel == null) {
         Logger2.getLogger("TedNumCache").debug("updateIpHostStatus tedChannel is null, serviceId: " + serviceId);
         Single source = IpMessageHelper.queryIpServiceFromServer(serviceId);
         Single chained = source.map(new TedActionDispatcher(21));
         Single flatMapped = chained.doOnSuccess(new TedActionDispatcher(22));
         Single subscriber = flatMapped.doOnError(new TedActionDispatcher(23));
         subscriber.subscribe();
      } else {
         tedChannel.setBlock(true);
         insertChannel(tedChannel, true);
      }
   }

   public static final class Monitor {
   }
}
