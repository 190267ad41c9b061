package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Formatter;
import java.util.Locale;

public final class ActivityUtils {
    public static String formatDuration(long j) {
        // Zero or less, or a full day or more, is shown as 00:00.
        if (j <= 0 || j >= 86400000) {
            return "00:00";
        }
        // Example: 3725000 ms gives 1:02:05, and 125000 ms gives 02:05 with no hour field.
        long j2 = j / 1000;
        long j3 = j2 % 60;
        long j4 = (j2 / 60) % 60;
        long j5 = j2 / 3600;
        // Digit formatting follows the default locale.
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (j5 > 0) {
            return formatter.format("%d:%02d:%02d", new Object[]{Long.valueOf(j5), Long.valueOf(j4), Long.valueOf(j3)}).toString();
        }
        return formatter.format("%02d:%02d", new Object[]{Long.valueOf(j4), Long.valueOf(j3)}).toString();
    }

    public static AppCompatActivity findHostContext(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        }
        // Only ContextThemeWrapper layers are unwrapped; any other wrapper ends the search with
        // null.
        if (context instanceof ContextThemeWrapper) {
            return findHostContext(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // The base context chain is walked until an Activity appears; the result is null if the
        // chain ends without one.
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
