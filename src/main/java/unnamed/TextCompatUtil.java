/*
 * Direct calls to Android text APIs, each of which needs API level 28: ICU digit strings, a
 * TextView's text metrics params and its first-baseline-to-top height.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public final class TextCompatUtil {
    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int heightPx) {
        textView.setFirstBaselineToTopHeight(heightPx);
    }
}
