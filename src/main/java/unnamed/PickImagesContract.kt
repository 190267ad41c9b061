/*
 * Builds the intent for picking one image of the given MIME type and reads back its Uri. From API
 * 33 on it uses the system photo picker action; below that it uses GET_CONTENT restricted to
 * openable content.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract

class PickImagesContract : ActivityResultContract<String, Uri?>() {
    override fun createIntent(context: Context, input: String): Intent {
        val mimeType = input
        return if (Build.VERSION.SDK_INT >= 33) {
            Intent("android.provider.action.PICK_IMAGES").setType(mimeType)
        } else {
            Intent("android.intent.action.GET_CONTENT").addCategory("android.intent.category.OPENABLE").setType(mimeType)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A Uri is returned only for RESULT_OK (-1) with a non-null intent; cancellation gives
        // null.
        return if (intent != null && resultCode == -1) intent.getData() else null
    }
}
