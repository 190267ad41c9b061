package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Send button of the quick-reply dialog (action 19): sends the edited text to the edited number
 * and stores it in the sent box. An empty number or text sends nothing.
 */
public final class QuickReplyClickListener implements DialogInterface.OnClickListener {
    public final EditText phoneView;
    public final EditText contentView;
    public final Activity activity;

    public QuickReplyClickListener(EditText phoneView, EditText contentView, Activity activity) {
        this.phoneView = phoneView;
        this.contentView = contentView;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String phone = phoneView == null ? "" : phoneView.getText().toString().trim();
        String content = contentView == null ? "" : contentView.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(content.trim())) {
            Logger2.tag("BubbleUtils").warn("quick reply: number or message is empty.");
            return;
        }
        try {
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(content);
            if (parts.size() > 1) {
                smsManager.sendMultipartTextMessage(phone, null, parts, null, null);
            } else {
                smsManager.sendTextMessage(phone, null, content, null, null);
            }
            BubbleUtils.insertSentSms(activity, phone, content);
        } catch (Throwable e) {
            // A missing SEND_SMS permission or a radio failure is only logged.
            Logger2.logError("quick reply send error:", e, Logger2.tag("BubbleUtils"));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
