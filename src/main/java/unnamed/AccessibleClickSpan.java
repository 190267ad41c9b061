/*
 * Wraps an accessibility click in a clickable text span: on click it sends the span's id to the
 * stored node's performAction with the stored action id, so the click goes through the
 * accessibility action path.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickSpan extends ClickableSpan {
    public final int spanId;
    public final androidx.core.view.accessibility.AccessibilityNodeInfoCompat nodeProvider;
    public final int actionId;

    public AccessibleClickSpan(int spanId, androidx.core.view.accessibility.AccessibilityNodeInfoCompat nodeProvider, int actionId) {
        this.spanId = spanId;
        this.nodeProvider = nodeProvider;
        this.actionId = actionId;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        Bundle arguments = new Bundle();
        // The id travels in the arguments bundle under this fixed key, so the action handler can
        // tell which span in the text was clicked.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.nodeProvider.performAction(this.actionId, arguments);
    }
}
