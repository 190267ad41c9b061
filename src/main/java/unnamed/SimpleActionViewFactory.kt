/*
 * Card provider whose createView returns a new SimpleActionLayout on the SDK application context.
 */
package unnamed

import android.content.Context
import android.view.View
import com.calrorix.sms.feature.ui.action.SimpleActionLayout

internal class SimpleActionViewFactory(str: String?, i: Int) : CardRegistry.CardProvider(str, i) {
    override fun createView(): View {
        val context: Context = TedSdkLauncher.SdkRuntime.appContext
        return SimpleActionLayout(context)
    }
}
