package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.framework.common.Logger;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.hm.remoteconfig.db.RemoteConfigDatabase_Impl;
import com.hihonor.hm.remoteconfig.entity.ConfigItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Three untyped slots whose meaning depends on the constructor used. Each method casts them to its
 * own role's types, so calling a method from another role throws ClassCastException.
 */
public final class ResourceStore implements ConfigStore, Transformer {
    public Object extra;
    public Object primary;
    public Object secondary;

    /**
     * Stores the three slots as given, with no checks.
     */
    public ResourceStore(Object primary, Object secondary, Object extra) {
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        // A BitmapDrawable goes through the bitmap path wrapped with the pool. A GifDrawable goes
        // to the other transformer. Any other drawable yields null.
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return ((BitmapJpegEncoder) this.secondary).transform(DrawableResource2.wrap((BitmapPool) this.primary, bitmap), options);
        } else if (drawable instanceof GifDrawable) {
            return ((SmsUtils) this.extra).transform(resource, options);
        } else {
            return null;
        }
    }

    @Override
    public final void clear() {
        // Commits only if executeUpdateDelete returns normally; otherwise endTransaction rolls
        // back. The statement is released on every path.
        RoomDatabase roomDatabase = (RemoteConfigDatabase_Impl) this.primary;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement clearStatement = (SharedSQLiteStatement) this.extra;
        SupportSQLiteStatement acquire = clearStatement.acquire();
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            clearStatement.release(acquire);
        }
    }

    /**
     * Uses the explicitly queried services in extra. If there are none, it falls back to the
     * cached config's services. Two services give {"services":["a","b"]}, in HashSet iteration
     * order. Returns "" when both sets are empty or the JSON put fails.
     */
    public final String buildServiceListJson() {
        HashSet hashSet = (HashSet) this.extra;
        int size = hashSet.size();
        String json = "";
        if (size == 0) {
            HashSet services = GrsConfigCache.get(((Context) this.secondary).getPackageName(), (GrsBaseInfo) this.primary).config.services;
            if (!services.isEmpty()) {
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                for (String service : (HashSet<String>) services) {
                    jSONArray.put(service);
                }
                try {
                    jSONObject.put("services", jSONArray);
                } catch (JSONException unused) {
                    return json;
                }
                Logger.i("GrsRequestInfo", "post service list is:%s", jSONObject.toString());
                json = jSONObject.toString();
            }
            return json;
        }
        Logger.v("GrsRequestInfo", "getGeoipService enter");
        JSONObject jSONObject2 = new JSONObject();
        JSONArray jSONArray2 = new JSONArray();
        for (String service : (HashSet<String>) hashSet) {
            jSONArray2.put(service);
        }
        try {
            jSONObject2.put("services", jSONArray2);
        } catch (JSONException unused2) {
            return json;
        }
        Logger.v("GrsRequestInfo", "post query service list is:%s", jSONObject2.toString());
        json = jSONObject2.toString();
        return json;
    }

    @Override
    public final ArrayList getAll() {
        // Columns are found by name, and SQL NULLs become null fields. The cursor and query are
        // released even if reading throws.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RemoteConfigs", 0);
        RoomDatabase roomDatabase = (RemoteConfigDatabase_Impl) this.primary;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = roomDatabase.query(query, null);
        try {
            int keyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "configKey");
            int valueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "configValue");
            int groupColumn = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ConfigItem configItem = new ConfigItem();
                configItem.setKey(cursor.isNull(keyColumn) ? null : cursor.getString(keyColumn));
                configItem.setValue(cursor.isNull(valueColumn) ? null : cursor.getString(valueColumn));
                configItem.setGroupName(cursor.isNull(groupColumn) ? null : cursor.getString(groupColumn));
                arrayList.add(configItem);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns false for a null file, null bytes, or a header that fails isValid. magic and version
     * are already overwritten by then.
     */
    public final boolean parseFileHeader(ContentFile contentFile) throws Exception {
        if (contentFile == null) {
            return false;
        }
        byte[] bArr = contentFile.data;
        if (bArr == null) {
            return false;
        }
        ClassifierInfo header = (ClassifierInfo) this.primary;
        // Throws NullPointerException if no header is set in primary.
        header.getClass();
        header.magic = new String(bArr, 0, ClassifierInfo.MAGIC_LENGTH, "UTF-8");
        header.version = AppUtils2.readLongBigEndian(bArr, ClassifierInfo.VERSION_OFFSET);
        if (!header.isValid()) {
            SmsUtils.ignoreMessage("initFileHeader 初始化错误");
            return false;
        }
        // Reserved fields are read and discarded.
        AppUtils2.readIntBigEndian(bArr, ClassifierInfo.RESERVED_1);
        header.timestamp = AppUtils2.readLongBigEndian(bArr, ClassifierInfo.TIMESTAMP_OFFSET);
        header.entryCount = AppUtils2.readIntBigEndian(bArr, ClassifierInfo.COUNT_OFFSET);
        AppUtils2.readIntBigEndian(bArr, ClassifierInfo.RESERVED_2);
        header.nameTableOffset = AppUtils2.readIntBigEndian(bArr, ClassifierInfo.NAME_OFFSET_FIELD);
        header.listOffset = AppUtils2.readIntBigEndian(bArr, ClassifierInfo.LIST_OFFSET_FIELD);
        AppUtils2.readIntBigEndian(bArr, ClassifierInfo.RESERVED_3);
        AppUtils2.readIntBigEndian(bArr, ClassifierInfo.RESERVED_4);
        AppUtils2.readIntBigEndian(bArr, ClassifierInfo.RESERVED_5);
        header.dataOffset = AppUtils2.readIntBigEndian(bArr, ClassifierInfo.DATA_OFFSET_FIELD);
        AppUtils2.readIntBigEndian(bArr, ClassifierInfo.RESERVED_6);
        header.checksum = AppUtils2.readIntBigEndian(bArr, ClassifierInfo.CHECKSUM_FIELD);
        byte[] bArr2 = contentFile.data;
        ArrayList arrayList = null;
        // At listOffset sits a count n followed by n ints. With listOffset 64 and n 3, the ints
        // are at 68, 72 and 76. A count of zero or less gives an empty list, and a listOffset of
        // -1 leaves extra null.
        if (!(bArr2 == null || header.listOffset == -1)) {
            int i = 0;
            // The same layout is read from the byte array or from the buffer, depending on
            // readFromBytes.
            if (contentFile.hasArray) {
                int count = AppUtils2.readIntBigEndian(bArr2, header.listOffset);
                if (count > 0) {
                    int listStart = header.listOffset + 4;
                    arrayList = new ArrayList(count);
                    while (i < count) {
                        arrayList.add(Integer.valueOf(AppUtils2.readIntBigEndian(contentFile.data, listStart + (i * 4))));
                        i++;
                    }
                } else {
                    arrayList = new ArrayList();
                }
            } else {
                int count = contentFile.buffer.getInt(header.listOffset);
                if (count > 0) {
                    int listStart = header.listOffset + 4;
                    arrayList = new ArrayList(count);
                    while (i < count) {
                        arrayList.add(Integer.valueOf(contentFile.buffer.getInt(listStart + (i * 4))));
                        i++;
                    }
                } else {
                    arrayList = new ArrayList();
                }
            }
        }
        this.extra = arrayList;
        Objects.toString(arrayList);
        return true;
    }

    @Override
    public final void insertAll(List list) {
        // The whole list is inserted in one transaction, so a failure part way rolls back every
        // row.
        RoomDatabase roomDatabase = (RemoteConfigDatabase_Impl) this.primary;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((EntityInsertionAdapter) this.secondary).insert(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Lookup order is the full name under the base directory, then the last URI segment under it,
     * then the asset of that name. For img/a.png that is base/img/a.png, base/a.png, then asset
     * img/a.png. An IOException from the file steps returns null without trying assets.
     */
    public final InputStream openFile(String fileName) {
        File file = (File) this.extra;
        try {
            File fullPathFile = new File(file, fileName);
            if (fullPathFile.exists() && fullPathFile.canRead()) {
                return new FileInputStream(fullPathFile);
            }
            String lastPathSegment = Uri.parse(fileName).getLastPathSegment();
            if (lastPathSegment != null) {
                File lastSegmentFile = new File(file, lastPathSegment);
                if (lastSegmentFile.exists() && lastSegmentFile.canRead()) {
                    return new FileInputStream(lastSegmentFile);
                }
            }
        } catch (IOException e) {
            Logger2.forTag("TedFileData").error("Open file error,fileName:" + fileName, e);
            return null;
        }
        try {
            return ((AssetManager) this.secondary).open(fileName);
        } catch (IOException e2) {
            Logger2.forTag("TedFileData").error("Open file error,fileName:" + fileName, e2);
            return null;
        }
    }

    /**
     * Reads are serialized by the lock. A missing file or read error gives an empty array, never
     * null, so callers cannot tell failure from an empty file.
     */
    public final byte[] readFileBytes(String fileName) {
        ReentrantLock reentrantLock = (ReentrantLock) this.primary;
        reentrantLock.lock();
        try {
            InputStream stream = openFile(fileName);
            if (stream == null) {
                return new byte[0];
            }
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = stream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger2.forTag("TedFileData").warn(e.getMessage());
                }
                return byteArray;
            } catch (IOException e2) {
                Logger2.forTag("TedFileData").warn(e2.getMessage());
                try {
                    stream.close();
                } catch (IOException e3) {
                    Logger2.forTag("TedFileData").warn(e3.getMessage());
                }
                return new byte[0];
            } catch (Throwable th) {
                try {
                    stream.close();
                } catch (IOException e4) {
                    Logger2.forTag("TedFileData").warn(e4.getMessage());
                }
                throw th;
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    public ResourceStore(int i) {
        // Value 6 builds the fragment store, with an added list and an active map; extra stays
        // null. Any other value builds the classifier header defaults, with an empty list in extra
        // and checksum -1.
        switch (i) {
            case 6:
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                return;
            default:
                this.extra = new ArrayList();
                ClassifierInfo header = new ClassifierInfo();
                header.magic = "marmot";
                header.version = 1001;
                header.timestamp = 0;
                header.entryCount = 0;
                header.nameTableOffset = ClassifierInfo.DEFAULT_MARK;
                header.listOffset = 0;
                header.dataOffset = 0;
                header.checksum = -1;
                this.primary = header;
                RecordLayout layout = new RecordLayout();
                // read only so that the offsets class gets initialised
                int headerSize = RecordLayout.HeaderOffsets.HEADER_SIZE;
                layout.strings = new RecordStrings();
                layout.items = new RecordLayout.ItemLayout();
                layout.region = new RecordLayout.Region2();
                this.secondary = layout;
                return;
        }
    }

    /**
     * extra starts empty, so buildServiceListJson uses the cached config's services until services
     * are added.
     */
    public ResourceStore(Context context, GrsBaseInfo grsBaseInfo) {
        this.extra = new HashSet();
        this.primary = grsBaseInfo;
        this.secondary = context;
    }

    /**
     * All three slots stay null until assigned.
     */
    public ResourceStore() {
    }
}
