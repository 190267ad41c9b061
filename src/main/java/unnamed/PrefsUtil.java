package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

/**
 * The request preferences ("requestUtil"): verification and bind state, report markers, IMSI and
 * number lists, dotting timestamp. Also wipes the user's stores when the service is stopped.
 */
public final class PrefsUtil {
    public static final String PREFS_NAME = "requestUtil";

    private PrefsUtil() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when the key is unset. */
    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static String read(Context context, String key) {
        return getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    /** Writes a long into the named preferences file (the remote-config fetcher's own store). */
    public static void saveValue(Context context, String prefsName, String key, long value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /** Verification, bind and report state. */
    public static void clearSettings(Context context) {
        getPrefs(context).edit().clear().apply();
    }

    /** The SDK store (push token, agreement versions, report markers). */
    public static void clearSavedState(Context context) {
        context.getSharedPreferences("tedSpHelper", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** Dot records not yet reported. */
    public static void clearCachedData(Context context) {
        SQLiteDatabase db = DotDatabase.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("dot_time", null, null);
            db.delete("dot", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The app's default preferences (switches and dialog state). */
    public static void clearPreferences(Context context) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().clear().apply();
    }
}
