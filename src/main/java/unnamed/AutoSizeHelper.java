package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class AutoSizeHelper {
    public int autoSizeMode;
    public final Context context;
    public int[] presetSizes;
    public boolean needsAutoSize = false;
    public float minTextSize = -1.0f;
    public float maxTextSize = -1.0f;
    public float stepGranularity = -1.0f;
    public final TextView textView;

    static {
        new RectF();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }

    public AutoSizeHelper(TextView textView) {
        this.presetSizes = new int[0];
        this.autoSizeMode = 0;
        this.textView = textView;
        this.context = textView.getContext();
    }

    /**
     * Sorts ascending and drops non-positive values and duplicates; for example, {24, 0, 12, 24}
     * gives {12, 24}. The input is sorted in place and returned itself when nothing was dropped.
     */
    public static int[] sanitizePresetSizes(int[] iArr) {
        int length = iArr.length;
        if (length == 0) {
            return iArr;
        }
        Arrays.sort(iArr);
        ArrayList arrayList = new ArrayList();
        for (int i : iArr) {
            // binarySearch is valid because values are appended in ascending order.
            if (i > 0 && Collections.binarySearch(arrayList, Integer.valueOf(i)) < 0) {
                arrayList.add(Integer.valueOf(i));
            }
        }
        if (length == arrayList.size()) {
            return iArr;
        }
        int[] iArr2 = new int[arrayList.size()];
        for (int i2 = 0; i2 < iArr2.length; i2++) {
            iArr2[i2] = ((Integer) arrayList.get(i2)).intValue();
        }
        return iArr2;
    }

    /**
     * False only for AppCompatEditText targets.
     */
    public final boolean shouldAutoSize() {
        return !(this.textView instanceof AppCompatEditText);
    }
}
