package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Formatter;
import java.util.Locale;

public final class ActivityUtils {
    public static String formatDuration(long millis) {
        // Zero or less, or a full day or more, is shown as 00:00.
        if (millis <= 0 || millis >= 86400000) {
            return "00:00";
        }
        // Example: 3725000 ms gives 1:02:05, and 125000 ms gives 02:05 with no hour field.
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Digit formatting follows the default locale.
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}).toString();
        }
        return formatter.format("%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}).toString();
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
