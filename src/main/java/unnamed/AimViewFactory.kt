/*
 * Card provider that builds a KeyValueView on the SDK application context, filling the parent's
 * width and wrapping its content height; the constructor arguments go straight to CardProvider.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

internal class AimViewFactory(str: String?, i: Int) : CardRegistry.CardProvider(str, i) {
    override fun createView(): View {
        val context: Context = TedSdkLauncher.SdkRuntime.appContext
        return KeyValueView(context, null).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
