/*
 * Runs on the given looper and, for message 1001, requests a verification code for the scene
 * string carried in obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

public final class VerificationCodeHandler extends Handler {
   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      if (message != null) {
         // Other message codes are ignored.
         if (message.what == 1001) {
            Logger2.of("RequestUtils").info("handleMessage MESSAGE_GET_VERIFICATION_CODE");
            Object obj = message.obj;
            String scene;
            // A non-String obj is treated as an empty scene, which only logs a warning.
            if (obj instanceof String) {
               scene = obj.toString();
            } else {
               scene = "";
            }

            if (TextUtils.isEmpty(scene)) {
               Logger2.of("RequestUtils").warn("handleMessage scene is empty");
            } else {
               SmsRequestUtils.getVerificationCodeByScene(scene);
            }
         }
      }
   }

   public VerificationCodeHandler(Looper looper) {
      super(looper);
   }
}
