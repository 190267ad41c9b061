/*
 * Long-click handler whose result is chosen by id: id 0 consumes the long click by returning true,
 * and any other id returns false so the event is not consumed.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    public final int id;

    public LongClickListener(int i) {
        this.id = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // the static reads only make sure the owning classes are initialized
        switch (this.id) {
            case 0: {
                int clickCount = BaseAgreementActivity.DEFAULT_MODE;
                return true;
            }
            default: {
                Typeface typeface = KeywordUtils.getMediumTypeface();
                return false;
            }
        }
    }
}
