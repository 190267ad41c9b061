/*
 * Keeps a set of number prefixes learned from stored channels and decides, per channel, whether
 * that channel changes the set. initialize must run first: it obtains the two DAOs and loads fixed
 * exclusion prefixes and versions from an asset rules file. It then either restores the saved
 * prefix record or rebuilds it by scanning every channel through shouldArchive and saving. All
 * state is static and shared; shouldArchive mutates appendPrefixes and deletePrefixes in place,
 * and getVersion combines the three version fields under archiveLock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calrorix.sms.db.TedChannelDao;
import com.calrorix.sms.db.TedRecordDao;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import java.nio.charset.StandardCharsets;

public final class SmsNumberArchive {
    /**
     * Numbers starting with any of these fixed prefixes are never archived by shouldArchive.
     */
    public static final String[] serviceNumbers = {"02512329", "053287003810", "100", "10198", "106", "106550204315", "1065502043202", "106579670915", "1065796709202", "106590209015", "1065902090202", "106905599915", "1069055999202", "111", "116", "118", "12122", "12306", "12321", "12329", "12345", "12520", "12580", "12583110086", "1258319559899", "400", "95", "96"};
    /**
     * This list and the next two are filled from the rules asset and exclude numbers the same way
     * serviceNumbers does; entries are appended, so loading the rules twice would duplicate them.
     */
    public static final ArrayList<String> prefix106Add = new ArrayList<>();
    public static final ArrayList<String> bankAdd = new ArrayList<>();
    public static final ArrayList<String> operatorAdd = new ArrayList<>();
    /**
     * Learned prefix lists, restored from the saved record and changed by shouldArchive; both are
     * sorted only when saved.
     */
    public static final ArrayList<String> appendPrefixes = new ArrayList<>();
    public static final ArrayList<String> deletePrefixes = new ArrayList<>();
    /**
     * Guards the initialization state and version reads; a caller that cannot acquire it within
     * AppUtils2.getDelayMillis falls back.
     */
    public static final ExpiringLock archiveLock = new ExpiringLock("TedNumArchive", false);
    public static TedChannelDao channelDao;
    public static TedRecordDao recordDao;
    public static JSONObject rulesJson;
    /**
     * Defaults, kept when the rules asset or the saved record lacks a parseable value.
     */
    public static int baseVersion = 20231102;
    public static int ruleVersion = 25;
    public static int dataVersion = 0;
    public static ServiceRespMapper archiveListener;

    /**
     * Splits on commas, trims each piece and skips blanks, e.g. "a, ,b " adds "a" and "b"; blank
     * input adds nothing, and duplicates are not filtered.
     */
    public static void addParsedNumbers(String str, ArrayList<String> arrayList) {
        if (!StringUtils2.isBlank(str)) {
            for (String trim : str.split(",")) {
                String trim2 = trim.trim();
                if (!StringUtils2.isBlank(trim2)) {
                    arrayList.add(trim2);
                }
            }
        }
    }

    public static synchronized JsonPayload loadArchive() {
        try {
            // Returns whatever ResponseSupplier(1) yields while archiveLock is held; a timeout or
            // any failure is logged and becomes null.
            return (JsonPayload) AppUtils2.withLockTimeout(archiveLock, AppUtils2.getDelayMillis(), new ResponseSupplier(1), null);
        } catch (Throwable th) {
            Logger2.forTag("TedNumArchive").error(new StringBuilder().append("get number prefix error:").append(th).toString());
            return null;
        }
    }

    public static synchronized String getVersion() {
        try {
            ExpiringLock lock = archiveLock;
            long timeout = AppUtils2.getDelayMillis();
            Objects.requireNonNull(lock, "LockState is null");
            String str;
            if (lock.acquireWithTimeout(timeout)) {
                try {
                    // This is an integer sum, not concatenation: with the defaults, 20231102 + 25
                    // + 0 gives "20231127".
                    str = String.valueOf(baseVersion + ruleVersion + dataVersion);
                } finally {
                    lock.release();
                }
            } else {
                // The lock was not acquired in time, so a fixed marker replaces the version.
                str = "ver_error";
            }
            return str;
        } catch (Throwable th) {
            // Any exception falls back to the base version alone.
            return String.valueOf(baseVersion);
        }
    }

    public static boolean shouldArchive(TedChannel tedChannel) {
        // The number must be non-null, because startsWith is called on it directly.
        String number = tedChannel.getNumber();
        for (String startsWith : serviceNumbers) {
            if (number.startsWith(startsWith)) {
                return false;
            }
        }
        for (String prefix : prefix106Add) {
            if (number.startsWith(prefix)) {
                return false;
            }
        }
        for (String prefix : bankAdd) {
            if (number.startsWith(prefix)) {
                return false;
            }
        }
        for (String prefix : operatorAdd) {
            if (number.startsWith(prefix)) {
                return false;
            }
        }
        // The learned key is the first 12 characters, or the whole number if it is shorter; e.g. a
        // 13-character number keeps its first 12.
        String substring = number.length() < 12 ? number : number.substring(0, 12);
        if (tedChannel.verified()) {
            // A verified number already covered by an append prefix changes nothing and returns
            // false.
            for (String prefix : appendPrefixes) {
                if (number.startsWith(prefix)) {
                    return false;
                }
            }
            appendPrefixes.add(substring);
            for (String prefix : deletePrefixes) {
                if (number.startsWith(prefix)) {
                    // Removes only an entry equal to the 12-character key, not necessarily the
                    // prefix that matched; the loop exits right away, so the iterator never
                    // advances over the changed list.
                    deletePrefixes.remove(substring);
                    break;
                }
            }
            return true;
        } else {
            // An unverified number matters only when an append prefix covers it: its key then
            // leaves appendPrefixes and joins deletePrefixes, unless a delete prefix already
            // covers it.
            for (String prefix : appendPrefixes) {
                if (number.startsWith(prefix)) {
                    appendPrefixes.remove(substring);
                    for (String deleted : deletePrefixes) {
                        if (number.startsWith(deleted)) {
                            return true;
                        }
                    }
                    deletePrefixes.add(substring);
                    return true;
                }
            }
        }
        // Unverified numbers with no matching append prefix leave both lists unchanged.
        return false;
    }

    @SuppressLint({"CheckResult"})
    public static void initialize(ServiceRespMapper callback) {
        // beginInit decides whether this call performs initialization; when it returns false, the
        // body is skipped.
        if (archiveLock.beginInit()) {
            try {
                Context context = TedSdkLauncher.SdkRuntime.appContext;
                archiveListener = callback;
                // The DAOs must be set before loadArchiveRecord runs, because it reads both.
                channelDao = DaoFactory.channelDao(context);
                recordDao = DaoFactory.recordDao(context);
                loadRules(context);
                loadArchiveRecord();
                archiveLock.markInitSuccess();
                int lastVersion = SmartSmsPrefs.getInt2("archiveBaseVersion", 0);
                // The new value is stored before reporting, so the event fires once per increase;
                // e.g. a stored 24 with ruleVersion 25 reports, and a later run at 25 does not.
                if (ruleVersion > lastVersion && archiveListener != null) {
                    SmartSmsPrefs.putValue(ruleVersion, "archiveBaseVersion");
                    SdkActionUtil.reportEvent(100);
                }
            } catch (Throwable th) {
                // Any failure during setup marks initialization as failed and is logged rather
                // than thrown.
                archiveLock.markInitFailed();
                Logger2.logError("TedNumArchive init error:", th, Logger2.forTag("TedNumArchive"));
            }
        }
    }

    public static void loadRules(Context context) {
        try {
            byte[] readAssets = StringUtils2.readAssetBytes(context.getAssets(), "teddata/rules/sms_archive_rules.json");
            rulesJson = new JSONObject(new String(readAssets, StandardCharsets.UTF_8));
            String ver = rulesJson.optString("ver");
            // optString yields an empty string for a missing key, which fails to parse, so the
            // default version stays.
            try {
                baseVersion = Integer.parseInt(ver.trim());
            } catch (Exception e) {
            }
            String sv = rulesJson.optString("smartArchiveVersion");
            try {
                ruleVersion = Integer.parseInt(sv.trim());
            } catch (Exception e2) {
            }
            // Without a data object, the three rule lists stay as they were.
            JSONObject data = rulesJson.optJSONObject("data");
            if (data != null) {
                addParsedNumbers(data.optString("prefix_hw_service_106_add"), prefix106Add);
                addParsedNumbers(data.optString("prefix_hw_service_bank_add"), bankAdd);
                addParsedNumbers(data.optString("prefix_hw_service_operator_add"), operatorAdd);
            }
        } catch (Exception e3) {
            Exception exc = e3;
            // A missing or malformed asset is logged, and the versions and lists keep their
            // earlier values.
            ServiceRespMapper.logError("init rules[teddata/rules/sms_archive_rules.json] error:", exc, Logger2.forTag("TedNumArchive"));
        }
    }

    public static void loadArchiveRecord() {
        TedRecord archiveRecord = recordDao.query("TedNumArchive");
        // With no saved record, the lists are rebuilt by running shouldArchive over every stored
        // channel in pages of 500. E.g. 1234 channels are read at offsets 0, 500 and 1000; the
        // query at 1234 returns empty and ends the loop.
        if (archiveRecord == null) {
            boolean isArchive = false;
            int offset = 0;
            while (true) {
                List<TedChannel> list = channelDao.queryLimitList(offset, 500);
                if (list == null || list.isEmpty()) {
                    break;
                }
                for (TedChannel c : list) {
                    // Every channel is still checked after the first true result, because
                    // shouldArchive updates the prefix lists for each one.
                    if (shouldArchive(c)) {
                        isArchive = true;
                    }
                }
                offset += list.size();
            }
            // Saves only if some channel returned true.
            if (isArchive) {
                saveArchive();
            }
        } else {
            try {
                // Restores the saved version and learned lists; a malformed record is ignored and
                // leaves them unchanged.
                JSONObject record = new JSONObject(archiveRecord.getData());
                dataVersion = record.optInt("smartArchiveVersion");
                addParsedNumbers(record.optString("prefix_append"), appendPrefixes);
                addParsedNumbers(record.optString("prefix_hw_service_operator_delete"), deletePrefixes);
            } catch (Exception e) {
            }
        }
    }

    @SafeVarargs
    public static String joinPrefixes(List<String>... lists) {
        StringBuilder sb = new StringBuilder(512);
        // Joins the non-blank entries of all lists with commas and drops the trailing comma, e.g.
        // ["a", "", "b"] gives "a,b"; no entries give an empty string.
        for (List<String> prefixes : lists) {
            for (String prefix : prefixes) {
                if (!StringUtils2.isBlank(prefix)) {
                    sb.append(prefix);
                    sb.append(',');
                }
            }
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    public static synchronized void saveArchive() {
        // Sorting reorders the shared lists themselves, not copies.
        Collections.sort(appendPrefixes);
        Collections.sort(deletePrefixes);
        try {
            JSONObject json = new JSONObject();
            // dataVersion is incremented before the insert, so it stays raised even when the
            // insert fails; the stored record holds the new value.
            json.put("smartArchiveVersion", ++dataVersion);
            json.put("prefix_append", joinPrefixes(appendPrefixes));
            json.put("prefix_hw_service_operator_delete", joinPrefixes(deletePrefixes));
            // The record is stored under the key "TedNumArchive", the same key that
            // loadArchiveRecord queries.
            recordDao.insert(new TedRecord("TedNumArchive", json.toString(), System.currentTimeMillis()));
        } catch (Exception e) {
            Logger2.forTag("TedNumArchive").error(new StringBuilder().append("Save number prefix error:").append(e).toString());
        }
    }
}
