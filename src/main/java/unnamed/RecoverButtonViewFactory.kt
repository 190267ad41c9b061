/*
 * Card provider that builds a SignCardView on the SDK runtime's app context.
 */
package unnamed

import android.view.View

class RecoverButtonViewFactory(name: String, type: Int) : CardRegistry.CardProvider(name, type) {
    override fun createView(): View {
        return SignCardView(TedSdkLauncher.SdkRuntime.appContext)
    }
}
