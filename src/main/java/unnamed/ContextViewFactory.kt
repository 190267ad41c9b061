/*
 * Card provider whose createView builds an SmsCardView on the appContext held by
 * TedSdkLauncher.SdkRuntime.
 */
package unnamed

import android.view.View

class ContextViewFactory(name: String, layoutRes: Int) : CardRegistry.CardProvider(name, layoutRes) {
    override fun createView(): View {
        val context = TedSdkLauncher.SdkRuntime.appContext
        return SmsCardView(context)
    }
}
