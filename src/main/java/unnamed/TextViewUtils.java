/*
 * Calls setText only when the new text would differ from the current one. It compares by reference
 * first, then with equals for Spanned input, then character by character for plain text.
 */
package unnamed;

import android.text.Spanned;
import android.widget.TextView;

public final class TextViewUtils {
    public static void setTextIfChanged(TextView textView, CharSequence newText) {
        CharSequence oldText = textView.getText();
        // The same reference, or null against empty current text, skips the update.
        if (newText != oldText && (newText != null || oldText.length() != 0)) {
            if (newText instanceof Spanned) {
                // Spanned input relies on its own equals instead of the character loop.
                if (newText.equals(oldText)) {
                    return;
                }
            } else {
                int length;
                boolean newNull = newText == null;
                boolean oldNull = oldText == null;
                if (newNull == oldNull) {
                    // Both null leaves the view untouched.
                    if (newText == null) {
                        return;
                    }

                    // Plain text of equal length is compared character by character: "ab" against
                    // a different "ab" object matches at both positions, so setText is skipped.
                    length = newText.length();
                    if (length == oldText.length()) {
                        boolean same = true;
                        for (int i = 0; i < length; ++i) {
                            if (newText.charAt(i) != oldText.charAt(i)) {
                                same = false;
                                break;
                            }
                        }
                        if (same) {
                            return;
                        }
                    }
                }
            }

            textView.setText(newText);
        }
    }
}
