/*
 * Creates a new VerifyCardView with the SDK application context on each createView call.
 */
package unnamed

import android.view.View

class QaViewFactory(id: String, order: Int) : CardRegistry.CardProvider(id, order) {
    override fun createView(): View {
        val ctx = TedSdkLauncher.SdkRuntime.appContext
        return VerifyCardView(ctx)
    }
}
